package app.events;

import sg.h_2;
import xh.f_2;

public final class SuccessExtractor<T, R> implements f_2 {

    public static final SuccessExtractor INSTANCE = new SuccessExtractor();

    @Override
    public final Object apply(Object obj) {
        h_2.q(obj, "it");
        // Relies on SuccessPredicate running first; any other result throws ClassCastException.
        return ((mg.a_2.b_2) obj).a;
    }
}
