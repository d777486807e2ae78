/*
 * Callback contract with a single method, refresh, that takes and returns nothing.
 */
package app.message;

public interface MessageRefreshListener {
    void refresh();
}
