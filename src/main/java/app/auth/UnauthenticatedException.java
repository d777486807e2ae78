package app.auth;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Raised when a request needs a signed-in user and there is none.
 */
public final class UnauthenticatedException extends Exception {

    public UnauthenticatedException(String message) {
        super(message);
    }

    /**
     * The message with Kotlin's default argument: bit 0 of defaults set means no message.
     */
    public UnauthenticatedException(String message, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? null : message);
    }
}
