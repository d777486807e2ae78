package app.message2;

import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.mydid.CreateDidViewModel;

import app.message.MessageCache;

import java.util.concurrent.Callable;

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
                ej.a_2 tmp0 = (ej.a_2) this.owner;
                sg.h_2.q(tmp0, "$tmp0");
                return tmp0.c();
            case 1:
                // Sets userAuthentication to true and returns ui.l_2.a.
                UserRepository userRepository = (UserRepository) this.owner;
                sg.h_2.q(userRepository, "this$0");
                userRepository.userAuthentication.a(true);
                return ui.l_2.a;
            case 2:
                CreateTopicViewModel topicViewModel = (CreateTopicViewModel) this.owner;
                sg.h_2.q(topicViewModel, "this$0");
                // Progress is reset to 0 before READY is emitted. READY goes to both the subject
                // and the relay, and the relay call's result is returned.
                topicViewModel.progressSubject.J(0L);
                CreateTopicViewModel.CreationStatus ready = CreateTopicViewModel.CreationStatus.READY;
                topicViewModel.creationStatusSubject.J(ready);
                return topicViewModel.creationStatusRelay.J(ready);
            case 3:
                MessageCache cache = (MessageCache) this.owner;
                sg.h_2.q(cache, "this$0");
                ui.l_2 unit;
                // Every collection is reset under the cache lock, so synchronized readers never
                // see a partial reset. persistPendingTopics runs after pendingFiles is cleared and
                // before the other collections are.
                synchronized (cache) {
                    cache.pendingFiles.clear();
                    cache.persistPendingTopics();
                    cache.uploadStates.clear();
                    cache.pendingTasks.clear();
                    cache.pendingCompressions.clear();
                    ((uh.b_2) cache.defaultMetadata.getValue()).d();
                    cache.downloadingStatus.clear();
                    unit = ui.l_2.a;
                }
                return unit;
            default:
                CreateDidViewModel didViewModel = (CreateDidViewModel) this.owner;
                sg.h_2.q(didViewModel, "this$0");
                // Emits TRUE on didCreatedSubject and returns ui.l_2.a.
                didViewModel.userRepository.didCreatedSubject.g(Boolean.TRUE);
                return ui.l_2.a;
        }
    }
}
