/*
 * Rx mapping function with two modes chosen by kind. Kind 0 maps an open flag to a deferred
 * Completable built around a VisibilityRunnable on the topic repository, with hidden set to the
 * opposite of the flag. Any other kind pairs each topic entry with whether its topic has no
 * messages, looking each up through the message DAO; entries whose topic or topic id is null are
 * dropped.
 */
package app.main;

import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.ui.main.ConnectionViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.message2.MessageRepository;
import app.message2.TopicRepository;
import app.message2.VisibilityRunnable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TopicMapper implements Function {
    public final int kind;
    public final ConnectionViewModel viewModel;

    public TopicMapper(ConnectionViewModel connectionViewModel, int kind) {
        this.kind = kind;
        this.viewModel = connectionViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
        ConnectionViewModel this$0 = this.viewModel;
        Boolean isOpen = (Boolean) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(isOpen, "isOpen");
        TopicRepository topicRepository = this$0.topicRepository;
        // Inverted flag: isOpen true passes hidden false, isOpen false passes hidden true.
        boolean hidden = !isOpen;
        Objects.requireNonNull(topicRepository);
        VisibilityRunnable action = new VisibilityRunnable(topicRepository, hidden);
        // The action is not run here; it is handed to CompletableFromAction and returned.
        return new CompletableFromAction(action);
      default:
        ConnectionViewModel this$02 = this.viewModel;
        List topicsWithHasNewsWithParticipantsSize = (List) obj;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        Intrinsics.checkNotNullParameter(topicsWithHasNewsWithParticipantsSize, "topicsWithHasNewsWithParticipantsSize");
        ArrayList arrayList = new ArrayList();
        Iterator it = topicsWithHasNewsWithParticipantsSize.iterator();
        while (it.hasNext()) {
            TopicWithHasNewWithParticipantsSize obj2 = (TopicWithHasNewWithParticipantsSize) it.next();
            Pair pair = null;
            Topic topic = obj2.getTopic();
            String topicDid = topic != null ? topic.getTopicDID() : null;
            if (topicDid != null) {
                MessageRepository messageRepository = this$02.messageRepository;
                Objects.requireNonNull(messageRepository);
                // One DAO query per topic, made directly inside this map call; the Boolean is true
                // when hasMessage reports false.
                Boolean hasNoMessages = !messageRepository.messageDao.hasMessage(topicDid);
                pair = new Pair<>(obj2, hasNoMessages);
            }
            // Example: three entries, one with a null topic, give a two-element list of (entry,
            // hasNoMessages) pairs in input order.
            if (pair != null) arrayList.add(pair);
        }
        return arrayList;
        }
    }
}
