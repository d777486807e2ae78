package app.data;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stops the encryption progress ticker once the encrypted file arrives (SingleDoAfterSuccess in
 * MessageFileUploader). kind is the lambda number of the call site; it does not change the body.
 */
public final class DisposableConsumer implements Consumer<Object> {
    public final Disposable updatingTimer;
    public final int kind;

    public DisposableConsumer(Disposable updatingTimer, int kind) {
        this.updatingTimer = updatingTimer;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        updatingTimer.dispose();
    }
}
