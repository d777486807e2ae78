/*
 * Room invalidation observer for a fixed set of table names that forwards each invalidation as a
 * ReactiveHelper.LOCK signal, ignoring which tables changed and dropping signals once the
 * subscriber has cancelled.
 */
package app.callbacks;

import androidx.room.InvalidationTracker;

import io.reactivex.FlowableEmitter;

import java.util.Set;

public final class TopicSubscriberListener extends InvalidationTracker.Observer {
    public final FlowableEmitter emitter;

    public TopicSubscriberListener(String[] strArr, FlowableEmitter chatService) {
        super(strArr);
        this.emitter = chatService;
    }

    @Override
    public final void onInvalidated(Set<String> set) {
        if (!this.emitter.isCancelled()) {
            this.emitter.onNext(ReactiveHelper.LOCK);
        }
    }
}
