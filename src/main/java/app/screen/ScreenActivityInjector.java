package app.screen;

// Activity injection hook of the app's activity component.
public interface ScreenActivityInjector {
  /**
   * Implemented by the activity component; the activity has no members to inject.
   */
  void injectActivityGamma();
}
