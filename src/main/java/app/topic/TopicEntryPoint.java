package app.topic;

// Fragment injection hook of the app's fragment component.
public interface TopicEntryPoint {
  /**
   * Implemented by the fragment component; the fragment has no members to inject.
   */
  void injectFragmentTheta();
}
