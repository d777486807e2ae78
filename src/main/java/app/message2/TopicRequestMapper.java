/*
 * Turns two kinds of input into reactive work for a TopicRepository, chosen by mode. Mode 0 takes
 * a pushed TopicResponseDto and dispatches on its method string: notify_remove_invitation,
 * notify_invitation_acceptance, notify_remove_connection or notify_create_invitation. It returns a
 * Completable that runs the matching callable, or fails with IllegalStateException when params
 * have the wrong type or stored data is missing. Any other mode takes a topic name, sends a
 * create_topic request through the topic client's response stream, waits up to 15 seconds for the
 * reply carrying the same request ID, and flat-maps that reply through a DispatchingMapper. DAO
 * reads and decryption run synchronously inside apply, while the returned callables run only on
 * subscription.
 */
package app.message2;

import app.chat.rx.CallbackHandler;
import app.chat.rx.DispatchingMapper;
import app.chat.rx.TopicJwtHolder;
import app.chat.rx.TriggerMatcher;
import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.CreatingTopicData;
import com.lannevel.android.data.dto.topic.CreatingTopicParams;
import com.lannevel.android.data.dto.topic.NotifyingCreateInvitationParams;
import com.lannevel.android.data.dto.topic.NotifyingInvitationAcceptanceParams;
import com.lannevel.android.data.dto.topic.NotifyingInvitationAcceptanceParamsData;
import com.lannevel.android.data.dto.topic.NotifyingRemoveConnectionParams;
import com.lannevel.android.data.dto.topic.NotifyingRemoveInvitationParams;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.MessageColor;
import com.lannevel.android.data.entity.NextKey;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;
import com.lannevel.android.data.jwt.MessageUtils;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleFlatMap;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import kotlin.text.StringsKt;

public final class TopicRequestMapper implements Function {
    public final int mode;
    /**
     * Supplies the DAOs, preferences, decryptor and remote source that every branch reads.
     */
    public final TopicRepository owner;

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0: {
                final TopicRepository owner = this.owner;
                final TopicResponseDto topicResponseDto = (TopicResponseDto) input;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(topicResponseDto, "topicResponseDto");
                final String method = topicResponseDto.getMethod();
                // A null method and an unrecognised method both complete, the same result as an
                // invitation that already exists.
                if (method != null) {
                    // Each of these stays null unless its branch's params pass the instanceof
                    // check; null then means the params were absent or of another type.
                    NotifyingCreateInvitationParams createInvitationParams = null;
                    NotifyingRemoveConnectionParams removeConnectionParams = null;
                    NotifyingInvitationAcceptanceParamsData acceptanceData = null;
                    NotifyingRemoveInvitationParams removeInvitationParams = null;
                    // Set only by a branch whose params could not be read; after the switch it
                    // becomes the failing Completable.
                    IllegalStateException error;
                    switch (method) {
                        case "notify_remove_invitation": {
                            final Object params = topicResponseDto.getParams();
                            // instanceof is false for null, so missing params and params of
                            // another type both fall through to the read error.
                            if (params instanceof NotifyingRemoveInvitationParams) {
                                removeInvitationParams = (NotifyingRemoveInvitationParams) params;
                            }
                            if (removeInvitationParams != null) {
                                final String invitationDID = removeInvitationParams.getInvitationDID();
                                // The invitation DID goes into TopicActionCallable with mode 1,
                                // which runs only when the Completable is subscribed.
                                final TopicActionCallable deleteAction = new TopicActionCallable(owner, invitationDID, 1);
                                return new CompletableFromCallable(deleteAction);
                            }
                            error = new IllegalStateException("cannot read response of handleRemoveInvitation params");
                            break;
                        }
                        case "notify_invitation_acceptance": {
                            final Object params = topicResponseDto.getParams();
                            NotifyingInvitationAcceptanceParams acceptanceParams;
                            if (params instanceof NotifyingInvitationAcceptanceParams) {
                                acceptanceParams = (NotifyingInvitationAcceptanceParams) params;
                            } else {
                                acceptanceParams = null;
                            }
                            if (acceptanceParams != null) {
                                // A null topic inside valid params gives the same read error as
                                // params of the wrong type.
                                acceptanceData = acceptanceParams.getTopic();
                            }
                            if (acceptanceData != null) {
                                // The lookup runs at once inside apply, so the topic must already
                                // be stored when the notification arrives; otherwise a failing
                                // Completable names the topic DID.
                                final Topic topic = owner.topicDao.findByTopicDid(acceptanceData.getTopicDID());
                                IllegalStateException topicError;
                                if (topic == null) {
                                    topicError = new IllegalStateException(String.join("", "cannot get topic in handleNotifiedInvitationAcceptance topicDid: ",
                                            acceptanceData.getTopicDID()));
                                } else {
                                    // The next key, the topic's used colors and the raw message
                                    // are read synchronously to feed decryption.
                                    final NextKey nextKey = owner.nextKeyDao.getNextKey(topic.getTopicDID());
                                    final List<String> usedColors = owner.messageDao.getUsedColors(topic.getTopicDID());
                                    // Only the first raw message is read even if several arrive;
                                    // an empty list gives null and skips decryption.
                                    final MessageDto rawMessage = CollectionsKt.firstOrNull(acceptanceData.getRawMessages());
                                    if (rawMessage != null) {
                                        // Decryption also receives a random message color built
                                        // from the used colors and a GetOrInsertInvitationFunction
                                        // bound to the repository; a null result means it produced
                                        // nothing.
                                        final DecryptAcceptingInvitationResult result = MessageUtils.INSTANCE.decryptAcceptInvitationMessage(rawMessage,
                                                owner.messageDecryptor, topic.getTopicDID(), nextKey,
                                                MessageColor.Companion.createRandomMessageColor(usedColors),
                                                new GetOrInsertInvitationFunction(owner));
                                        if (result != null) {
                                            // TopicTaskCallable runs on subscription with the
                                            // decrypted result and the stored topic.
                                            final TopicTaskCallable acceptanceAction = new TopicTaskCallable(owner, result, topic, 0);
                                            return new CompletableFromCallable(acceptanceAction);
                                        }
                                    }
                                    // Reached both for an empty raw message list and for a null
                                    // decryption result, so the message does not tell them apart.
                                    topicError = new IllegalStateException("cannot decrypt invitationAcceptanceMessage in handleNotifiedInvitationAcceptance");
                                }
                                return new CompletableError(topicError);
                            }
                            error = new IllegalStateException("cannot read notifying acceptance invitation params");
                            break;
                        }
                        case "notify_remove_connection": {
                            final Object params = topicResponseDto.getParams();
                            if (params instanceof NotifyingRemoveConnectionParams) {
                                removeConnectionParams = (NotifyingRemoveConnectionParams) params;
                            }
                            if (removeConnectionParams != null) {
                                // The topic DID comes from the params' nested topic-with-messages
                                // object, and the topic is fetched synchronously before any
                                // Completable is built.
                                final String topicDID = removeConnectionParams.getTopicWithMessages().getTopicDID();
                                final Topic topic = owner.topicDao.getTopic(topicDID);
                                if (topic == null) {
                                    final IllegalStateException topicError = new IllegalStateException(String.join("", "cannot get topic in handleNotifiedRemoveConnection topicDid: ",
                                            topicDID));
                                    return new CompletableError(topicError);
                                }
                                // This ConnectionTask overload takes the params together with the
                                // fetched topic; the create-invitation branch uses a different
                                // overload.
                                final ConnectionTask notificationAction = new ConnectionTask(owner, removeConnectionParams, topicDID, topic);
                                return new CompletableFromCallable(notificationAction);
                            }
                            error = new IllegalStateException("cannot read response in handleNotifiedRemoveConnection()");
                            break;
                        }
                        case "notify_create_invitation": {
                            final Object params = topicResponseDto.getParams();
                            if (params instanceof NotifyingCreateInvitationParams) {
                                createInvitationParams = (NotifyingCreateInvitationParams) params;
                            }
                            if (createInvitationParams != null) {
                                final String topicDID = createInvitationParams.getTopic().getTopicDID();
                                final String invitationDID = createInvitationParams.getInvitationDID();
                                // existsByTopic is queried with the invitation DID. A stored match
                                // ends the branch with success, so a repeated notification never
                                // reaches ConnectionTask again.
                                if (owner.invitationDao.existsByTopic(invitationDID)) {
                                    return Completable.complete();
                                }
                                Long expiration;
                                Invitation invitation;
                                // When StringsKt.toLongOrNull returns null, the invitation is built
                                // with expiration 0.
                                invitation = new Invitation(createInvitationParams.getTopic().getTopicDID(), invitationDID,
                                        null,
                                        Long.valueOf((expiration = StringsKt.toLongOrNull(createInvitationParams.getExpirationTimeInMillis())) != null
                                                ? expiration.longValue() : 0L), null, false, false, 84, null);
                                // Nothing is written while apply runs; ConnectionTask gets the new
                                // invitation and the params on subscription.
                                final ConnectionTask notificationAction = new ConnectionTask(owner, invitation, createInvitationParams, topicDID);
                                return new CompletableFromCallable(notificationAction);
                            }
                            error = new IllegalStateException("cannot read notifying create invitation params");
                            break;
                        }
                        default:
                            return Completable.complete();
                    }
                    // Only branches whose params failed to read get here, each with its own
                    // message.
                    return new CompletableError(error);
                }
                return Completable.complete();
            }
            default: {
                final TopicRepository owner = this.owner;
                final String topicName = (String) input;
                Objects.requireNonNull(owner);
                Intrinsics.checkNotNullParameter(topicName, "topicName");
                // A missing user DID fails the Single before any request ID is taken, so no
                // request is sent.
                final String userDid = owner.userDao.getUserDid();
                Single result;
                if (userDid == null) {
                    result = Single.error(new IllegalStateException("cannot find user"));
                } else {
                    // The ID comes from preferences under the create_topic key and is turned into
                    // a string because both the request data and TriggerMatcher take it as text.
                    final String requestId = String.valueOf(owner.sharedPreferences.createRequestId("create_topic"));
                    final TopicJwtHolder topicClient = owner.topicRemoteDataSource;
                    Objects.requireNonNull(topicClient);
                    Intrinsics.checkNotNullParameter(requestId, "requestId");
                    // The Triple's first element is the JWT with its DIDs and its second a text
                    // message; the third is not read. A null Triple fails without sending
                    // anything.
                    final Triple jwtPair = topicClient.topicJWTEncryptor.generateCreatingTopicJWT();
                    Single request;
                    if (jwtPair == null) {
                        request = Single.error(new IllegalStateException("cannot generate creating topic jwt"));
                    } else {
                        final CreatingTopicJWTWithDids jwt = (CreatingTopicJWTWithDids) jwtPair.getFirst();
                        final MessageDto.TextMessageDto message = (MessageDto.TextMessageDto) jwtPair.getSecond();
                        // The params combine the user DID, the JWT's sub DID and topic DID, and
                        // the message; they are wrapped below with the request ID, version "2.0"
                        // and method "create_topic".
                        final CreatingTopicParams params = new CreatingTopicParams(userDid, jwt.getSubDid(), jwt.getTopicDid(),
                                message);
                        final CreatingTopicData data = new CreatingTopicData(requestId, "2.0", "create_topic", params);
                        final Flowable responses = topicClient.encryptedTopicFlow;
                        final CallbackHandler sender = new CallbackHandler(topicClient, data, 2);
                        final Action emptyAction = Functions.EMPTY_ACTION;
                        // CallbackHandler is the subscribe hook on the response stream, so the
                        // request is dispatched only when that stream is subscribed, not at apply
                        // time. The empty consumer and action ignore request and cancel signals.
                        final Flowable sentRequest = new FlowableDoOnLifecycle<>(responses, sender, Functions.EMPTY_LONG_CONSUMER, emptyAction);
                        final TriggerMatcher matcher = new TriggerMatcher(requestId, 3);
                        // TriggerMatcher, built from the request ID, filters replies, and
                        // firstOrError takes the first one that passes. If the stream completes
                        // first, the Single fails with NoSuchElementException.
                        final Single response = new FlowableFilter<>(sentRequest, matcher).firstOrError();
                        final TimeUnit unit = TimeUnit.SECONDS;
                        // If no matching reply arrives within 15 seconds, the Single fails with
                        // TimeoutException and the upstream subscription is disposed.
                        request = response.timeout(15L, unit);
                    }
                    final DispatchingMapper mapper = new DispatchingMapper(owner, topicName, 2);
                    // DispatchingMapper runs only on a successful reply; earlier errors such as a
                    // missing user, a null JWT or a timeout pass through unchanged.
                    result = new SingleFlatMap<>(request, mapper);
                }
                return result;
            }
        }
    }

    public TopicRequestMapper(TopicRepository owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
