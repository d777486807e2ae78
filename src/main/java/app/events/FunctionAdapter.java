/*
 * Wraps a Kotlin one-argument function as an RxJava Function by forwarding each value to it.
 */
package app.events;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object obj) {
        // Both branches call the same function, so kind never changes the result.
        switch (kind) {

            case 0:
                return this.function.invoke(obj);

            default:
                return function.invoke(obj);
        }
    }

    public final int kind;
    public final Function1 function;

    public FunctionAdapter(Function1 function1, int i) {

        kind = i;
        this.function = function1;
    }
}
