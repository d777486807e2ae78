package app.join;

// Fragment injection hook of the app's fragment component.
public interface JoinStepEntryPoint {
  /**
   * Implemented by the fragment component; the fragment has no members to inject.
   */
  void injectFragmentBeta();
}
