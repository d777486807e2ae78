/*
 * An Action that runs the same failure handling as UploadFailConsumer without needing an error
 * value. The message is marked UPLOADING_FAIL, then the topic's cached upload streams and the
 * current-upload processor are reset.
 */
package app.message;

import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UploadFailRunnable implements Action {
    public final MessageCache messageCache;
    public final String messageId;
    public final String topicDid;
    public final BehaviorProcessor currentUploadingFileProcessor;

    public UploadFailRunnable(MessageCache messageCache, String messageId, String topicDid, BehaviorProcessor currentUploadingFileProcessor) {
        this.messageCache = messageCache;
        this.messageId = messageId;
        this.topicDid = topicDid;
        this.currentUploadingFileProcessor = currentUploadingFileProcessor;
    }

    @Override
    public final void run() {
        MessageCache messageCache = this.messageCache;
        String messageId = this.messageId;
        String topicDid = this.topicDid;
        BehaviorProcessor currentUploadingFileProcessor = this.currentUploadingFileProcessor;
        // The status is written first and keyed by message id; the streams below are keyed by
        // topic id.
        messageCache.messageStore.updateStatus(messageId, "UPLOADING_FAIL");
        // Missing uploadStates or pendingTasks entries for the topic are skipped, and the metadata
        // reset uses the Kotlin default-arguments constructor. The empty list is emitted to the
        // given processor in every case.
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
