package app.message;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the (file, messageId) pairs of picked files once they are stored as messages (the
 * topic's pendingFiles pipeline) and queues their uploads through CacheFileMessagesAction.
 */
public final class PendingFilesConsumer extends Lambda<Unit> implements Function1<Object, Unit>, Consumer<Object> {
    public final MessageCache fileHandler;
    public final String topicDid;

    public PendingFilesConsumer(MessageCache fileHandler, String topicDid) {
        super(1);
        this.fileHandler = fileHandler;
        this.topicDid = topicDid;
    }

    @Override
    public final Unit invoke(Object cachedFileMessages) {
        new CacheFileMessagesAction(fileHandler, topicDid).invoke(cachedFileMessages);
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object cachedFileMessages) {
        invoke(cachedFileMessages);
    }
}
