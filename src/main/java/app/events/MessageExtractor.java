package app.events;

import com.tinder.scarlet.Event;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class MessageExtractor<T, R> implements Function {

    public static final MessageExtractor INSTANCE = new MessageExtractor();

    @Override
    public final Object apply(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // Relies on the typed mapper matching Event.OnWebSocket.Event first; other events throw
        // ClassCastException.
        return ((Event.OnWebSocket.Event) obj).getEvent();
    }
}
