/*
 * Single-method contract: handleBackPress returns a boolean to its caller.
 */
package app.main;

public interface BackPressHandler {

    boolean handleBackPress();
}
