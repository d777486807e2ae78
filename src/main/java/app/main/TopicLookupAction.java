package app.main;

// Injection hook for MainActivity.
public interface TopicLookupAction {
  /**
   * Called at most once per activity instance, from its context-available listener.
   */
  void injectMainActivity();
}
