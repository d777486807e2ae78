/*
 * RxJava mapping function that ignores its input Long and returns the milliseconds left until the
 * captured expirationTime, read from the system clock at each call.
 */
package ui.createconnection;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class RemainingTimeMapper implements Function {
    public final int switch_field;
    public final Long expirationTime;

    public RemainingTimeMapper(final Long expirationTime, final int switch_field) {
        this.switch_field = switch_field;
        this.expirationTime = expirationTime;
    }

    @Override
    public final Object apply(final Object o) {
        // Both branches compute the same value, so switch_field does not change the result.
        switch (this.switch_field) {
            default:
                final Long expirationTime = this.expirationTime;
                final Long n = (Long)o;
                Intrinsics.checkNotNullParameter(expirationTime, "$expirationTime");
                Intrinsics.checkNotNullParameter(n, "it");
                // Example: an expirationTime of 1,000,000 and a clock of 940,000 give 60,000;
                // after expiry the result is negative, not clamped at 0.
                return expirationTime - System.currentTimeMillis();
            case 0:
                final Long expirationTime2 = this.expirationTime;
                final Long n2 = (Long)o;
                Intrinsics.checkNotNullParameter(expirationTime2, "$expirationTime");
                Intrinsics.checkNotNullParameter(n2, "it");
                return expirationTime2 - System.currentTimeMillis();
        }
    }
}
