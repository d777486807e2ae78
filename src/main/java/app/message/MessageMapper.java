/*
 * An Rx mapping function for the message screen, with its branch chosen by the constructor index.
 * Each branch reads a repository off the view model and returns the next reactive source or query.
 * Index 0 cycles a topic's alignment, 1 observes participants, 2 checks for a topic, and 3 and 4
 * load messages. Any other index runs a task on the first message of a list.
 */
package app.message;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.MessageAlignment;
import com.lannevel.android.ui.message.MessageViewModel;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.maybe.MaybeMap;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.message2.MessageRepository;
import app.chat.rx.ChatRxFunctions;

public final class MessageMapper implements Function {
    public final int index;

    public final MessageViewModel viewModel;

    public MessageMapper(MessageViewModel messageViewModel, int i) {
        this.index = i;
        this.viewModel = messageViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                MessageViewModel messageViewModel = this.viewModel;
                Pair pair = (Pair) obj;
                String str = (String) pair.getFirst();
                MessageAlignment alignment = (MessageAlignment) pair.getSecond();
                MessageRepository messageRepository = messageViewModel.messageRepository;
                MessageAlignment[] values = MessageAlignment.values();
                // switch to the next alignment, wrapping around after the last one
                return messageRepository.alignmentDao.updateAlignment(str, values[(alignment.ordinal() + 1) % values.length]);
            case 1:
                MessageViewModel messageViewModel2 = this.viewModel;
                String str2 = (String) obj;
                return messageViewModel2.topicRepository.participantDao.observeParticipantsByTopic(str2);
            case 2:
                MessageViewModel messageViewModel3 = this.viewModel;
                String str3 = (String) obj;
                Maybe topic = messageViewModel3.scheduleMaybe(messageViewModel3.topicRepository.topicDao.observeTopicMaybe(str3));
                ChatRxFunctions mapper = ChatRxFunctions.AlwaysTrueCheck;
                // If the topic Maybe completes empty, the switch emits false. Otherwise the found
                // topic is mapped through ChatRxFunctions.AlwaysTrueCheck. Either way the branch
                // yields a Single rather than a Maybe.
                return new MaybeSwitchIfEmptySingle(new MaybeMap(topic, mapper), Single.just(Boolean.FALSE));
            case 3:
            // Indexes 3 and 4 share this branch and return the same message query for the given
            // string.
            case 4:
                MessageViewModel messageViewModel4 = this.viewModel;
                String str4 = (String) obj;
                return messageViewModel4.messageRepository.messageDao.getMessages(str4);
            default:
                MessageViewModel messageViewModel5 = this.viewModel;
                Pair pair2 = (Pair) obj;
                String chatTopicDid = (String) pair2.getFirst();
                List list = (List) pair2.getSecond();
                Message message = (Message) CollectionsKt.firstOrNull(list);
                // An empty list yields a Completable that finishes at once. Otherwise the first
                // message and the pair's topic id go to a MessageTask with index 1, which is
                // wrapped in a callable Completable and passed through scheduleCompletable.
                Completable completable = message == null
                        ? CompletableEmpty.INSTANCE
                        : messageViewModel5.scheduleCompletable(new CompletableFromCallable(new MessageTask(messageViewModel5, chatTopicDid, message, 1)));
                return completable;
        }
    }
}
