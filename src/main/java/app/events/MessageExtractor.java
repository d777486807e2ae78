package app.events;

import sg.h_2;
import xh.f_2;

public final class MessageExtractor<T, R> implements f_2 {

    public static final MessageExtractor INSTANCE = new MessageExtractor();

    @Override
    public final Object apply(Object obj) {
        h_2.q(obj, "it");
        // Relies on the typed mapper matching a_2 first; other events throw ClassCastException.
        return ((mg.b_2.d_2.a_2) obj).a;
    }
}
