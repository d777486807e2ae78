/*
 * One stateless sink serves as both a Kotlin one-argument function and an RxJava Consumer: accept
 * forwards to invoke, which prints a Throwable's stack trace and drops any other value.
 */
package messaging;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sink of a fire-and-forget chain: values are dropped, a Throwable is printed.
 */
public final class ErrorConsumer extends Lambda<Unit> implements Function1<Object, Unit>, Consumer<Object> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    public ErrorConsumer() {
        // The argument 1 gives the Kotlin Lambda its arity of one parameter.
        super(1);
    }

    @Override
    public final Unit invoke(Object value) {
        if (value instanceof Throwable) {
            ((Throwable) value).printStackTrace();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object value) {
        invoke(value);
    }
}
