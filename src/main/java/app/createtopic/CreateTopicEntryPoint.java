package app.createtopic;

// Injection hook for the create-topic fragment.
public interface CreateTopicEntryPoint {

  /**
   * Called at most once per fragment instance, from CreateTopicFragmentBase under its injected
   * flag.
   */
  void injectCreateTopicFragment();
}
