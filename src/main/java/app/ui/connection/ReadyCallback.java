/*
 * One-method callback; onReady takes no arguments and returns nothing.
 */
package app.ui.connection;

public interface ReadyCallback {
    void onReady();
}
