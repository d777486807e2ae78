package app.participants;

// Fragment injection hook of the app's fragment component.
public interface FragmentInjector {
  /**
   * Implemented by the fragment component; the fragment has no members to inject.
   */
  void injectFragmentIota();
}
