package app.events;

import sg.h_2;
import xh.f_2;

public final class LoadExtractor<T, R> implements f_2 {

    public static final LoadExtractor INSTANCE = new LoadExtractor();

    @Override
    public final Object apply(Object obj) {
        h_2.q(obj, "it");
        // Relies on the typed mapper matching c_2 first; other events throw ClassCastException.
        return ((mg.b_2.c_2) obj).a;
    }
}
