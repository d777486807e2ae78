package app.activity;

// Activity injection hook of the app's activity component.
public interface ActivityInjector {
  /**
   * Implemented by the activity component; the activity has no members to inject.
   */
  void injectActivityAlpha();
}
