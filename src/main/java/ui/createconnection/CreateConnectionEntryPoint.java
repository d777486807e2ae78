/*
 * Hilt entry point declaring injection for the create-connection fragment.
 */
package ui.createconnection;

public interface CreateConnectionEntryPoint {

    void injectCreateConnectionFragment();
}
