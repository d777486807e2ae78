package app.invite;

// Fragment injection hook of the app's fragment component.
public interface InviteShareEntryPoint {
  /**
   * Implemented by the fragment component; the fragment has no members to inject.
   */
  void injectFragmentEta();
}
