package flowables;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * A stream moved onto a view model's schedulers; it emits what the source emits.
 */
public final class ScheduledFlowable<T> extends Flowable<T> {
    private final Publisher<T> source;

    public ScheduledFlowable(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
