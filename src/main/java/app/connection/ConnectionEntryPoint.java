package app.connection;

// Fragment injection hook of the app's fragment component.
public interface ConnectionEntryPoint {
  /**
   * Implemented by the fragment component; the fragment has no members to inject.
   */
  void injectFragmentGamma();
}
