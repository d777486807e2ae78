package app.events;

import com.tinder.scarlet.Event;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ActionExtractor<T, R> implements Function {

    public static final ActionExtractor INSTANCE = new ActionExtractor();

    @Override
    public final Object apply(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // Relies on the typed mapper matching Event.OnLifecycle.StateChange first; other events
        // throw ClassCastException.
        return ((Event.OnLifecycle.StateChange) obj).getState();
    }
}
