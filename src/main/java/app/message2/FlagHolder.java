package app.message2;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

public final class FlagHolder {
    /**
     * Initial value is false.
     */
    public final BehaviorProcessor<Boolean> subject = BehaviorProcessor.createDefault(Boolean.FALSE);

    public final Flowable<Boolean> observable = subject.distinctUntilChanged();

    public final void setValue(boolean z) {
        subject.onNext(z);
    }
}
