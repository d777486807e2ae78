/*
 * Hilt entry point declaring injection for the failed-screen fragment.
 */
package ui.createconnection;

public interface CreateConnectionFailedEntryPoint {

    void injectCreateConnectionFailedFragment();
}
