package app.ui.connection;

// Injection hook for the connect-connection fragment.
public interface ConnectionFragmentEntryPoint {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void injectConnectConnectionFragment();
}
