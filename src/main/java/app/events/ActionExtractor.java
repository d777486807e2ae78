package app.events;

import sg.h_2;
import xh.f_2;

public final class ActionExtractor<T, R> implements f_2 {

    public static final ActionExtractor INSTANCE = new ActionExtractor();

    @Override
    public final Object apply(Object obj) {
        h_2.q(obj, "it");
        // Relies on the typed mapper matching a_3 first; other events throw ClassCastException.
        return ((mg.b_2.a_2.a_3) obj).a;
    }
}
