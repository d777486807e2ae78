/*
 * One RxJava Function that runs one of four steps chosen by selector, with target and argument as
 * captured context and the stream value as input. Selector 0 turns a message into a timed file
 * download URL request, 1 wraps a deferred task in a Completable, 2 pairs a participant with a
 * formatted date, and 3 or any other value tears down a topic. Each branch casts target, argument
 * and value to fixed types, so a caller must pass the types its selector expects or apply throws
 * ClassCastException.
 */
package app.message2;

import android.content.Context;

import com.lannevel.android.data.dto.file.FileRequestDataDto;
import com.lannevel.android.data.dto.file.GetFileDownloadUrlParams;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.ui.message.MessageViewModel;

import app.chat.rx.DeferredTask;
import app.chat.rx.FileMessageManager;
import app.chat.rx.RequestIdMatcher;
import app.chat.rx.ResponseDispatcher;
import app.message.DeleteAllMessagesHandler;
import app.message.MessageCache;
import app.message.UploadDisposablesCanceller;
import rx.RxSubscriber;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MessageFunction implements Function {
    /**
     * Picks the branch in apply; 3 and any unlisted value share the last branch, so an unknown
     * selector falls into topic deletion.
     */
    public final int selector;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order is target, argument, selector, unlike the field order.
     */
    public MessageFunction(Object target, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object value) {
        switch (selector) {
            case 0: {
                FileRepository fileRepository = (FileRepository) target;
                final String messageId = (String) argument;
                Message message = (Message) value;
                Intrinsics.checkNotNullParameter(fileRepository, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                Intrinsics.checkNotNullParameter(message, "message");
                // The id comes from the stored counter keyed by the request's method name and is
                // used both in the request body and to pick this request's reply out of the shared
                // response stream.
                final String requestId = String.valueOf(fileRepository.sharedPreferences.nextId("get_file_download_url"));
                final String userId = fileRepository.userDao.getUserDid();
                // A missing user, participant or file id ends the chain with an error Single
                // rather than throwing, so the failure reaches the subscriber's error path.
                if (userId == null) {
                    return Single.error(new IllegalStateException("cannot find user"));
                }

                final String topicDID = message.getTopicDID();
                final Participant participant = fileRepository.participantDao.findMe(topicDID);
                // A null participant is folded into a null subDid, so one check covers both cases.
                final String subDid = participant != null ? participant.getSubDid() : null;
                if (subDid == null) {
                    return Single.error(new IllegalStateException(Intrinsics.stringPlus("cannot find me by topicDid : ", topicDID)));
                }

                final FileInfo file = message.getFile();
                // Same folding: a message with no file and a file with no id both give the error
                // below.
                final String fileId = file != null ? file.getFileId() : null;
                if (fileId == null) {
                    return Single.error(new IllegalStateException(Intrinsics.stringPlus("cannot find file id by messageId : ", messageId)));
                }
                FileMessageManager fileMessageManager = fileRepository.fileRemoteDataSource;
                String topicDID1 = message.getTopicDID();
                Objects.requireNonNull(fileMessageManager);
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                Intrinsics.checkNotNullParameter(topicDID1, "topicDid");
                FileRequestDataDto dto = new FileRequestDataDto<>(requestId, "2.0", "get_file_download_url", new GetFileDownloadUrlParams(userId, subDid, topicDID1, fileId));
                ResponseDispatcher dispatcher = new ResponseDispatcher(fileMessageManager, dto, 0);
                Action noAction = Functions.EMPTY_ACTION;
                // The dispatcher is the onSubscribe hook of the responses stream, so it runs only
                // when the returned Single is subscribed and once the stream is already being
                // listened to.
                FlowableDoOnLifecycle withRequest = new FlowableDoOnLifecycle<>(fileMessageManager.responses, dispatcher, Functions.EMPTY_LONG_CONSUMER, noAction);
                RequestIdMatcher matcher = new RequestIdMatcher(requestId, 0);
                // Only replies whose id matches are kept, and the first one wins; if the stream
                // completes before any match, firstOrError signals NoSuchElementException.
                Single response = new FlowableFilter<>(withRequest, matcher).firstOrError();
                TimeUnit unit = TimeUnit.SECONDS;
                // If no matching reply arrives within 10 seconds, the Single fails with
                // TimeoutException.
                return response.timeout(10L, TimeUnit.SECONDS);
            }
            case 1: {
                MessageViewModel messageViewModel = (MessageViewModel) target;
                List list = (List) argument;
                Boolean it = (Boolean) value;
                Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                Intrinsics.checkNotNullParameter(it, "it");
                // The Boolean is only required to be non-null; the task runs each time the
                // Completable is subscribed, not when apply is called.
                return new CompletableFromCallable(new DeferredTask(messageViewModel, list, 2));
            }
            case 2: {
                Long timestamp = (Long) target;
                MessageViewModel viewModel = (MessageViewModel) argument;
                Participant participant = (Participant) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(participant, "participant");
                String formatted = null;
                // The timestamp may be null, in which case the result is Pair(participant, null)
                // and the date formatter is never touched.
                if (timestamp != null) {
                    timestamp.longValue();
                    formatted = viewModel.getDateFormat().format(new Date(timestamp));
                }
                return new Pair<>(participant, formatted);
            }
            default:
            case 3: {
                MessageViewModel viewModel3 = (MessageViewModel) target;
                Context context = (Context) argument;
                String topicDid = (String) value;
                Intrinsics.checkNotNullParameter(viewModel3, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(topicDid, "topicDid");

                MessageCache cache = viewModel3.messageCache;
                // Both map reads run under the cache's monitor, so they stay grouped against any
                // other code that synchronizes on the same cache.
                synchronized (cache) {
                    // emit an empty list to the topic's message stream
                    BehaviorProcessor subject = cache.pendingUploads.get(topicDid);
                    if (subject != null) {
                        // A BehaviorProcessor replays its latest item, so current and later
                        // subscribers of this topic both see an empty list.
                        subject.onNext(Collections.EMPTY_LIST);
                    }

                    // dispose the topic's pending uploads
                    Flowable pending = cache.pendingTasks.get(topicDid);
                    if (pending != null) {
                        // Only the first emission of the pending tasks is taken, handled off the
                        // caller's thread by the canceller, and its subscription is held by the
                        // cache.
                        cache.addSubscription(RxSubscriber.subscribe(cache.onBackground(pending.firstOrError()), UploadDisposablesCanceller.instance));
                    }
                }

                // clear the topic's messages
                viewModel3.addDisposable(RxSubscriber.subscribe(viewModel3.applySchedulers(viewModel3.messageRepository.clearMessages(topicDid)), new DeleteAllMessagesHandler(viewModel3, context)));

                // delete the topic
                MessageRepository repository = viewModel3.messageRepository;
                Objects.requireNonNull(repository);
                // The message clear above runs as its own subscription held by the view model, so
                // the returned chain waits only on the topic deletion, not on the clear.
                return viewModel3.applySchedulers(viewModel3.topicRepository.deleteTopic(topicDid));
            }
        }
    }
}
