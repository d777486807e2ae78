package app.ui.connection;

// Injection hook for the connect-connection succeeded fragment.
public interface SucceedFragmentEntryPoint {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void injectConnectConnectionSucceedFragment();
}
