/*
 * Signals that the user is not authenticated. It carries one fixed message and behaves as a value:
 * equality, hashing and the string form all come from that message alone.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;

public final class UnAuthorizedException extends Exception {

    public final String message;

    public UnAuthorizedException() {
        super("User is not authenticated");
        message = "User is not authenticated";
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnAuthorizedException)) {
            return false;
        }
        UnAuthorizedException unAuthorizedException = (UnAuthorizedException) obj;
        // The only constructor always stores the same text, so any two instances compare equal and
        // share one hash code.
        if (!Intrinsics.areEqual(this.message, unAuthorizedException.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "UnAuthorizedException(message=" + this.message + ")";
    }
}
