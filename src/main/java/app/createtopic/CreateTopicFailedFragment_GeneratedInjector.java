package app.createtopic;

// Injection hook for the create-topic failed fragment.
public interface CreateTopicFailedFragment_GeneratedInjector {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void injectCreateTopicFailedFragment();
}
