/*
 * A no-argument Kotlin function that cancels a topic's upload. It resets the topic's upload
 * metadata and pending task list in the shared MessageCache, then clears the given list processor.
 */
package app.message;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class UploadCancelAction extends Lambda implements Function0 {
    public final MessageCache messageCache;
    public final String topicDid;
    public final BehaviorProcessor<List<Pair<String, Completable>>> listSubject;

    @Override
    public final Object invoke() {
        // A topic without an entry in uploadStates or pendingTasks is skipped. The fresh metadata
        // is built through the Kotlin default-arguments constructor.
        BehaviorSubject<UploadingFileMetadata> uploadState = messageCache.uploadStates.get(topicDid);
        if (uploadState != null) {
            uploadState.onNext(new UploadingFileMetadata((String) null, 0, 0, 7, (DefaultConstructorMarker) null));
        }
        io.reactivex.processors.BehaviorProcessor pendingTasks = messageCache.pendingTasks.get(topicDid);
        if (pendingTasks != null) {
            pendingTasks.onNext(EmptyList.INSTANCE);
        }
        // listSubject is cleared in every case, even when the cache holds nothing for the topic.
        listSubject.onNext(EmptyList.INSTANCE);
        return Unit.INSTANCE;
    }

    public UploadCancelAction(MessageCache messageCache, String topicDid, BehaviorProcessor<List<Pair<String, Completable>>> listSubject) {
        super(0);
        this.messageCache = messageCache;
        this.topicDid = topicDid;
        this.listSubject = listSubject;
    }
}
