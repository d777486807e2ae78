package operators;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * The source's values passed through the mapper, like source.map(mapper).
 */
public final class CombinedObservable<T, R> extends Flowable<R> {
    private final Flowable<T> mapped;

    public CombinedObservable(Publisher<T> source, Function<? super T, ? extends R> mapper) {
        this.mapped = (Flowable<T>) Flowable.fromPublisher(source);
        this.mapper = mapper;
    }

    private final Function<? super T, ? extends R> mapper;

    @Override
    protected void subscribeActual(Subscriber<? super R> subscriber) {
        mapped.map(mapper).subscribe(subscriber);
    }
}
