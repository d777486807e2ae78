package app.invitation;

// Injection hook for the create-invitation complete fragment.
public interface InvitationCompleteComponent {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void injectCreateInvitationCompleteFragment();
}
