package app.events;

import com.tinder.scarlet.Event;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class LoadExtractor<T, R> implements Function {

    public static final LoadExtractor INSTANCE = new LoadExtractor();

    @Override
    public final Object apply(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // Relies on the typed mapper matching Event.OnStateChange first; other events throw
        // ClassCastException.
        return ((Event.OnStateChange) obj).getState();
    }
}
