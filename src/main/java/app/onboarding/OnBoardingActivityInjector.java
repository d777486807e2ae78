package app.onboarding;

// Injection hook for the onboarding activity.
public interface OnBoardingActivityInjector {
  /**
   * Called at most once per activity instance, from its context-available listener.
   */
  void inject();
}
