/*
 * Serves as an RxJava Function with two behaviours, chosen by the variant given to the
 * constructor, both working on a ConnectConnectionViewModel and its TopicRepository. Variant 0
 * takes an inviter sub-DID and returns the topic store's room-title update for it. Any other
 * variant takes the TopicResponseDto from verifying a connection code and turns it into work to
 * run. That work is an error action when verification failed, a callback when the topic is already
 * cached or stored, or a full accept-invitation exchange when the topic is new. The exchange sends
 * an acceptance request over the encrypted topic stream, waits up to four seconds for the matching
 * reply and maps it to a completable through ConnectAuthFunction.
 */
package app.ui.connection;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.AcceptingInvitationData;
import com.lannevel.android.data.dto.topic.AcceptingInvitationParams;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.jwt.encrypt.EncryptorUtils;
import com.lannevel.android.data.jwt.encrypt.topic.AcceptingInvitationJWTWithDid;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import java.io.IOException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.chat.rx.ConnectionMapper;
import app.chat.rx.RequestIdMatcher;
import app.chat.rx.ResponseDispatcher;
import app.chat.rx.TopicJwtHolder;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import app.message2.AcceptInvitationConsumer;
import app.message2.CallbackRunnable;
import app.message2.ResponseAction;
import app.message2.TopicRepository;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;
import com.nimbusds.jose.JOSEException;
import java.security.GeneralSecurityException;

public final  class  ConnectInvitationStep   implements  Function {

    /**
     * Selects the branch in apply: 0 for the room-title update, any other value for handling a
     * verification response.
     */
    public final   int variant;
    public final   ConnectConnectionViewModel viewModel;
    /**
     * Holds the invitation code for the verification branch but the room title for variant 0, so
     * callers must pass the value the chosen variant expects.
     */
    public final   String invitationCode;

    public   ConnectInvitationStep (ConnectConnectionViewModel viewModel, String invitationCode, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.invitationCode = invitationCode;
    }

    @Override
    public final  Object apply(Object input)
       throws IOException, InvalidKeySpecException, ParseException, JOSEException, GeneralSecurityException {
        switch (variant) {
            case 0: {
                // the string field holds the room title in this variant
                ConnectConnectionViewModel viewModel = this.viewModel;
                String roomTitle = this.invitationCode;
                String inviterSubDid = (String) input;
                // Each Intrinsics check throws when its value is null, so null input fails here
                // before the repository is touched.
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(inviterSubDid, "inviterSubDid");
                TopicRepository repository = viewModel.topicRepository;
                Intrinsics.checkNotNullExpressionValue(roomTitle, "roomTitle");
                Objects.requireNonNull(repository);
                // The update is keyed by the sub-DID that arrived as input, with the title taken
                // from the constructor, and the store's result is returned as is.
                return repository.topicStore.updateRoomTitle(inviterSubDid, roomTitle);
            }
            default: {
                ConnectConnectionViewModel viewModel = this.viewModel;
                String invitationCode = this.invitationCode;
                TopicResponseDto verifyResponse = (TopicResponseDto) input;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(invitationCode, "$invitationCode");
                Intrinsics.checkNotNullParameter(verifyResponse, "verifyResponse");
                Completable completable;
                // Both conditions are needed: a response without an error can still carry some
                // other result type. That case goes to the error action below, as does any
                // response that has an error.
                if (verifyResponse.getError() == null
                        && verifyResponse.getResult() instanceof ConnectionCodeVerificationResult) {
                    TopicRepository repository = viewModel.topicRepository;
                    String topicDid = ((ConnectionCodeVerificationResult) verifyResponse.getResult()).getTopicDID();
                    Objects.requireNonNull(repository);
                    Intrinsics.checkNotNullParameter(topicDid, "topicDid");
                    Action action;
                    // A topic already in the invitation cache skips the server exchange and only
                    // runs the callback action.
                    if (repository.invitationCache.containsTopic(topicDid)) {
                        action = new CallbackRunnable(viewModel, 1);
                    } else {
                        TopicRepository knownTopicRepository = viewModel.topicRepository;
                        String knownTopicDid = ((ConnectionCodeVerificationResult) verifyResponse.getResult())
                                .getTopicDID();
                        Objects.requireNonNull(knownTopicRepository);
                        Intrinsics.checkNotNullParameter(knownTopicDid, "topicDid");
                        // A topic the store already holds falls through to ConnectStateRunnable
                        // below; only a null lookup starts the accept exchange.
                        if (knownTopicRepository.topicStore.findTopic(knownTopicDid) == null) {
                            // the topic is not known yet: accept the invitation
                            TopicRepository acceptRepository = viewModel.topicRepository;
                            String invitationDid = ((ConnectionCodeVerificationResult) verifyResponse.getResult())
                                    .getInvitationDID();
                            // Falls back to the topic DID when no invitation DID came back; for
                            // example, invitationDID null and topicDID "abc" give did "abc".
                            String did = invitationDid == null
                                    ? ((ConnectionCodeVerificationResult) verifyResponse.getResult()).getTopicDID()
                                    : invitationDid;
                            String inviterSubDid = ((ConnectionCodeVerificationResult) verifyResponse.getResult())
                                    .getInviterSubDID();
                            String nextPubKey = ((ConnectionCodeVerificationResult) verifyResponse.getResult())
                                    .getNextPubKey();
                            Objects.requireNonNull(acceptRepository);
                            Intrinsics.checkNotNullParameter(did, "invitationDid");
                            Intrinsics.checkNotNullParameter(inviterSubDid, "inviterSubDid");
                            // The inviter sub-DID and next public key have no fallback, so a null
                            // from the verification result throws here rather than later in the
                            // JWT generator.
                            Intrinsics.checkNotNullParameter(nextPubKey, "nextPublicKey");
                            String userId = acceptRepository.accountStore.getCurrentUserId();
                            Single acceptResult;
                            // Without a current user the accept Single fails with
                            // IllegalStateException when subscribed, and that error still flows
                            // through ConnectAuthFunction and trackConnection below.
                            if (userId == null) {
                                acceptResult = Single.error(new IllegalStateException("cannot find user"));
                            } else {
                                // The id is generated once and used both in the request payload
                                // and in the matcher, so that only the reply to this request is
                                // taken.
                                String requestId = String.valueOf(
                                        acceptRepository.requestIdGenerator.generate("accept_invitation"));
                                TopicJwtHolder api = acceptRepository.topicRemoteDataSource;
                                Objects.requireNonNull(api);
                                Intrinsics.checkNotNullParameter(requestId, "requestId");
                                AcceptingInvitationJWTWithDid jwtWithDid = api.jwtGenerator
                                        .generateAcceptingInvitationJWT(did, inviterSubDid, nextPubKey);
                                Single response;
                                // If the generator returns null the response Single fails, which
                                // skips the success handler and the mapper and surfaces as the
                                // accept error.
                                if (jwtWithDid == null) {
                                    response = Single.error(
                                            new IllegalStateException("failed to generate invitationAcceptanceJWS"));
                                } else {
                                    String mySubDid = jwtWithDid.getMySubDid();
                                    // The next public key from the generator is re-encoded as a
                                    // JSON-style key string before it goes into the params.
                                    String nextPublicKeyJson = EncryptorUtils.INSTANCE
                                            .toJsonStylePublicKey(jwtWithDid.getNextPublicKey())
                                            .toJSONString();
                                    String jwe = jwtWithDid.getJwe();
                                    String messageId = jwtWithDid.getMessageId();
                                    MessageDto.TextMessageDto message = new MessageDto.TextMessageDto(messageId, jwe,
                                            null, null);
                                    // The params carry the user id, the generator's sub-DID, the
                                    // original invitation code, the inviter sub-DID, the JSON key
                                    // and the JWE wrapped as a text message.
                                    AcceptingInvitationParams params = new AcceptingInvitationParams(userId,
                                            mySubDid, invitationCode, inviterSubDid, nextPublicKeyJson, message);
                                    // The payload uses the same "accept_invitation" label that was
                                    // passed to the id generator, plus the version string "2.0".
                                    AcceptingInvitationData data = new AcceptingInvitationData(requestId, "2.0",
                                            "accept_invitation", params);
                                    Observable responses = api.encryptedTopicFlow.toObservable();
                                    // sends the request once the response stream is subscribed
                                    ResponseDispatcher sender = new ResponseDispatcher(api, data, 2);
                                    Action emptyAction = Functions.EMPTY_ACTION;
                                    // The sender runs from the onSubscribe hook, after the filter
                                    // below has subscribed to the response stream, so a quick
                                    // reply is not missed; disposal does nothing extra.
                                    ObservableDoOnLifecycle withRequest = new ObservableDoOnLifecycle<>(responses,
                                            sender, emptyAction);
                                    RequestIdMatcher matcher = new RequestIdMatcher(requestId, 3);
                                    // firstOrError takes the first reply the matcher lets through;
                                    // if the stream completes before one arrives, the Single fails
                                    // with NoSuchElementException.
                                    Single firstResponse = new ObservableFilter<>(withRequest, matcher).firstOrError();
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    // If no matching reply arrives within 4 seconds, the Single
                                    // fails with a TimeoutException.
                                    response = firstResponse.timeout(4L, unit);
                                }
                                AcceptInvitationConsumer handler = new AcceptInvitationConsumer(acceptRepository,
                                        invitationCode, did, inviterSubDid);
                                // The consumer sees the reply only on success and before the
                                // mapper, so its side effects run ahead of the mapped value.
                                SingleDoOnSuccess handled = new SingleDoOnSuccess<>(response, handler);
                                ConnectionMapper mapper = new ConnectionMapper(inviterSubDid, 1);
                                acceptResult = new SingleMap<>(handled, mapper);
                            }
                            // ConnectAuthFunction turns the mapped value into a completable;
                            // errors from any earlier step skip it and end the completable with
                            // that error.
                            ConnectAuthFunction resultHandler = new ConnectAuthFunction(viewModel, 1);
                            // This branch returns whatever trackConnection returns, not the
                            // completable variable, so the action-based paths below never apply to
                            // a new topic.
                            return viewModel.trackConnection(new SingleFlatMapCompletable<>(acceptResult, resultHandler));
                        }
                        action = new ConnectStateRunnable(viewModel, 2);
                    }
                    // CompletableFromAction defers the chosen action until subscription and runs
                    // it once for each subscriber.
                    completable = new CompletableFromAction(action);
                } else {
                    // The error action gets the whole response together with the view model.
                    ResponseAction errorAction = new ResponseAction(verifyResponse, viewModel, 2);
                    completable = new CompletableFromAction(errorAction);
                }
                return completable;
            }
        }
    }
}
