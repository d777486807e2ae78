package app.data;

import app.message.MessageCache;
import app.message2.TaskRunnable;
import io.reactivex.functions.Action;

/**
 * Completable callback of a file upload (MessageFileUploader): marks the message UPLOADING_FAIL,
 * as TaskRunnable kind 4 does for the same (cache, messageId) pair. It is meant for the dispose
 * of an upload (a cancelled upload can be retried); errors go through UploadErrorHandler.
 */
public final class MessageCacheAction implements Action {
    public final MessageCache messageCache;
    public final String messageId;
    public final int kind;

    public MessageCacheAction(MessageCache messageCache, String messageId, int kind) {
        this.messageCache = messageCache;
        this.messageId = messageId;
        this.kind = kind;
    }

    @Override
    public final void run() throws Exception {
        new TaskRunnable(messageCache, messageId, kind).run();
    }
}
