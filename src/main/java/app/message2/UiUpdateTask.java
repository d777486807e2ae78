/*
 * Runs one action picked by kind against the object in owner: invoking a block, marking the user
 * authenticated, resetting topic creation state to READY, wiping a MessageCache's pending state,
 * or flagging the DID as created. owner's type must match the kind, or the cast throws
 * ClassCastException. Each branch null-checks owner before acting.
 */
package app.message2;

import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.mydid.CreateDidViewModel;

import app.message.MessageCache;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UiUpdateTask implements Callable {
    public final int kind;
    public final Object owner;

    public UiUpdateTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Function0 tmp0 = (Function0) this.owner;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return tmp0.invoke();
            case 1:
                // Sets userAuthentication to true and returns kotlin.Unit.INSTANCE.
                UserRepository userRepository = (UserRepository) this.owner;
                Intrinsics.checkNotNullParameter(userRepository, "this$0");
                userRepository.userAuthentication.setValue(true);
                return kotlin.Unit.INSTANCE;
            case 2:
                CreateTopicViewModel topicViewModel = (CreateTopicViewModel) this.owner;
                Intrinsics.checkNotNullParameter(topicViewModel, "this$0");
                // Progress goes back to 0 before READY is emitted, and the same READY value is
                // also offered to the relay, whose result is returned.
                topicViewModel.progressSubject.onNext(0L);
                CreateTopicViewModel.CreationStatus ready = CreateTopicViewModel.CreationStatus.READY;
                topicViewModel.creationStatusSubject.onNext(ready);
                return topicViewModel.creationStatusRelay.offer(ready);
            case 3:
                MessageCache cache = (MessageCache) this.owner;
                Intrinsics.checkNotNullParameter(cache, "this$0");
                kotlin.Unit unit;
                // Everything is cleared while holding the cache's monitor, so other code locking
                // the same cache never sees a half-cleared state.
                synchronized (cache) {
                    cache.pendingFiles.clear();
                    // Runs between clearing pendingFiles and the remaining collections; moving it
                    // changes which collections are already empty when it runs.
                    cache.persistPendingTopics();
                    cache.uploadStates.clear();
                    cache.pendingTasks.clear();
                    cache.pendingCompressions.clear();
                    ((io.reactivex.disposables.CompositeDisposable) cache.defaultMetadata.getValue()).clear();
                    cache.downloadingStatus.clear();
                    unit = kotlin.Unit.INSTANCE;
                }
                return unit;
            // Every kind other than 0 to 3 lands here, so an unknown kind acts on a
            // CreateDidViewModel.
            default:
                CreateDidViewModel didViewModel = (CreateDidViewModel) this.owner;
                Intrinsics.checkNotNullParameter(didViewModel, "this$0");
                // Emits TRUE on didCreatedSubject and returns kotlin.Unit.INSTANCE.
                didViewModel.userRepository.sharedPreferences.setDidCreated(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
