/*
 * Tests WebSocket events for DataEventMapper, which keeps only those that pass before
 * deserializing them; one shared instance is used.
 */
package app.events;

import com.tinder.scarlet.WebSocket;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Predicate;

public final class DataEventPredicate<T> implements Predicate {

    public static final DataEventPredicate INSTANCE = new DataEventPredicate();

    @Override
    public final boolean test(Object obj) {
        // The cast runs before the null check, so a non-event object throws ClassCastException,
        // while null passes the cast and then fails the check.
        WebSocket.Event it = (WebSocket.Event) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // Passes only WebSocket.Event.OnMessageReceived messages, which DataEventMapper then casts
        // and reads.
        return it instanceof WebSocket.Event.OnMessageReceived;
    }
}
