package app.message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ej.Function1;
import fj.Lambda;
import sh.Completable;
import ui.Pair;
import ui.Unit;

/**
 * Starts an upload for each cached file and registers every resulting Completable as pending under
 * this topic.
 */
public final class CacheFileMessagesAction extends Lambda implements Function1 {
    public final MessageCache repository;
    public final String topicDid;

    @Override
    public final Object invoke(Object o) {
        Iterable iterable = (List) o;
        MessageCache repository = this.repository;
        String topicDid = this.topicDid;
        sg.Intrinsics.p(iterable, "cachedFileMessages");
        MessageCache cache = this.repository;
        String did = this.topicDid;
        ArrayList list = new ArrayList<>(vi.h_2.r0(iterable, 10));
        for (Pair pair : (Iterable<Pair>) iterable) {
            File file = (File) pair.a;
            String messageId = (String) pair.b;
            Completable completable = cache.uploadMessageFile(file, did, messageId);
            // Each pending upload stays paired with its message id, in the same order as the input
            // list.
            list.add(new Pair(messageId, completable));
        }
        repository.addPendingUploads(topicDid, list);
        return Unit.a;
    }

    public CacheFileMessagesAction(MessageCache repository, String topicDid) {
        super(1);
        this.repository = repository;
        this.topicDid = topicDid;
    }
}
