/*
 * Builds a Flowable source that signals whenever Room reports a change to any of the named tables.
 * On subscribe it registers a TopicSubscriberListener with the invalidation tracker and removes it
 * when the subscription is disposed. It then emits one ReactiveHelper.LOCK straight away, so
 * subscribers act before any change arrives.
 */
package app.callbacks;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

public final class TopicSubscriber implements FlowableOnSubscribe<Object> {
    public final RoomDatabase registry;
    public final String[] topics;

    public TopicSubscriber(String[] strArr, RoomDatabase parameterizedTypeTokenFactory) {
        this.topics = strArr;
        this.registry = parameterizedTypeTokenFactory;
    }

    @Override
    public final void subscribe(FlowableEmitter<Object> chatService) {
        InvalidationTracker.Observer listener = new TopicSubscriberListener(this.topics, chatService);
        FlowableEmitter<Object> impl = chatService;
        // An already cancelled subscriber gets no observer registered.
        if (!impl.isCancelled()) {
            this.registry.getInvalidationTracker().addObserver(listener);
            Action callback = new Action() {
                @Override
                public final void run() {
                    TopicSubscriber.this.registry.getInvalidationTracker().removeObserver(listener);
                }
            };
            impl.setDisposable(Disposables.fromAction(callback));
        }
        if (!impl.isCancelled()) {
            // The first signal follows registration, so a change made right after it still
            // produces another signal.
            impl.onNext(ReactiveHelper.LOCK);
        }
    }
}
