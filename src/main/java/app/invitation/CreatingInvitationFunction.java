/*
 * An RxJava mapping function with two behaviours selected by kind. Kind 0 turns a topic DID into a
 * Single that builds a create_invitation request and sends it once the encrypted topic stream is
 * subscribed. It then waits for the first reply that matches the request id, maps that reply with
 * the JWT, and fails after 15 seconds. A repository-side ResponseDispatcher runs when the reply
 * succeeds. Any other kind turns a remaining-time value in milliseconds into display text through
 * the view model's timeFormat. Setup failures come back as error Singles instead of being thrown
 * from apply.
 */
package app.invitation;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.CreatingInvitationData;
import com.lannevel.android.data.dto.topic.CreatingInvitationParams;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;

import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.Observable;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.Single;
import app.chat.rx.RequestDispatcher;
import app.chat.rx.ConnectionMapper;
import app.chat.rx.TriggerMatcher;
import app.chat.rx.ResponseDispatcher;
import app.chat.rx.TopicJwtHolder;
import io.reactivex.functions.Action;
import app.message2.TopicRepository;
import kotlin.Pair;

import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import io.reactivex.functions.Function;

public final class CreatingInvitationFunction implements Function {

    /**
     * Fixed at construction; it decides which branch of apply runs, so the incoming value must
     * match that branch's cast (a String for 0, a Long otherwise).
     */
    public final int kind;
    public final CreateInvitationViewModel viewModel;

    public CreatingInvitationFunction(CreateInvitationViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    // kind 0 sends the create-invitation request for a topic; any other kind formats the remaining expiration time.
    @Override
    public final Object apply(Object var) throws InvalidKeySpecException {
        switch (kind) {
            case 0:
                CreateInvitationViewModel viewModel0 = viewModel;
                String topicDid = (String) var;
                Intrinsics.checkNotNullParameter(viewModel0, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "topicDid");
                TopicRepository repository = viewModel0.topicRepository;
                String userDid = repository.userStore.getUserDid();
                IllegalStateException error;
                // Without a stored user DID no request can be built, so the failure goes straight
                // to the error Single below.
                if (userDid == null) {
                    error = new IllegalStateException("cannot find user");
                } else {
                    // findMe returning null means the current user has no participant row for this
                    // topic; the code then falls through to the "cannot find me" error.
                    Participant participant = repository.participantDao.findMe(topicDid);
                    if (participant != null) {
                        // One id is drawn per call and used both in the request body and in the
                        // reply matcher below, so the two must stay the same value.
                        String requestId = String.valueOf(repository.requestIds.next("create_invitation"));
                        TopicJwtHolder remote = repository.topicRemoteDataSource;
                        String subDid = participant.getSubDid();
                        Intrinsics.checkNotNullParameter(requestId, "requestId");
                        Intrinsics.checkNotNullParameter(subDid, "subDid");
                        // The factory returns the JWT as the pair's first element and the text
                        // message as its second; a null pair means the JWT could not be made.
                        Pair jwtAndMessage = remote.jwtFactory.generateCreatingInvitationJWT(subDid, topicDid);
                        Single request;
                        if (jwtAndMessage == null) {
                            request = Single.error(new IllegalStateException("cannot generate creating invitation jwt"));
                        } else {
                            String jwt = (String) jwtAndMessage.getFirst();
                            MessageDto.TextMessageDto message = (MessageDto.TextMessageDto) jwtAndMessage.getSecond();
                            CreatingInvitationParams params = new CreatingInvitationParams(userDid, subDid, topicDid, jwt,
                                    message);
                            CreatingInvitationData data = new CreatingInvitationData(requestId, "2.0", "create_invitation",
                                    params);
                            // The RequestDispatcher is the onSubscribe hook of
                            // ObservableDoOnLifecycle, so the request goes out only after the
                            // response stream is subscribed. Replies that arrive right away are
                            // therefore already being listened to.
                            Observable responses = remote.encryptedTopicFlow.toObservable();
                            RequestDispatcher sendRequest = new RequestDispatcher(remote, data, 1);
                            Action emptyAction = Functions.EMPTY_ACTION;
                            ObservableDoOnLifecycle withRequest = new ObservableDoOnLifecycle<>(responses, sendRequest,
                                    emptyAction);
                            TriggerMatcher matchesRequest = new TriggerMatcher(requestId, 2);
                            // Only replies accepted by the TriggerMatcher for this request id
                            // pass. firstOrError takes the first of them and signals
                            // NoSuchElementException if the stream completes before one arrives.
                            Single response = new ObservableFilter<>(withRequest, matchesRequest).firstOrError();
                            ConnectionMapper pairWithJwt = new ConnectionMapper(jwt, 0);
                            Single mapped = new SingleMap<>(response, pairWithJwt);
                            TimeUnit unit = TimeUnit.SECONDS;
                            // The timeout covers both the wait for the reply and the mapping; if
                            // no matching reply arrives within 15 seconds, the Single fails with a
                            // TimeoutException.
                            request = mapped.timeout(15L, TimeUnit.SECONDS);
                        }
                        ResponseDispatcher afterResponse = new ResponseDispatcher(repository, topicDid, 4);
                        // doOnSuccess wraps the error path too, but it only fires on success, so
                        // the dispatcher never runs for a JWT failure.
                        return new SingleDoOnSuccess<>(request, afterResponse);
                    }
                    error = new IllegalStateException(Intrinsics.stringPlus("cannot find me in topicDid: ", topicDid));
                }
                // Both lookup failures end here, so subscribers see them through onError rather
                // than as an exception thrown from apply.
                return Single.error(error);
            default:
                CreateInvitationViewModel viewModel1 = viewModel;
                Long it = (Long) var;
                Intrinsics.checkNotNullParameter(viewModel1, "this$0");
                Intrinsics.checkNotNullParameter(it, "remainedExpirationTime");
                long milliSeconds = it;
                // The milliseconds are read as an instant after the epoch, so the resulting text
                // depends on timeFormat's pattern and its time zone.
                String formatted = viewModel1.timeFormat.format(new Date(milliSeconds));

                return formatted;
        }
    }
}
