/*
 * Turns the value emitted upstream into the next step of an RxJava chain, with kind picking the
 * behaviour. Kinds 0, 1 and 5 bundle that value with the two stored objects into a Triple. Kinds
 * 2, 3, 4, 6 and 7 return a Single or Completable built from the repository and view-model objects
 * held in first and second. The fields never change after construction, so one instance can be
 * applied repeatedly. Kind 7 runs its lookups through the repository's DAO fields during apply
 * itself, before anything is subscribed.
 */
package app.chat.rx;


import com.lannevel.android.data.dto.topic.CreatingTopicResult;
import com.lannevel.android.data.dto.topic.RemovingConnectionParams;
import com.lannevel.android.data.dto.topic.RemovingInvitationData;
import com.lannevel.android.data.dto.topic.RemovingInvitationParams;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.message.MessageViewModel;
import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import app.chat.data.CreatedTopicTask;
import app.chat.data.InvitationRemovalMapper;
import app.message2.TopicActionCallable;
import app.message2.TopicRepository;
import app.message.MessageTask;

import androidx.paging.PagingData;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.Triple;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;
import kotlin.jvm.internal.Ref;

/**
 * One Function whose behaviour is chosen by kind. The types of first, second and the applied value
 * depend on kind, and a mismatch fails with ClassCastException only when apply runs. Any kind
 * outside 0 to 7 throws AssertionError in the default branch.
 */
public final class DispatchingMapper implements Function {
    public final int kind;
    /**
     * For kind 5, first holds the subDid and second the topicDid, the reverse of their order in
     * the resulting Triple.
     */
    public final Object first;
    public final Object second;

    public DispatchingMapper(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object it) {
        switch (this.kind) {
            case 0: {
                CreatingTopicJWTWithDids creatingTopicJWTWithDids = (CreatingTopicJWTWithDids) this.first;
                String invitationDid = (String) this.second;
                TopicResponseDto response = (TopicResponseDto) it;
                // Keeps the request, the invitation DID and the response together for the next
                // stage of the chain.
                return new Triple<>(creatingTopicJWTWithDids, invitationDid, response);
            }
            case 1: {
                RemovingConnectionParams removingConnectionParams = (RemovingConnectionParams) this.first;
                Ref.ObjectRef createdTime = (Ref.ObjectRef) this.second;
                TopicResponseDto response = (TopicResponseDto) it;
                // createdTime is a Ref.ObjectRef, so its element is read when apply runs, not when
                // this mapper was built; a value written to it after construction is the one
                // placed in the Triple.
                return new Triple<>(removingConnectionParams, createdTime.element, response);
            }
            case 2: {
                TopicRepository topicRepository = (TopicRepository) this.first;
                String topicName = (String) this.second;
                TopicResponseDto response = (TopicResponseDto) it;
                Object result = response.getResult();
                // A result of any other type counts as missing rather than failing with a cast
                // error.
                CreatingTopicResult creatingTopicResult = result instanceof CreatingTopicResult ? (CreatingTopicResult) result : null;
                IllegalStateException error;
                if (creatingTopicResult == null) {
                    error = new IllegalStateException("cannot cast to InvitationCreationResult in creatTopicSingle");
                } else {
                    // A response that carries an error fails with the same message as a missing
                    // result, so the two cases cannot be told apart from the exception.
                    if (response.getError() == null) {
                        String topicDid = creatingTopicResult.getTopicDID();
                        String subDid = creatingTopicResult.getSubDID();
                        CreatedTopicTask createdTopicTask = new CreatedTopicTask(topicRepository, topicDid, topicName, response,
                                creatingTopicResult, subDid);
                        CompletableFromCallable saveTopic = new CompletableFromCallable(createdTopicTask);
                        Single topicDidSingle = Single.just(topicDid);
                        // SingleDelayWithCompletable subscribes to the save first and emits
                        // topicDid only after it completes; if saving fails, that error is emitted
                        // instead of the DID.
                        return new SingleDelayWithCompletable<>(topicDidSingle, saveTopic);
                    }
                    error = new IllegalStateException("cannot cast to InvitationCreationResult in creatTopicSingle");
                }
                return Single.error(error);
            }
            case 3: {
                ConnectionViewModel connectionViewModel = (ConnectionViewModel) this.first;
                String topicDid = (String) this.second;
                Topic topic = (Topic) it;
                // Only a topic whose room status is "connected" gets connection tracking. Every
                // other status, including null, uses CompletableEmpty.INSTANCE instead.
                Completable completable = Intrinsics.areEqual(topic.getRoomStatus(), "connected")
                        ? connectionViewModel.trackConnection(connectionViewModel.topicRepository.removeConnection(topic.getTopicDID()))
                        : CompletableEmpty.INSTANCE;
                TopicRepository topicRepository = connectionViewModel.topicRepository;
                TopicActionCallable topicActionCallable = new TopicActionCallable(topicRepository, topicDid, 0);
                // andThen runs the TopicActionCallable only after the removal completes, so a
                // failed removal skips it; for a topic that is not connected it runs as soon as
                // the empty Completable completes.
                return completable.andThen(new CompletableFromCallable(topicActionCallable));
            }
            case 4: {
                MessageViewModel messageViewModel = (MessageViewModel) this.first;
                String messageId = (String) this.second;
                Boolean isConnected = (Boolean) it;
                // The callable is only built here; CompletableFromCallable calls it each time the
                // returned Completable is subscribed.
                return new CompletableFromCallable(new MessageTask(isConnected, messageViewModel, messageId));
            }
            case 5: {
                String topicDid = (String) this.second;
                String subDid = (String) this.first;
                PagingData pagingData = (PagingData) it;
                // The emitted PagingData leads the Triple, followed by topicDid and subDid.
                return new Triple<>(pagingData, topicDid, subDid);
            }
            case 6: {
                MessageViewModel messageViewModel = (MessageViewModel) this.first;
                File file = (File) this.second;
                // The emitted value is ignored; only the stored view model and file feed the task.
                return new CompletableFromCallable(new DeferredTask(messageViewModel, file, 3));
            }
            case 7: {
                ParticipantsViewModel participantsViewModel = (ParticipantsViewModel) this.first;
                Long invitationId = (Long) this.second;
                String topicDid = (String) it;
                TopicRepository topicRepository = participantsViewModel.topicRepository;
                // Unboxing throws NullPointerException if second holds a null Long.
                long invitationIdValue = invitationId;
                String userDid = topicRepository.accountStore.getUserDid();
                IllegalStateException error;
                Completable removal;
                // The checks run in a fixed order: user, topic, participant, invitation,
                // invitation DID. The first one that finds nothing picks the
                // IllegalStateException, and the lookups after it are skipped.
                if (userDid == null) {
                    error = new IllegalStateException("cannot find user");
                } else {
                    Topic topic = topicRepository.topicDao.findByTopicDid(topicDid);
                    if (topic == null) {
                        error = new IllegalStateException(Intrinsics.stringPlus("cannot find topic topicDid: ", topicDid));
                    } else {
                        Participant participant = topicRepository.participantDao.findMeByTopicDid(topicDid);
                        if (participant == null) {
                            error = new IllegalStateException(Intrinsics.stringPlus("cannot find me in removeInvitation topicDid: ",
                                    topicDid));
                        } else {
                            Invitation invitation = topicRepository.invitationDao.findById(invitationIdValue);
                            if (invitation == null) {
                                error = new IllegalStateException(Intrinsics.stringPlus("cannot find invitation in removeInvitation, topicDid: ",
                                        topicDid));
                            } else {
                                String invitationDid = invitation.getInvitationDid();
                                if (invitationDid != null) {
                                    // Sends the removal request, waits for the matching response and then removes the invitation locally.
                                    long requestNumber = topicRepository.requestIdGenerator.next("remove_invitation");
                                    TopicJwtHolder topicApi = topicRepository.topicRemoteDataSource;
                                    String requestId = String.valueOf(requestNumber);
                                    String subDid = participant.getSubDid();
                                    RemovingInvitationParams params = new RemovingInvitationParams(userDid, subDid,
                                            topicDid, invitationDid);
                                    RemovingInvitationData data = new RemovingInvitationData(requestId, "2.0",
                                            "remove_invitation", params);
                                    Flowable responses = topicApi.encryptedTopicFlow;
                                    ResponseDispatcher sendRequest = new ResponseDispatcher(topicApi, data, 1);
                                    Action emptyAction = Functions.EMPTY_ACTION;
                                    // sendRequest runs when the response stream is subscribed, so
                                    // the request goes out only once this chain is subscribed.
                                    FlowableDoOnLifecycle requestOnSubscribe = new FlowableDoOnLifecycle<>(responses, sendRequest, Functions.EMPTY_LONG_CONSUMER, emptyAction);
                                    RequestIdFilter requestIdFilter = new RequestIdFilter(requestId, 2);
                                    // Only responses that pass the filter for this requestId get
                                    // through; firstOrError takes the first one and fails if the
                                    // stream completes before any arrives.
                                    Single response = new FlowableFilter<>(requestOnSubscribe, requestIdFilter).firstOrError();
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    // If no matching response arrives within 10 seconds, the
                                    // Single fails with a TimeoutException.
                                    Single timedResponse = response.timeout(10L, unit);
                                    ChatRxFunctions responseMapper = ChatRxFunctions.TopicResponseSuccessCheck;
                                    SingleMap mappedResponse = new SingleMap<>(timedResponse, responseMapper);
                                    ErrorResponseHandler errorResponseHandler = ErrorResponseHandler.INSTANCE;
                                    // Errors from the wait or from the success check go to
                                    // ErrorResponseHandler, which supplies the Single to continue
                                    // with.
                                    SingleResumeNext handledResponse = new SingleResumeNext<>(mappedResponse, errorResponseHandler);
                                    InvitationRemovalMapper invitationRemovalMapper = new InvitationRemovalMapper(invitation,
                                            topic, topicRepository, topicDid);
                                    // InvitationRemovalMapper turns the handled response into the
                                    // Completable that finishes the removal; an error that is
                                    // still present after the handler never reaches it.
                                    removal = new SingleFlatMapCompletable<>(handledResponse, invitationRemovalMapper);
                                    return participantsViewModel.trackConnection(removal);
                                }
                                error = new IllegalStateException("cannot find invitation did in removeInvitation");
                            }
                        }
                    }
                }
                // Failure paths still go through trackConnection, so callers see these errors
                // through the same wrapper as errors from the network path.
                removal = new CompletableError(error);
                return participantsViewModel.trackConnection(removal);
            }
            default: {
                throw new AssertionError(kind);
            }
        }
    }

    /**
     * Shortcut for kind 5. It takes (topicDid, subDid) but stores subDid in first and topicDid in
     * second, unlike the general constructor, which keeps its argument order.
     */
    public DispatchingMapper(String topicDid, String subDid) {
        this.kind = 5;
        this.second = topicDid;
        this.first = subDid;
    }
}
