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

    public final void setAuthenticated(boolean authenticated) {
        setValue(authenticated);
    }

    /**
     * Whether the user is authenticated, without repeats (the name the chat view model uses).
     */
    public final Flowable<Boolean> authState = observable;

    /**
     * Whether the user is authenticated, without repeats (the name the media picker uses).
     */
    public final Flowable<Boolean> connectionState = observable;

    /**
     * Whether the user is authenticated, read once (the view the chat's send step uses).
     */
    public final AuthStore authStore = new AuthStore(this);
}
