/*
 * Declares the injection call that InputCodeFragmentBase makes once on attach.
 */
package app.ui.connection;

public interface InputInvitationCodeEntryPoint {
    void  injectInputInvitationCodeFragment();
}
