package app.data;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stops the encryption progress ticker when the encryption ends, whatever it handed on (used next
 * to DisposableConsumer in MessageFileUploader; also fits doOnError). kind does not change the body.
 */
public final class DisposableHandler implements Consumer<Object> {
    public final Disposable updatingTimer;
    public final int kind;

    public DisposableHandler(Disposable updatingTimer, int kind) {
        this.updatingTimer = updatingTimer;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (!updatingTimer.isDisposed()) {
            updatingTimer.dispose();
        }
    }
}
