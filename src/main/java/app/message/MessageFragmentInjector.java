package app.message;

// Injection hook for the message fragment.
public interface MessageFragmentInjector {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void inject();
}
