/*
 * Maps one upstream value to a follow-on reactive source, with kind choosing which of four
 * transformations apply() performs and owner and extra holding the captured objects it needs. Kind
 * 0 turns a file-upload-URL response into an upload request, and kind 1 turns a redirect flag and
 * fallback URL into a single invitation-link result. Kind 2 sends an update_user request and then
 * runs a follow-up task, and any other kind builds messages from a file list. Each branch casts
 * owner, extra and the input to fixed types, so all three must agree with kind at construction.
 */
package app.message2;

import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.dto.file.GetFileUploadUrlResult;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserUpdateParams;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.main.MainViewModel;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import kotlin.Pair;
import okhttp3.RequestBody;

import app.chat.rx.RequestIdMatcher;
import app.chat.rx.UserJwtHolder;
import app.chat.rx.ResponseDispatcher;
import app.linkdata.LinkRepository;
import app.links.InvitationLinkTask;
import app.message.MessageCache;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ResponseMapper implements Function {
    /**
     * Selects the branch in apply(); every value other than 0, 1 and 2 falls to the
     * message-building branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Second captured value, whose type is fixed by kind: the upload RequestBody, the invitation
     * code, the push token, or the topic DID.
     */
    public final Object extra;

    public ResponseMapper(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                FileRepository fileRepository = (FileRepository) owner;
                RequestBody body = (RequestBody) extra;
                FileResponseDto fileResponse = (FileResponseDto) obj;
                Intrinsics.checkNotNullParameter(fileRepository, "this$0");
                Intrinsics.checkNotNullParameter(body, "$body");
                Intrinsics.checkNotNullParameter(fileResponse, "fileResponse");

                // getResult() is loosely typed, so it counts only when it is a
                // GetFileUploadUrlResult; null or any other type leaves result null.
                GetFileUploadUrlResult result = null;
                Object result2 = fileResponse.getResult();
                if (result2 instanceof GetFileUploadUrlResult) {
                    result = (GetFileUploadUrlResult) result2;
                }

                // Throwing inside apply() makes RxJava deliver the IllegalStateException
                // downstream as onError, so no upload is attempted without a URL.
                if (result == null) {
                    throw new IllegalStateException("cannot get file upload url");
                }

                // The upload goes to the URL the server returned, and the flat map passes its
                // response to MappingFunction, which is built with that upload-URL result.
                Single observable = fileRepository.fileRemoteDataSource.fileService.uploadFile(result.getFileUploadUrl(), body);
                MappingFunction fn2 = new MappingFunction(result, 0);
                return new SingleFlatMap<>(observable, fn2);
            case 1:
                DynamicLinkViewModel dynamicLinkViewModel = (DynamicLinkViewModel) owner;
                String invitationCode = (String) extra;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(dynamicLinkViewModel, "this$0");
                Intrinsics.checkNotNullParameter(invitationCode, "$invitationCode");

                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");

                Boolean shouldRedirect = (Boolean) pair.getFirst();
                String redirectFallbackUrl = (String) pair.getSecond();

                LinkRepository linkRepository = dynamicLinkViewModel.linkRepository;
                // The redirect flag and fallback URL unpacked from the pair must both be non-null;
                // a null in either throws and ends the chain with an error.
                Intrinsics.checkNotNullExpressionValue(shouldRedirect, "isRedirect");
                boolean booleanValue = shouldRedirect;
                Intrinsics.checkNotNullExpressionValue(redirectFallbackUrl, "redirectFallbackUrl");
                Objects.requireNonNull(linkRepository);
                InvitationLinkTask linkTask = new InvitationLinkTask(invitationCode, booleanValue, redirectFallbackUrl);
                // SingleCreate runs the link task once per subscription; publish() with
                // FlowableRefCount lets concurrent subscribers share one run.
                Flowable flowable = new SingleCreate<>(linkTask).toFlowable();
                ConnectableFlowable source = flowable.publish();
                // SingleFlatMap in handleInvitationCode takes a Single: the first link of the shared flow.
                return new FlowableRefCount<>(source).firstOrError();
            case 2:
                MainViewModel mainViewModel = (MainViewModel) owner;
                String pushToken = (String) extra;
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
                Intrinsics.checkNotNullParameter(pushToken, "$pushToken");
                Intrinsics.checkNotNullParameter(it, "it");
                UserRepository userRepository = mainViewModel.userRepository;
                // The user DID is read from local storage; a request cannot be built without it,
                // so that case returns a failing Completable instead.
                String userDid = userRepository.userDao.getUserDid();
                if (userDid == null) {
                    IllegalStateException cause = new IllegalStateException("cannot get user did in updateUserSingle");
                    Completable failed = new CompletableError(cause);
                    // andThen subscribes to the TaskRunnable action only after the first
                    // Completable succeeds, so on this path the action is skipped and the error
                    // propagates.
                    return mainViewModel.applySchedulers(failed).andThen(new CompletableFromAction(new TaskRunnable(mainViewModel, pushToken, 3)));
                } else {
                    UserUpdateParams params = new UserUpdateParams(userDid, "G", pushToken);
                    // Each request gets a fresh number from createRequestId. The same id goes into
                    // the request body and is used to pick the matching reply from the shared
                    // response stream.
                    long requestNumber = userRepository.sharedPreferences.createRequestId("update_user");
                    UserJwtHolder dispatcher = userRepository.userRemoteDataSource;
                    String requestId = String.valueOf(requestNumber);
                    UserDidData data = new UserDidData<>(requestId, "2.0", "update_user", params);
                    Flowable responses = dispatcher.userDidFlow;
                    ResponseDispatcher sender = new ResponseDispatcher(dispatcher, data, 3);
                    Action emptyAction = Functions.EMPTY_ACTION;
                    // FlowableDoOnLifecycle runs ResponseDispatcher kind 3 when the response
                    // stream is subscribed, so the send is tied to that subscription.
                    FlowableDoOnLifecycle withRequest = new FlowableDoOnLifecycle<>(responses, sender, Functions.EMPTY_LONG_CONSUMER, emptyAction);
                    RequestIdMatcher matcher = new RequestIdMatcher(requestId, 4);
                    // Only the first reply whose id matches is taken; firstOrError fails if the
                    // stream completes without one.
                    Single response = new FlowableFilter<>(withRequest, matcher).firstOrError();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // If no matching reply arrives within 10 seconds, the Single fails with a
                    // TimeoutException, which also skips the follow-up action.
                    Single timedResponse = response.timeout(10L, timeUnit);
                    // The reply value is discarded; only success or failure carries on to andThen.
                    Completable completable = new CompletableFromSingle<>(timedResponse);
                    return mainViewModel.applySchedulers(completable).andThen(new CompletableFromAction(new TaskRunnable(mainViewModel, pushToken, 3)));
                }
            default:
                MessageCache messageCache = (MessageCache) owner;
                String topicDid = (String) extra;
                List files = (List) obj;
                Intrinsics.checkNotNullParameter(messageCache, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(files, "files");
                MessageRepository messageRepository = messageCache.messageRepository;
                // Counts existing upload-media messages in the topic. An empty Maybe is replaced
                // by the fallback, so a topic with no such messages reaches MessageFactory as 0.
                Maybe lastSequenceNumber = messageRepository.messageDao.countMessages(topicDid, Message.FileType.UPLOAD_MEDIA_FILE.name());
                Single fallback = Single.just(0);
                MaybeSwitchIfEmptySingle single = new MaybeSwitchIfEmptySingle<>(lastSequenceNumber, fallback);
                // MessageFactory gets the file list, the cache and the topic DID, and is applied
                // to that count.
                Function messageFactory = new MessageFactory(files, messageCache, topicDid);
                return messageCache
                    .withSchedulers(new SingleFlatMap<>(single,
                        messageFactory));
        }
    }
}
