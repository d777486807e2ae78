/*
 * Tests deserialization results so that SuccessEventMapper keeps successes and drops errors.
 */
package app.events;

import com.tinder.scarlet.Deserialization;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Predicate;

public final class SuccessPredicate<T> implements Predicate {

    public static final SuccessPredicate INSTANCE = new SuccessPredicate();

    @Override
    public final boolean test(Object obj) {
        // The cast runs before the null check, so a non-result object throws ClassCastException
        // and null fails the check.
        Deserialization it = (Deserialization) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // Passes only Deserialization.Success results, so the cast in SuccessExtractor holds.
        return it instanceof Deserialization.Success;
    }
}
