package app.account;

// Fragment injection hook of the app's fragment component.
public interface AccountEditEntryPoint {
  /**
   * Implemented by the fragment component; the fragment has no members to inject.
   */
  void injectFragmentLambda();
}
