/*
 * Turns the cached (file, messageId) pairs for one topic into pending uploads. Each pair gets an
 * upload Completable from MessageCache.uploadMessageFile. The resulting (messageId, completable)
 * list is then registered with addPendingUploads under the same topicDid.
 */
package app.message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Completable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CacheFileMessagesAction extends Lambda implements Function1 {
    public final MessageCache repository;
    public final String topicDid;

    @Override
    public final Object invoke(Object o) {
        Iterable iterable = (List) o;
        MessageCache repository = this.repository;
        String topicDid = this.topicDid;
        Intrinsics.checkNotNullExpressionValue(iterable, "cachedFileMessages");
        MessageCache cache = this.repository;
        String did = this.topicDid;
        // Sized from the input when it is a Collection and defaults to 10 otherwise, because
        // exactly one output entry is produced per input pair.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Pair pair : (Iterable<Pair>) iterable) {
            File file = (File) pair.getFirst();
            String messageId = (String) pair.getSecond();
            Completable completable = cache.uploadMessageFile(file, did, messageId);
            list.add(new Pair(messageId, completable));
        }
        // An empty input still reaches addPendingUploads, with an empty list.
        repository.addPendingUploads(topicDid, list);
        return Unit.INSTANCE;
    }

    public CacheFileMessagesAction(MessageCache repository, String topicDid) {
        super(1);
        this.repository = repository;
        this.topicDid = topicDid;
    }
}
