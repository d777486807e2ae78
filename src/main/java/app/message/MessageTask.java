/*
 * Callable whose kind picks one of three jobs, each run when call is invoked, for example from
 * inside a CompletableFromCallable. Kind 0 updates a message's cached file metadata. Kind 1 stores
 * a message's creation time as the topic's last-read time. Kind 2 resends a stored message when
 * connected, or offers an undeliverable-message string resource otherwise. The untyped first and
 * second slots hold different types for each kind, and for kind 2 the topicDid field carries a
 * message id.
 */
package app.message;

import com.lannevel.android.R;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.message.MessageViewModel;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.message2.MessageRepository;
import app.message2.TopicOperationMapper;
import app.message2.TopicRepository;
import rx.RxSubscriber;
import io.reactivex.Single;
import kotlin.Unit;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTask implements Callable {
    /**
     * Holds a MessageCache for kind 0, a MessageViewModel for kind 1 and the Boolean connection
     * flag for kind 2.
     */
    public final Object first;
    /**
     * Holds the message id instead of a topic id for kind 2.
     */
    public final String topicDid;
    public final int kind;
    /**
     * Holds the message id String for kind 0, the Message for kind 1 and the MessageViewModel for
     * kind 2.
     */
    public final Object second;

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    MessageCache cache = (MessageCache) first;
                    String topicDid = this.topicDid;
                    String messageId = (String) second;
                    Intrinsics.checkNotNullParameter(cache, "this$0");
                    Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                    Intrinsics.checkNotNullParameter(messageId, "$messageId");
                    MessageCache.updateMetadata(cache, topicDid, messageId, null, 1, 4);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MessageViewModel viewModel = (MessageViewModel) first;
                    String topicDid = this.topicDid;
                    Message lastMessage = (Message) second;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(lastMessage, "$lastMessage");
                    TopicRepository topicRepository = viewModel.topicRepository;
                    Intrinsics.checkNotNullExpressionValue(topicDid, "topicDid");
                    // Uses lastMessage's own creation time rather than the current time as the
                    // topic's last-read time.
                    long createdTime = lastMessage.getCreatedTime();
                    Objects.requireNonNull(topicRepository);
                    topicRepository.topicDao.updateLastReadTime(topicDid, createdTime);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Boolean isConnected = (Boolean) first;
                    MessageViewModel viewModel = (MessageViewModel) second;
                    String messageId = this.topicDid;
                    Intrinsics.checkNotNullParameter(isConnected, "$isConnected");
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(messageId, "$messageId");
                    Object result;
                    if (isConnected) {
                        MessageCache cache = viewModel.fileHandler;
                        String topicId = viewModel.getTopicId();
                        SourceDeletedNotifier listener = new SourceDeletedNotifier(viewModel);
                        Objects.requireNonNull(cache);
                        MessageRepository repository = cache.messageRepository;
                        Objects.requireNonNull(repository);
                        Maybe storedMessage = repository.messageDao.findMessage(messageId);
                        // An absent message becomes an IllegalStateException error instead of an
                        // empty completion, which lets the resend chain stay a Single.
                        Single missingMessage = Single.error(new IllegalStateException("cannot find message"));
                        Objects.requireNonNull(storedMessage);
                        MaybeSwitchIfEmptySingle messageSingle = new MaybeSwitchIfEmptySingle<>(storedMessage, missingMessage);
                        TopicOperationMapper resendFunction = new TopicOperationMapper(cache, messageId, listener, topicId, 1);
                        // The resend is subscribed inside call, so call returns Unit without
                        // waiting for it. The cache keeps the disposable, and resend errors go to
                        // the default handler rather than to the caller of call.
                        cache.addDisposable(RxSubscriber.subscribe(cache.applySchedulers(new SingleFlatMapCompletable<>(messageSingle, resendFunction)),
                                RxSubscriber.DEFAULT_HANDLER));
                        result = Unit.INSTANCE;
                    } else {
                        // This path returns whatever offer returns instead of Unit.
                        result = viewModel.unreadCountSubject.offer(R.string.message_snackbar_undeliverable_message);
                    }
                    return result;
                }
        }
    }

    /**
     * Shortcut for kind 2. The flag goes into first and the view model into second, which is the
     * reverse of the kind 1 layout.
     */
    public MessageTask(Boolean c1, MessageViewModel d, String b) {
        first = c1;
        second = d;
        topicDid = b;
        kind = 2;
    }

    public MessageTask(Object first, String topicDid, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.topicDid = topicDid;
        this.second = second;
    }
}
