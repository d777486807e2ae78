/*
 * Hilt entry point; HiltBaseFragment calls its method once to inject.
 */
package ui.createconnection;

public interface CreateConnectionCompleteEntryPoint {

    void injectCreateConnectionCompleteFragment();
}
