/*
 * RxJava mapping function with two behaviours chosen by switch_field. Case 0 stores a room title
 * for a topic and then emits the topic DID. Any other value turns a topic DID into the
 * repository's stream of that topic, with each item mapped through
 * ChatRxFunctions.ConnectedTopicCheck. Both cases reach the repository through the view model
 * captured at construction.
 */
package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;

import app.chat.rx.ChatRxFunctions;
import app.message2.TopicRepository;

import java.util.Objects;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CreateConnectionFlowMapper implements Function {
    public final int switch_field;
    public final CreateConnectionViewModel viewModel;

    public CreateConnectionFlowMapper(final CreateConnectionViewModel viewModel, final int switch_field) {
        this.switch_field = switch_field;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.switch_field) {
            default:
                final CreateConnectionViewModel createConnectionViewModel = this.viewModel;
                final String s = (String)o;
                Intrinsics.checkNotNullParameter(createConnectionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(s, "topicDid");
                final Flowable topic = createConnectionViewModel.topicRepository.observeTopic(s);
                // FlowableMap applies the check to every topic the repository emits, so the result
                // updates as the topic changes.
                return new FlowableMap<>(topic, ChatRxFunctions.ConnectedTopicCheck);
            case 0:
                final CreateConnectionViewModel createConnectionViewModel2 = this.viewModel;
                final Pair pair = (Pair)o;
                Intrinsics.checkNotNullParameter(createConnectionViewModel2, "this$0");
                // The pair is (topicDid, roomTitle); for ("t1", "Room") the title update runs
                // first and "t1" is emitted only after it completes.
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                final String s2 = (String)pair.getFirst();
                final String s3 = (String)pair.getSecond();
                final TopicRepository repository = createConnectionViewModel2.topicRepository;
                Intrinsics.checkNotNullExpressionValue(s2, "topicDid");
                Intrinsics.checkNotNullExpressionValue(s3, "roomTitle");
                final Completable update = repository.topicDao.updateRoomTitle(s2, s3);
                final Single single = Single.just(s2);
                Objects.requireNonNull(update);
                // SingleDelayWithCompletable subscribes to the update first and to the Single only
                // after it completes, so an update error ends the chain with that error and no DID
                // is emitted.
                return new SingleDelayWithCompletable<>(single, update);
        }
    }
}
