package app.invitation;

// Injection hook for the create-invitation connected fragment.
public interface InvitationConnectedComponent {
  /**
   * Called at most once per fragment instance, from its Hilt base class under its injected flag.
   */
  void injectCreateInvitationConnectedFragment();
}
