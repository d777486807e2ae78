/*
 * Callback with one method, onEvent, that takes nothing and returns nothing.
 */
package app.connections;

public interface ActionCallback {
    void onEvent();
}
