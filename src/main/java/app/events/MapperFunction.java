/*
 * Exposes an EventMapper's map method as a Kotlin one-argument function that can be passed where a
 * Function1 is expected.
 */
package app.events;

import com.tinder.scarlet.Event;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MapperFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Event connectionEvent = (Event) obj;
        Intrinsics.checkNotNullParameter(connectionEvent, "p1");
        // receiver is the mapper given to the constructor; an event it does not match yields an
        // empty Maybe.
        return ((EventMapper) this.receiver).map(connectionEvent);
    }

    public MapperFunction(EventMapper mapper) {
        // Arity 1 with the mapper as bound receiver; the strings name the referenced method and
        // its signature.
        super(1, mapper,
                EventMapper.class,
                "mapToData",
                "mapToData(Lcom/tinder/scarlet/Event;)Lio/reactivex/Maybe;", 0
        );
    }
}
