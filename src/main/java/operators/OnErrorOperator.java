package operators;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/**
 * The source's value, or the fallback's when the source completes empty, like
 * source.switchIfEmpty(fallback).
 */
public final class OnErrorOperator<T> extends Maybe<T> {
    private final Maybe<T> switched;

    public OnErrorOperator(MaybeSource<T> source, MaybeSource<? extends T> fallback) {
        this.switched = Maybe.wrap(source).switchIfEmpty(fallback);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        switched.subscribe(observer);
    }
}
