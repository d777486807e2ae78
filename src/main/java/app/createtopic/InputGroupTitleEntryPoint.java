package app.createtopic;

// Injection hook for the group title input fragment.
public interface InputGroupTitleEntryPoint {

  /**
   * Called at most once per fragment instance, guarded by InputGroupTitleFragmentBase's injected
   * flag.
   */
  void injectInputGroupTitleFragment();
}
