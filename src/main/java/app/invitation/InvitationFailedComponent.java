/*
 * Component interface whose single no-argument inject method the failed-invitation fragment base
 * calls on first attach.
 */
package app.invitation;

public interface InvitationFailedComponent {
    void injectCreateInvitationFailedFragment();
}
