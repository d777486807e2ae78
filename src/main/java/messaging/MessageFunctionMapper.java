package messaging;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingSource;

import com.lannevel.android.ui.message.MessageViewModel;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.rx2.RxConvertKt;

/**
 * Mappers of the chat view model's streams; kind picks the branch. 1: topic DID to the topic
 * stream. 2: topic DID to the paged messages. 3 and 4: first and last load key (a topic DID, or a
 * pair whose second value is the topic DID) to the topic's messages. Other kinds hand the value on.
 */
public final class MessageFunctionMapper implements Function {
    public static final int PAGE_SIZE = 30;

    public final MessageViewModel viewModel;
    public final int kind;

    public MessageFunctionMapper(MessageViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 1:
                return viewModel.topicRepository.observeTopic((String) value);
            case 2: {
                final String topicDid = (String) value;
                Pager pager = new Pager(new PagingConfig(PAGE_SIZE), null, new Function0<PagingSource>() {
                    @Override
                    public PagingSource invoke() {
                        return viewModel.messageRepository.getMessageDao().getMessagesWithParticipantPaged(topicDid);
                    }
                });
                return RxConvertKt.asFlowable(pager.getFlow(), EmptyCoroutineContext.INSTANCE);
            }
            case 3:
            case 4: {
                String topicDid = value instanceof Pair ? (String) ((Pair) value).getSecond() : (String) value;
                return viewModel.messageRepository.getMessageDao().observeMessages(topicDid);
            }
            default:
                return value;
        }
    }
}
