/*
 * Maps one value to another inside Rx chains, with the behaviour of each instance picked by
 * caseId. The cases turn an upload response into a file id, merge timestamps, derive topic "has
 * new" flags, dispatch user-service responses into authentication and user-creation steps, gate
 * progress timers, build media and file values, and route errors into a TaskCompletionSource.
 * apply casts both the captured object and the incoming value to the types its case expects. It
 * then returns either a plain value or a Single, Completable, Flowable or Maybe for the caller to
 * subscribe to. Several cases read or write state held by the captured repository or view model,
 * such as its subjects, DAO and shared preferences.
 */
package app.message2;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.file.GetFileUploadUrlResult;
import com.lannevel.android.data.dto.user.AndroidInfo;
import com.lannevel.android.data.dto.user.AuthenticatedUserResponseDto;
import com.lannevel.android.data.dto.user.UserDidData;
import com.lannevel.android.data.dto.user.UserJWSParams;
import com.lannevel.android.data.dto.user.UserResponseDto;
import com.lannevel.android.data.dto.user.UserResponseParam;
import com.lannevel.android.data.entity.FileInfo;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.entity.TopicWithHasNew;
import com.lannevel.android.data.entity.TopicWithHasNewWithParticipantsSize;
import com.lannevel.android.data.entity.TopicWithLastOtherTimestamp;
import com.lannevel.android.data.entity.User;
import com.lannevel.android.model.HeadUpNotificationKt;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.media.AddMediaFragment;
import com.lannevel.android.ui.media.AddMediaViewModel;
import com.google.android.gms.tasks.TaskCompletionSource;
import ui.createconnection.ConnectionProgressCallable;
import app.invitation.ViewModelCallTask;
import app.media.MediaItem;
import app.chat.rx.DeferredTask;
import app.chat.rx.TaskRunner;
import app.chat.rx.UserJwtHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.maybe.MaybeEmpty;
import io.reactivex.internal.operators.single.SingleFlatMap;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import retrofit2.Response;

/**
 * One mapping function whose behaviour is picked by caseId; the type of captured and of the
 * applied value both depend on that case, so a mismatched pair fails with ClassCastException at
 * the casts. Any caseId above 14 falls to the default branch.
 */
public final class MappingFunction implements Function {
    /**
     * Selects the branch in apply: 0 to 14 each have their own case, and any other value,
     * including negative ones, reaches the default branch.
     */
    public final int caseId;

    /**
     * The object the chosen case works against, such as a repository, view model, list or id. It
     * is set once in the constructor and read on every apply call.
     */
    public final Object captured;

    @Override
    public final Object apply(Object obj) {


        switch (caseId) {
            case 0: {
                GetFileUploadUrlResult result = (GetFileUploadUrlResult) captured;
                Response response = (Response) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                Intrinsics.checkNotNullParameter(response, "response");

                // Only the response status is checked; the file id returned comes from the earlier
                // upload-url result, not from the response body.
                if (response.isSuccessful()) {
                    return Single.just(result.getFileId());
                }
                return Single.error(new IllegalStateException("cannot upload file in getFileUploadUrl"));
            }
            case 1: {
                Long lastMessageCreatedTime = (Long) captured;
                Long lastAllFetched = (Long) obj;
                Intrinsics.checkNotNullParameter(lastMessageCreatedTime, "$lastMessageCreatedTime");
                Intrinsics.checkNotNullParameter(lastAllFetched, "lastAllFetchedFromTimestamp");
                // Returns the later of the two timestamps, so 1000 and 1500 give 1500.
                return Long.valueOf(Math.max(lastMessageCreatedTime.longValue(), lastAllFetched.longValue()));
            }
            case 2: {
                TopicRepository topicRepository = (TopicRepository) captured;
                java.util.List<TopicWithHasNewWithParticipantsSize> topicWithParticipantSizeList = (java.util.List<TopicWithHasNewWithParticipantsSize>) obj;
                Intrinsics.checkNotNullParameter(topicRepository, "this$0");
                Intrinsics.checkNotNullParameter(topicWithParticipantSizeList, "topicWithParticipantSizeList");
                ArrayList arrayList = new ArrayList();

                Iterator<TopicWithHasNewWithParticipantsSize> it = topicWithParticipantSizeList.iterator();
                while (it.hasNext()) {
                    Topic topic = it.next().getTopic();

                    // Entries whose topic or topic DID is null are skipped, so they never reach
                    // the DAO query.
                    String topicDID = topic != null ? topic.getTopicDID() : null;
                    if (topicDID != null) {
                        arrayList.add(topicDID);
                    }
                }
                // The set drops duplicate DIDs, so a topic that appears twice is queried once.
                Set topicDids = CollectionsKt.toSet(arrayList);

                // Each emission of this Flowable from the DAO is mapped with the original list, so
                // the result re-emits whenever the stored timestamps change.
                Flowable lastOtherTimestamps = topicRepository.topicDao.getTopicsWithLastOtherTimestamp(topicDids);

                final TopicStreamOperator operator = new TopicStreamOperator(topicWithParticipantSizeList, 0);
                return new FlowableMap<>(lastOtherTimestamps, operator);
            }
            case 3: {
                java.util.List<Topic> topics = (java.util.List<Topic>) captured;
                java.util.List<TopicWithLastOtherTimestamp> topicWithLastOtherTimestamps = (java.util.List<TopicWithLastOtherTimestamp>) obj;
                Intrinsics.checkNotNullParameter(topics, "$topics");
                Intrinsics.checkNotNullParameter(topicWithLastOtherTimestamps, "topicWithLastOtherTimestamps");

                // The capacity is only a size hint; the result always has exactly one entry per
                // input topic, in input order.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(topics, 10));
                for (Topic topic : topics) {
                    TopicWithHasNew topicWithHasNew = new TopicWithHasNew();

                    topicWithHasNew.setTopic(topic);
                    long lastVisitedTimestamp = topic.getLastVisitedTimestamp();

                    // Linear search for the first timestamp row with the same topic DID, so the
                    // cost grows with topics times rows.
                    Iterator it2 = topicWithLastOtherTimestamps.iterator();
                    Object found;
                    while (true) {
                        if (!it2.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it2.next();
                        if (Intrinsics.areEqual(((TopicWithLastOtherTimestamp) found).getTopicDid(), topic.getTopicDID())) {
                            break;
                        }
                    }
                    TopicWithLastOtherTimestamp topicWithLastOtherTimestamp = (TopicWithLastOtherTimestamp) found;
                    // When no row matches or its timestamp is null, 0 is used, so the topic counts
                    // as new only if its last-visited time is below 0.
                    long lastOtherTimestamp = 0;
                    if (topicWithLastOtherTimestamp != null) {
                        Long lastOtherMessageTimestamp = topicWithLastOtherTimestamp.getLastOtherMessageTimestamp();
                        if (lastOtherMessageTimestamp != null) {
                            lastOtherTimestamp = lastOtherMessageTimestamp;
                        }
                    }
                    // Example: last visited 100 and last other message 150 give hasNew true; equal
                    // values give false.
                    topicWithHasNew.setHasNew(lastVisitedTimestamp < lastOtherTimestamp);
                    arrayList.add(topicWithHasNew);
                }
                return arrayList;
            }
            case 4: {
                UserRepository userRepository = (UserRepository) captured;
                UserResponseDto dto = (UserResponseDto) obj;
                Intrinsics.checkNotNullParameter(userRepository, "this$0");
                Intrinsics.checkNotNullParameter(dto, "userResponseDto");

                String method = dto.getMethod();
                if (method != null) {
                    // The hash comparisons only narrow the candidates; each branch still confirms
                    // the method with equals, so a hash collision cannot pick the wrong branch.
                    int hashCode = method.hashCode();
                    if (hashCode != -1080579019) {
                        if (hashCode != -493534930) {
                            if (hashCode == 1328193090 && method.equals("notify_auth_challenge")) {
                                UserResponseParam params = dto.getParams();
                                if (params != null) {
                                    AndroidInfo androidInfo = params.getAndroidInfo();
                                    String minimumVersion = androidInfo != null ? androidInfo.getMinimumVersion() : null;
                                    // The authentication flag is cleared before any other work in
                                    // this branch, so observers see it drop even if the steps
                                    // below fail.
                                    userRepository.userAuthentication.setValue(false);
                                    boolean shouldUpdateApp = false;
                                    // A null or blank minimum version skips the check, leaving
                                    // shouldUpdateApp false.
                                    if (minimumVersion != null && !StringsKt.isBlank(minimumVersion)) {
                                        // Compares the app version with the minimum version part by part.
                                        List versionPairs = CollectionsKt.zip(StringsKt.split("1.2.2", new String[]{"."}, false, 0),
                                                StringsKt.split(minimumVersion, new String[]{"."}, false, 0));
                                        // zip pairs the parts position by position and stops at
                                        // the shorter list, so the extra parts of a longer version
                                        // are ignored. Each part must parse as a long, or
                                        // parseLong throws.
                                        ArrayList<Pair> versionParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(versionPairs, 10));
                                        for (Pair pair : (List<Pair>) versionPairs) {
                                            Long current = Long.parseLong((String) pair.getFirst());
                                            Long required = Long.parseLong((String) pair.getSecond());
                                            versionParts.add(new Pair(current, required));
                                        }
                                        // The first differing part decides the result. Example:
                                        // app "1.2.2" against minimum "1.3.0" pairs (1,1), then
                                        // (2,3), and 2 < 3 sets shouldUpdateApp; against "1.1.9"
                                        // the pair (2,1) stops the loop with false.
                                        for (Pair part : versionParts) {
                                            long current = ((Number) part.getFirst()).longValue();
                                            long required = ((Number) part.getSecond()).longValue();
                                            if (current < required) {
                                                shouldUpdateApp = true;
                                                break;
                                            }
                                            if (current > required) {
                                                break;
                                            }
                                        }
                                    }

                                    // Emits the update decision together with the raw Android
                                    // info, which may be null.
                                    userRepository.infoSubject.onNext(new Pair<>(Boolean.valueOf(shouldUpdateApp), params.getAndroidInfo()));

                                    String challenge = params.getChallenge();
                                    User userB = userRepository.userDao.getUser();

                                    // The DAO user is preferred; getOrCreateUser is only reached
                                    // when none is stored.
                                    User user = userB == null ? userRepository.getOrCreateUser() : userB;

                                    // A fresh request id, keyed by the method name, becomes the id
                                    // of the outgoing request.
                                    String requestId = String.valueOf(userRepository.sharedPreferences.createRequestId("authenticate_user_did"));
                                    UserJwtHolder userJwtPreferences = userRepository.userRemoteDataSource;
                                    String userDid = user.getDid();
                                    User.Key key = user.getKey();

                                    Objects.requireNonNull(userJwtPreferences);

                                    Intrinsics.checkNotNullParameter(requestId, "requestId");
                                    Intrinsics.checkNotNullParameter(userDid, "userDid");
                                    Intrinsics.checkNotNullParameter(key, "userKey");
                                    // A null challenge fails this check and throws, so the branch
                                    // needs a challenge in every auth notification.
                                    Intrinsics.checkNotNullParameter(challenge, "challenge");

                                    // Signs the server challenge with the user's DID and key; a
                                    // null result means no JWS could be made.
                                    String jws = userJwtPreferences.userJWTEncryptor.generateAuthenticatingUserJWT(userDid, key, challenge);

                                    if (jws == null) {
                                        return new CompletableError(new IllegalStateException("cannot generate authenticating user jwt"));
                                    }

                                    // The signed JWS goes into an "authenticate_user_did" request,
                                    // which DeferredTask (kind 0) sends only when the Completable
                                    // is subscribed.
                                    final UserDidData userDidData = new UserDidData(requestId, "2.0", "authenticate_user_did", new UserJWSParams(jws));
                                    final DeferredTask deferredTask;
                                    deferredTask = new DeferredTask(userJwtPreferences, userDidData, 0);
                                    return new CompletableFromCallable(deferredTask);
                                }
                                // Reached when the notification has no params.
                                return new CompletableError(new IllegalStateException("cannot handle notified auth challenge."));
                            }
                        } else if (method.equals("create_user")) {
                            // The follow-up task runs only for a response without an error.
                            // fetchUserInfo follows in both cases.
                            final Completable b10 = dto.getError() == null
                                    ? new CompletableFromCallable(new MessageTask(userRepository, dto, 2))
                                    : CompletableEmpty.INSTANCE;

                            return b10.andThen(userRepository.fetchUserInfo());
                        }
                    } else if (method.equals("authenticate_user_did")) {
                        // The stored user is read before checking the error, but it is only used
                        // when the response has no error.
                        User currentUser = userRepository.userDao.getUser();
                        if (dto.getError() == null) {
                            // An already-created user only needs its UI updated and its info
                            // refetched, so no create request is sent.
                            if (currentUser != null && currentUser.isCreated()) {
                                return new CompletableFromCallable(new UiUpdateTask(userRepository, 1)).andThen(userRepository.fetchUserInfo());
                            }
                            Object result = dto.getResult();

                            // A result of any other type is treated as absent.
                            AuthenticatedUserResponseDto authenticatedUserResponseDto = result instanceof AuthenticatedUserResponseDto ? (AuthenticatedUserResponseDto) result : null;
                            Long t = null;
                            if (authenticatedUserResponseDto != null) {
                                java.lang.String authedTimeInMillis = authenticatedUserResponseDto.getAuthedTimeInMillis();
                                if (authedTimeInMillis != null) {
                                    t = StringsKt.toLongOrNull(authedTimeInMillis);
                                }
                            }

                            // The long named pushToken holds the authentication time, either
                            // parsed from the result or, when missing or not a number, the current
                            // time. pushToken2 holds the stored push token.
                            long pushToken = t != null ? t : System.currentTimeMillis();
                            String pushToken2 = userRepository.sharedPreferences.getPushToken();
                            // The user is reread here, and created through getOrCreateUser when
                            // still absent.
                            User createdUser = userRepository.userDao.getUser();
                            if (createdUser == null) {
                                createdUser = userRepository.getOrCreateUser();
                            }
                            String requestId = String.valueOf(userRepository.sharedPreferences.createRequestId("create_user"));
                            UserJwtHolder userJwtPreferences = userRepository.userRemoteDataSource;
                            String userDid = createdUser.getDid();
                            User.Key key = createdUser.getKey();

                            Objects.requireNonNull(userJwtPreferences);
                            Intrinsics.checkNotNullParameter(requestId, "requestId");
                            Intrinsics.checkNotNullParameter(userDid, "userDid");
                            Intrinsics.checkNotNullParameter(key, "userKey");
                            Intrinsics.checkNotNullParameter(pushToken2, "pushToken");

                            // Builds the "create_user" JWS from the user's DID, key, the time
                            // above and the push token, in that argument order.
                            String jws = userJwtPreferences.userJWTEncryptor.generateCreatingUserJWT(userDid, key, pushToken, pushToken2);
                            if (jws == null) {
                                return new CompletableError(new IllegalStateException("cannot generate creating user jwt"));
                            }
                            UserDidData userDidData = new UserDidData(requestId, "2.0", "create_user", new UserJWSParams(jws));
                            final TaskRunner runner;
                            runner = new TaskRunner(userJwtPreferences, userDidData, 0);
                            // TaskRunner (kind 0) sends the request lazily, when the Completable
                            // is subscribed.
                            return new CompletableFromCallable(runner);
                        }
                        // An authentication response that carries an error completes with nothing
                        // done.
                        return CompletableEmpty.INSTANCE;
                    }
                }
                // Unknown or null methods complete with nothing done.
                return CompletableEmpty.INSTANCE;
            }
            case 5: {
                CreateConnectionViewModel single = (CreateConnectionViewModel) captured;
                Long progressSpeed = (Long) obj;
                Intrinsics.checkNotNullParameter(single, "this$0");
                Intrinsics.checkNotNullParameter(progressSpeed, "it");

                // The incoming tick value is not used; only the subject's current value counts,
                // with no value treated as 0.
                Number current = (Long) single.timerSubject.getValue();
                if (current == null) {
                    current = 0L;
                }
                long currentVal = current.longValue();
                // Values up to and including 100 continue, so 100 still runs
                // ConnectionProgressCallable and 101 fails with an error Completable.
                return currentVal > 100 ? new CompletableError(new IllegalStateException("timer is already fulled")) : new CompletableFromCallable(new ConnectionProgressCallable(single, currentVal));
            }
            case 6: {
                CreateInvitationViewModel invitationViewModel =
                        (CreateInvitationViewModel) captured;
                Long elapsedTimeInMillis = (Long) obj;
                Intrinsics.checkNotNullParameter(invitationViewModel, "this$0");
                Intrinsics.checkNotNullParameter(elapsedTimeInMillis, "it");

                Number current = (Long) invitationViewModel.elapsedTime.getValue();
                if (current == null) {
                    current = 0L;
                }
                long c = current.longValue();
                // Same gate as the connection timer: the elapsed time is read from the subject,
                // null counts as 0, and only values above 100 fail.
                return c > 100 ? new CompletableError(new IllegalStateException("timer is already fulled")) : new CompletableFromCallable(new ViewModelCallTask(invitationViewModel, c, 0));
            }
            case 7: {
                CreateTopicViewModel topicViewModel =
                        (CreateTopicViewModel) captured;
                Long aLong = (Long) obj;
                Intrinsics.checkNotNullParameter(topicViewModel, "this$0");
                Intrinsics.checkNotNullParameter(aLong, "it");
                Number current = (Long) topicViewModel.progressSubject.getValue();
                if (current == null) {
                    current = 0L;
                }
                long c = current.longValue();
                // Same gate on the topic view model's progress subject, with ViewModelCallTask
                // kind 1 instead of kind 0.
                return c > 100L ? new CompletableError(new IllegalStateException("timer is already fulled")) : new CompletableFromCallable(new ViewModelCallTask(topicViewModel, c, 1));
            }
            case 8: {
                ConnectionViewModel connectionViewModel = (ConnectionViewModel) captured;
                Topic topic = (Topic) obj;
                Intrinsics.checkNotNullParameter(connectionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(topic, "topic");
                // Switches from a topic value to a stream of that topic, looked up by its DID.
                return connectionViewModel.topicRepository.observeTopic(topic.getTopicDID());
            }
            case 9: {
                final Message message = (Message) captured;
                final Topic topic = (Topic) obj;
                Intrinsics.checkNotNullParameter(message, "$message");
                Intrinsics.checkNotNullParameter(topic, "topic");
                // Pairs the captured message with the topic's DID and room title, using the
                // new-message string resource as the text.
                return HeadUpNotificationKt.toHeadUpNotification(message, topic.getTopicDID(), topic.getRoomTitle(), R.string.push_new_message);
            }
            case 10: {
                final AddMediaFragment addMediaFragment = (AddMediaFragment) captured;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(addMediaFragment, "this$0");
                Intrinsics.checkNotNullParameter(unit, "it");
                // The Unit trigger is ignored. The result is the media list subject's first value,
                // or an error if the subject ends without one.
                return addMediaFragment.getViewModel().mediaListSubject.firstOrError();
            }
            case 11: {
                final AddMediaViewModel addMediaViewModel = (AddMediaViewModel) captured;
                java.util.List<MediaItem> currentMediaList = (java.util.List<MediaItem>) obj;
                Intrinsics.checkNotNullParameter(addMediaViewModel, "this$0");
                Intrinsics.checkNotNullParameter(currentMediaList, "currentMediaList");
                // Returns the position of the list's first item in the current selection. An empty
                // list or a missing selection gives 0, and an item that is not selected gives -1.
                MediaItem mediaItem = (MediaItem) CollectionsKt.firstOrNull(currentMediaList);
                int index = 0;
                if (mediaItem != null) {
                    java.util.List<MediaItem> selectedMedia = addMediaViewModel.selectedMediaSubject.getValue();
                    if (selectedMedia != null) {
                        index = selectedMedia.indexOf(mediaItem);
                    }
                }
                return index;
            }
            case 12: {
                final FileInfo fileInfo = (FileInfo) captured;
                Boolean savedFile = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fileInfo, "$fileInfo");
                Intrinsics.checkNotNullParameter(savedFile, "it");
                // The save result is ignored, so the captured FileInfo is returned whether the
                // Boolean is true or false.
                return fileInfo;
            }
            case 13: {
                final String messageId = (String) captured;
                String fileFolderName = (String) obj;
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                Intrinsics.checkNotNullParameter(fileFolderName, "fileFolderName");
                // Keeps the text after the last colon of the message id. Example: folder "f" and
                // id "a:b:c" give "f/c"; an id with no colon is used whole.
                return fileFolderName + "/" + (String) CollectionsKt.last(StringsKt.split(messageId, new String[]{":"}, false, 0));
            }
            case 14: {
                FlagHolder remoteResult = (FlagHolder) captured;
                Intrinsics.checkNotNullParameter(remoteResult, "this$0");
                // Waits for the current flag value, then flat-maps it with TopicStreamOperator
                // kind 1, which also receives the incoming value. The processor starts with FALSE,
                // so a first value is always present.
                return new SingleFlatMap<>(remoteResult.observable.firstOrError(), new TopicStreamOperator(obj, 1));
            }
            default: {
                final TaskCompletionSource errorCallback = (TaskCompletionSource) captured;
                Throwable error = (Throwable) obj;
                // setException takes only Exception, so any other Throwable, such as an Error, is
                // wrapped in a RuntimeException.
                if (error instanceof Exception) {
                    errorCallback.setException((Exception) error);
                } else {
                    errorCallback.setException(new RuntimeException(error));
                }

                // Returns an empty Maybe once the error has been handed to the callback, so the
                // chain completes without a value.
                return MaybeEmpty.INSTANCE;
            }
        }
    }

    /**
     * The constructor only stores both values. Whether captured fits caseId is checked later, when
     * apply casts it.
     */
    public MappingFunction(Object captured, int caseId) {
        this.caseId = caseId;

        this.captured = captured;
    }
}
