/*
 * Single-method callback; HiltInvitationFragmentBase calls onReady on its generated component the
 * first time it attaches.
 */
package app.connections;

public interface ConnectionListHost {

    void onReady();

}
