/*
 * Builds the two network steps of joining a connection from view-model state. Flag 0 takes a topic
 * DID and room title pair, saves the title, connects with the inviter id from pendingCodeSubject,
 * and then emits the topic DID. Any other flag takes an invitation code and sends a verify request
 * over the encrypted topic stream. It waits up to 4 seconds for the matching reply, then hands
 * that reply to ConnectInvitationStep.
 */
package app.ui.connection;

import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationData;
import com.lannevel.android.data.dto.topic.ConnectionCodeVerificationParams;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import io.reactivex.functions.Function;
import kotlin.Pair;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.chat.rx.RequestDispatcher;
import app.chat.rx.RequestIdFilter;
import app.chat.rx.TopicJwtHolder;
import app.message2.TopicRepository;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.internal.operators.flowable.FlowableFilter;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ConnectVerifyFunction implements Function {
    public final int flags;
    public final ConnectConnectionViewModel model;

    public ConnectVerifyFunction(ConnectConnectionViewModel model, int flags) {
        this.flags = flags;
        this.model = model;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.flags) {
            case 0: {
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                String topicDid = (String) pair.getFirst();
                String roomTitle = (String) pair.getSecond();
                TopicRepository topicRepository = this.model.topicRepository;
                Intrinsics.checkNotNullExpressionValue(topicDid, "topicDid");
                Intrinsics.checkNotNullExpressionValue(roomTitle, "roomTitle");
                Completable updateTitle = topicRepository.topicDao.updateRoomTitle(topicDid, roomTitle);
                Single inviterSubDid = this.model.pendingCodeSubject.firstOrError();
                ConnectInvitationStep connectTopic = new ConnectInvitationStep(this.model, roomTitle, 0);
                // andThen keeps the order: the title is written first, and the connect step starts
                // only after that Completable completes.
                Completable connect = updateTitle.andThen(new SingleFlatMapCompletable<>(inviterSubDid, connectTopic));
                Single topicDidSingle = Single.just(topicDid);
                // The Completable is subscribed first, and the topic DID is emitted only after it
                // completes. An error in either step reaches the subscriber instead of the DID.
                return new SingleDelayWithCompletable<>(topicDidSingle, connect);
            }
            default: {
                String invitationCode = (String) obj;
                TopicRepository topicRepository = this.model.topicRepository;
                Objects.requireNonNull(topicRepository);
                Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
                ConnectionCodeVerificationParams params = new ConnectionCodeVerificationParams(invitationCode);
                // Each call draws a new id for this request name; its string form ties the request
                // to its reply.
                long requestNumber = topicRepository.requestIds.nextId("verify_invitation_code");
                TopicJwtHolder remoteDataSource = topicRepository.topicRemoteDataSource;
                String requestId = String.valueOf(requestNumber);
                Objects.requireNonNull(remoteDataSource);
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                // The request envelope holds the id, a fixed version string, the method name and
                // the code as params.
                ConnectionCodeVerificationData data = new ConnectionCodeVerificationData(requestId, "2.0",
                        "verify_invitation_code", params);
                // sends the request on subscribe and waits for the reply carrying the same request id
                Flowable responses = remoteDataSource.encryptedTopicFlow;
                RequestDispatcher dispatcher = new RequestDispatcher(remoteDataSource, data, 2);
                Action onDispose = Functions.EMPTY_ACTION;
                // The dispatcher is the on-subscribe hook of the reply stream, so the stream is
                // already subscribed when the request goes out. The request and cancel hooks are
                // no-ops.
                FlowableDoOnLifecycle requests = new FlowableDoOnLifecycle<>(responses, dispatcher, Functions.EMPTY_LONG_CONSUMER, onDispose);
                RequestIdFilter filter = new RequestIdFilter(requestId, 3);
                // Keeps only replies whose id matches and takes the first; if the stream ends with
                // no match, the Single fails.
                Single response = new FlowableFilter<>(requests, filter).firstOrError();
                TimeUnit unit = TimeUnit.SECONDS;
                // If no matching reply arrives within 4 seconds, the Single fails with a
                // TimeoutException.
                Single verifyInvitationCodeSingle = response.timeout(4L, unit);
                ConnectInvitationStep connectTopic = new ConnectInvitationStep(this.model, invitationCode, 1);
                // The verified reply and the code go to ConnectInvitationStep flag 1, and the
                // resulting Completable passes through the view model's switchTo.
                return this.model.switchTo(new SingleFlatMapCompletable<>(verifyInvitationCodeSingle, connectTopic));
            }
        }
    }
}
