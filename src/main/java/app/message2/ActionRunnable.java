/*
 * One RxJava Action class serves four unrelated completion steps, chosen by the kind given at
 * construction, and casts target and argument to the types that kind expects. Kind 0 inserts a
 * placeholder message, 1 pushes a search query, 2 disposes an upload subscription and 3 marks a
 * download stopped; any other kind does nothing.
 */
package app.message2;

import app.message.MessageCache;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.main.MainViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ActionRunnable implements Action {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order is target, argument, kind; if the objects do not match the kind, this shows
     * only as a ClassCastException when run is called.
     */
    public ActionRunnable(Object obj, Object obj2, int i) {
        kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MessageRepository messageRepository = (MessageRepository) target;
                Message fakeMessage = (Message) argument;
                Intrinsics.checkNotNullParameter(messageRepository, "this$0");
                Intrinsics.checkNotNullParameter(fakeMessage, "$fakeMessage");
                // The single message is wrapped in an array to use the DAO's varargs insert.
                messageRepository.messageDao.insert(new Message[]{fakeMessage});
                return;
            }
            case 1: {
                MainViewModel mainViewModel = (MainViewModel) target;
                String query = (String) argument;
                Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
                // A null query is sent as the empty string, so searchQuery subscribers never
                // receive null.
                mainViewModel.searchQuery.onNext(query == null ? "" : query);
                return;
            }
            case 2: {
                List uploadingDisposables = (List) target;
                String messageId = (String) argument;
                Intrinsics.checkNotNullParameter(uploadingDisposables, "$currentUploadingDisposables");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                // Only the first pair in the list is checked. For example, with the list [(a, d1),
                // (b, d2)] and messageId b, nothing is disposed; an empty list also disposes
                // nothing.
                Pair pair = (Pair) CollectionsKt.firstOrNull(uploadingDisposables);
                if (pair != null) {
                    String id = (String) pair.getFirst();
                    Disposable disposable = (Disposable) pair.getSecond();
                    if (Intrinsics.areEqual(id, messageId)) {
                        disposable.dispose();
                    }
                }
                return;
            }
            case 3: {
                MessageCache messageCache = (MessageCache) target;
                String messageId = (String) argument;
                Intrinsics.checkNotNullParameter(messageCache, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                // The stop status is written by message id through the cache's store.
                messageCache.messageStore.updateStatus(messageId, "DOWNLOADING_STOP");
                return;
            }
        }
    }
}
