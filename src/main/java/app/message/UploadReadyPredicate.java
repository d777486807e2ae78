package app.message;

import io.reactivex.functions.Predicate;

import java.util.Collection;

import kotlin.Pair;

/**
 * Passes a topic's (upload queue, can upload) pair when uploads wait and none is running, so the
 * next one can start.
 */
public final class UploadReadyPredicate implements Predicate<Object> {
    public static final UploadReadyPredicate INSTANCE = new UploadReadyPredicate();

    @Override
    public final boolean test(Object value) {
        Pair pair = (Pair) value;
        Collection queue = (Collection) pair.getFirst();
        return Boolean.TRUE.equals(pair.getSecond()) && queue != null && !queue.isEmpty();
    }
}
