/*
 * Unwraps the value held by a successful deserialization result for SuccessEventMapper.
 */
package app.events;

import com.tinder.scarlet.Deserialization;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessExtractor<T, R> implements Function {

    public static final SuccessExtractor INSTANCE = new SuccessExtractor();

    @Override
    public final Object apply(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // The cast holds because SuccessPredicate filters first; an error result here would throw
        // ClassCastException.
        return ((Deserialization.Success) obj).getValue();
    }
}
