/*
 * A Consumer that marks an upload as failed. It sets the message's stored status to
 * UPLOADING_FAIL, resets the topic's upload metadata and pending tasks in MessageCache, and clears
 * the current-upload processor.
 */
package app.message;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UploadFailConsumer implements Consumer {
    public final MessageCache messageCache;
    public final String messageId;
    public final String topicDid;
    public final BehaviorProcessor currentUploadingFileProcessor;

    public UploadFailConsumer(MessageCache messageCache, String messageId, String topicDid, BehaviorProcessor currentUploadingFileProcessor) {
        this.messageCache = messageCache;
        this.messageId = messageId;
        this.topicDid = topicDid;
        this.currentUploadingFileProcessor = currentUploadingFileProcessor;
    }

    @Override
    public final void accept(Object obj) {
        MessageCache messageCache = this.messageCache;
        String messageId = this.messageId;
        String topicDid = this.topicDid;
        BehaviorProcessor currentUploadingFileProcessor = this.currentUploadingFileProcessor;
        // The received Throwable is cast but not otherwise read, so every error leads to the same
        // reset.
        Throwable th = (Throwable) obj;
        messageCache.messageStore.updateStatus(messageId, "UPLOADING_FAIL");
        // Each cache stream is looked up by topic id and skipped when absent. The
        // currentUploadingFileProcessor passed in is always cleared. The steps match
        // UploadFailRunnable.
        BehaviorSubject<UploadingFileMetadata> uploadState = messageCache.uploadStates.get(topicDid);
        if (uploadState != null) {
            uploadState.onNext(new UploadingFileMetadata((String) null, 0, 0, 7, (DefaultConstructorMarker) null));
        }
        io.reactivex.processors.BehaviorProcessor pendingTasks = messageCache.pendingTasks.get(topicDid);
        if (pendingTasks != null) {
            pendingTasks.onNext(EmptyList.INSTANCE);
        }
        currentUploadingFileProcessor.onNext(EmptyList.INSTANCE);
    }
}
