package app.events;

import ej.l_2;

public final class FunctionAdapter implements xh.f_2 {
    @Override
    public final Object apply(Object obj) {
        // Both branches invoke the same function, so kind never changes the result.
        switch (kind) {

            case 0:
                return this.function.invoke(obj);

            default:
                return function.invoke(obj);
        }
    }

    public final int kind;
    public final l_2 function;

    public FunctionAdapter(l_2 function1, int i) {

        kind = i;
        this.function = function1;
    }
}
