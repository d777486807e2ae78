package app.message;

import io.reactivex.functions.Consumer;

/**
 * Error callback of a file download (ResendMessageRunnable): the message is marked
 * DOWNLOADING_FAIL, as TransferErrorHandler kind 0 does for the same (cache, messageId) pair.
 * Values other than a Throwable are ignored.
 */
public final class ResendErrorAction implements Consumer<Object> {
    public final MessageCache owner;
    public final String messageId;
    public final int kind;

    public ResendErrorAction(MessageCache owner, String messageId, int kind) {
        this.owner = owner;
        this.messageId = messageId;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (value instanceof Throwable) {
            new TransferErrorHandler(owner, messageId, kind).accept(value);
        }
    }
}
