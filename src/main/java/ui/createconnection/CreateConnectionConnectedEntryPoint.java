/*
 * Hilt entry point declaring injection for the connected-screen fragment.
 */
package ui.createconnection;

public interface CreateConnectionConnectedEntryPoint {

    void injectCreateConnectionConnectedFragment();
}
