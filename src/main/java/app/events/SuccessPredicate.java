package app.events;

import xh.h_2;

public final class SuccessPredicate<T> implements h_2 {

    public static final SuccessPredicate INSTANCE = new SuccessPredicate();

    @Override
    public final boolean a(Object obj) {
        mg.a_2 it = (mg.a_2) obj;
        sg.h_2.q(it, "it");
        // Passes only b_2 results, so the cast in SuccessExtractor holds.
        return it instanceof mg.a_2.b_2;
    }
}
