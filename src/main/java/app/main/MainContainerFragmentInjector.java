package app.main;

// Injection hook for the main container fragment.
public interface MainContainerFragmentInjector {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void injectMainContainerFragment();
}
