package repository;

import app.message.MessageCache;
import app.message2.ActionRunnable;
import io.reactivex.functions.Action;

/**
 * Completable callback of a file download (ResendMessageRunnable): the message status becomes
 * DOWNLOADING_STOP, as ActionRunnable kind 3 does for the same (cache, messageId) pair; it is
 * meant for the dispose of the download.
 */
public final class ResendStopAction implements Action {
    public final MessageCache owner;
    public final String messageId;
    public final int kind;

    public ResendStopAction(MessageCache owner, String messageId, int kind) {
        this.owner = owner;
        this.messageId = messageId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        owner.metadataCache.remove(messageId);
        new ActionRunnable(owner, messageId, kind).run();
    }
}
