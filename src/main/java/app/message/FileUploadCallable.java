/*
 * Registers one file upload for a topic when called. It asks the owning MessageCache for the
 * upload Completable of the file and message id. It then passes addPendingUploads a one-element
 * list that pairs the message id with that Completable. Nothing here subscribes to the
 * Completable.
 */
package app.message;

import java.io.File;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;
import kotlin.collections.CollectionsKt;

public final class FileUploadCallable implements Callable<Unit> {
    public final MessageCache owner;
    public final String topicDid;
    public final String messageId;
    public final File file;

    public FileUploadCallable(MessageCache owner, String topicDid, String messageId, File file) {
        this.owner = owner;
        this.topicDid = topicDid;
        this.messageId = messageId;
        this.file = file;
    }

    @Override
    public Unit call() {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.topicDid, "$topicDid");
        Intrinsics.checkNotNullParameter(this.messageId, "$messageId");
        Intrinsics.checkNotNullParameter(this.file, "$file");
        MessageCache messageCache = this.owner;
        String topicDid = this.topicDid;
        String messageId = this.messageId;
        // The argument order differs from the constructor: the file comes first, then the topic
        // id, then the message id.
        Completable uploadMessageFile = messageCache.uploadMessageFile(this.file, topicDid, messageId);
        messageCache.addPendingUploads(topicDid,
                CollectionsKt.listOf(new Pair<>(messageId, uploadMessageFile)));
        return Unit.INSTANCE;
    }
}
