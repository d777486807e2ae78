/*
 * Single-method contract with a no-argument, no-result refresh call.
 */
package app.main;

public interface Refreshable {
    void refresh();
}
