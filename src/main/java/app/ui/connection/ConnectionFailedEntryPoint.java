package app.ui.connection;

// Injection hook for the connect-connection failed fragment.
public interface ConnectionFailedEntryPoint {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void injectConnectConnectionFailedFragment();
}
