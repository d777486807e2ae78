package subjects;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A Flowable of values that only the subscribers present at emission get, like RxJava's
 * PublishProcessor, with a public constructor for code that creates it with new.
 */
public final class SimpleSubject<T> extends FlowableProcessor<T> {
    private final PublishProcessor<T> processor = PublishProcessor.create();

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        processor.subscribe(subscriber);
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        processor.onSubscribe(subscription);
    }

    @Override
    public void onNext(T value) {
        processor.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        processor.onError(error);
    }

    @Override
    public void onComplete() {
        processor.onComplete();
    }

    @Override
    public boolean hasSubscribers() {
        return processor.hasSubscribers();
    }

    @Override
    public boolean hasThrowable() {
        return processor.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return processor.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return processor.getThrowable();
    }
}
