package adapters;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/**
 * The callable's result on subscription, like Maybe.fromCallable: empty for a null result.
 */
public final class CallableAdapter<T> extends Maybe<T> {
    private final Maybe<T> source;

    public CallableAdapter(Callable<? extends T> callable) {
        this.source = Maybe.fromCallable(callable);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
