/*
 * RxJava function for the connection-creation screen with two behaviours chosen by switch_field.
 * Case 0 takes the authentication flag; for an authenticated user with a stored DID, it builds
 * topic and invitation JWTs into a create_connection request, ties that request to subscription of
 * the remote data source's encrypted topic stream, and waits up to ten seconds for the reply
 * carrying the same request id. It then maps that reply to the invitation result. Any other value
 * formats a remaining-time Long with the view model's timeFormat.
 */
package ui.createconnection;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.CreatingConnectionData;
import com.lannevel.android.data.dto.topic.CreatingConnectionParams;
import com.lannevel.android.data.jwt.encrypt.topic.CreatingTopicJWTWithDids;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;

import app.chat.rx.CallbackHandler;
import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;
import app.chat.rx.DispatchingMapper;
import app.chat.rx.TopicJwtHolder;
import app.chat.rx.RequestDispatcher;
import app.chat.rx.TriggerMatcher;
import app.message2.TopicRepository;

import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import java.util.concurrent.TimeUnit;

public final class CreateConnectionFunction implements Function {
    /**
     * Picks the branch in apply: 0 for connection creation, any other value for time formatting.
     */
    public final int switch_field;
    public final CreateConnectionViewModel viewModel;

    public CreateConnectionFunction(final CreateConnectionViewModel viewModel, final int switch_field) {
        this.switch_field = switch_field;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(final Object o) throws InvalidKeySpecException {
        switch (this.switch_field) {
            default:
                final CreateConnectionViewModel createConnectionViewModel = this.viewModel;
                final Long n = (Long)o;
                Intrinsics.checkNotNullParameter(createConnectionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(n, "remainedExpirationTime");
                // The remaining milliseconds are wrapped as a Date counted from the epoch, so
                // 90000 becomes the instant 00:01:30 UTC, and timeFormat decides which part of it
                // is shown.
                return createConnectionViewModel.timeFormat.format(new Date(n.longValue()));
            case 0:
                final CreateConnectionViewModel createConnectionViewModel2 = this.viewModel;
                final Boolean b = (Boolean)o;
                Intrinsics.checkNotNullParameter(createConnectionViewModel2, "this$0");
                Intrinsics.checkNotNullParameter(b, "isAuthenticated");
                Single single;
                if (b) {
                    final TopicRepository repository = createConnectionViewModel2.topicRepository;
                    // Passed to RequestDispatcher below along with the repository, on the success
                    // path of the reply.
                    final ConnectionErrorLogger connectionErrorLogger = new ConnectionErrorLogger(createConnectionViewModel2);
                    Objects.requireNonNull(repository);
                    final String userDid = repository.userDao.getUserDid();
                    // Each failure in this branch is returned as an error Single instead of being
                    // thrown, so it reaches the subscriber through onError.
                    if (userDid == null) {
                        single = Single.error(new IllegalStateException("cannot find user"));
                    }
                    else {
                        // The request id drawn for "create_connection" is used twice: it goes into
                        // the request body, and TriggerMatcher later uses it to pick out the
                        // matching reply.
                        final String requestId = String.valueOf(repository.sharedPreferences.createRequestId("create_connection"));
                        final TopicJwtHolder topicRemoteDataSource = repository.topicRemoteDataSource;
                        Objects.requireNonNull(topicRemoteDataSource);
                        Intrinsics.checkNotNullParameter(requestId, "requestId");
                        // The triple holds the topic JWT with its DIDs, the first text message and
                        // the direction; null means it could not be generated.
                        final Triple generateCreatingTopicJWT = topicRemoteDataSource.topicJWTEncryptor.generateCreatingTopicJWT();
                        Single single2;
                        if (generateCreatingTopicJWT == null) {
                            single2 = Single.error(new IllegalStateException("cannot generate creating topic jwt"));
                        }
                        else {
                            final CreatingTopicJWTWithDids creatingTopicJWTWithDids = (CreatingTopicJWTWithDids)generateCreatingTopicJWT.getFirst();
                            final MessageDto.TextMessageDto textMessageDto = (MessageDto.TextMessageDto)generateCreatingTopicJWT.getSecond();
                            final String direction = (String)generateCreatingTopicJWT.getThird();
                            // The invitation JWT is built for the new topic's sub DID and topic
                            // DID; the pair holds that JWT and the second text message.
                            final Pair generateCreatingInvitationJWT = topicRemoteDataSource.topicJWTEncryptor.generateCreatingInvitationJWT(creatingTopicJWTWithDids.getSubDid(), creatingTopicJWTWithDids.getTopicDid());
                            if (generateCreatingInvitationJWT != null) {
                                final String s = (String)generateCreatingInvitationJWT.getFirst();
                                final MessageDto.TextMessageDto textMessageDto2 = (MessageDto.TextMessageDto)generateCreatingInvitationJWT.getSecond();
                                final String subDid = creatingTopicJWTWithDids.getSubDid();
                                final String topicDid = creatingTopicJWTWithDids.getTopicDid();
                                // Both messages go in the one request, topic message first.
                                final List messages = CollectionsKt.listOf(new MessageDto.TextMessageDto[] { textMessageDto, textMessageDto2 });
                                final CreatingConnectionParams params = new CreatingConnectionParams(userDid, subDid, topicDid, s, direction, messages);
                                // Request envelope carrying the version string "2.0" and the
                                // method name create_connection.
                                final CreatingConnectionData data = new CreatingConnectionData(requestId, "2.0", "create_connection", params);
                                final Flowable encryptedTopicFlow = topicRemoteDataSource.encryptedTopicFlow;
                                final CallbackHandler callbackHandler = new CallbackHandler(topicRemoteDataSource, data, 0);
                                final Action emptyAction = Functions.EMPTY_ACTION;
                                // CallbackHandler receives the request data and is the
                                // on-subscribe hook, so its work runs each time this stream is
                                // subscribed, before any reply is read.
                                final FlowableDoOnLifecycle request = new FlowableDoOnLifecycle<>(encryptedTopicFlow, callbackHandler, Functions.EMPTY_LONG_CONSUMER, emptyAction);
                                final TriggerMatcher triggerMatcher = new TriggerMatcher(requestId, 1);
                                // Only items that TriggerMatcher accepts for this request id pass,
                                // so replies to other requests on the shared stream are dropped.
                                final FlowableFilter filtered = new FlowableFilter<>(request, triggerMatcher);
                                final DispatchingMapper dispatchingMapper = new DispatchingMapper(creatingTopicJWTWithDids, s, 0);
                                // firstOrError takes the first matching reply after
                                // DispatchingMapper maps it with the topic JWT and the invitation
                                // JWT; if the stream ends first, the Single fails with
                                // NoSuchElementException.
                                final Single response = new FlowableMap<>(filtered, dispatchingMapper).firstOrError();
                                // With no matching reply within 10 seconds, the Single fails with
                                // a TimeoutException and the stream subscription is cancelled.
                                single2 = response.timeout(10L, TimeUnit.SECONDS);
                            }
                            else {
                                single2 = Single.error(new IllegalStateException("cannot generate creating invitation jwt"));
                            }
                        }
                        // The steps below also wrap the error Singles from the JWT checks; on
                        // error they skip the success callback and both mappings and pass the
                        // error on.
                        final RequestDispatcher repositoryCallback = new RequestDispatcher(repository, connectionErrorLogger, 4);
                        final SingleDoOnSuccess withCallback = new SingleDoOnSuccess<>(single2, repositoryCallback);
                        // Maps the reply to a topic-DID pair, then flat-maps that pair to the
                        // invitation result.
                        final SingleMap mapped = new SingleMap<>(withCallback, ChatRxFunctions.TopicDidPairMapper);
                        single = new SingleFlatMap<>(mapped, ConnectionMapper2.CREATION_RESULT_TO_INVITATION);
                    }
                }
                else {
                    single = Single.error(new IllegalStateException("failed to create connection because User is not authenticated"));
                }
                return single;
        }
    }
}
