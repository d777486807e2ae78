/*
 * Method reference used as the adapter's selection callback. For a topic id, it takes the first
 * value of topicsState, maps it with MessageFileMapper and runs the result through the view
 * model's execute. On success it navigates via NavigateToTopicAction, and the subscription is
 * added to the fragment's disposables.
 */
package app.connections;

import app.main.MessageFileMapper;
import rx.RxSubscriber;

import com.lannevel.android.ui.main.ConnectionViewModel;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NavigateMessageReference extends FunctionReferenceImpl implements Function1 {

    public NavigateMessageReference(Object receiver) {
        // Passes arity 1, the fragment as receiver, and the name and signature of the method this
        // reference stands for.
        super(1, receiver, GroupConnectionListFragment.class, "navigateMessageFragment", "navigateMessageFragment(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object topicDid) {
        return invoke((String) topicDid);
    }

    public Unit invoke(String topicDid) {
        Intrinsics.checkNotNullParameter(topicDid, "p0");
        GroupConnectionListFragment groupConnectionListFragment = (GroupConnectionListFragment) this.receiver;
        ConnectionViewModel viewModel = groupConnectionListFragment.getViewModel();

        Objects.requireNonNull(viewModel);

        // firstOrError turns the stream into a Single that fails if topicsState completes without
        // emitting.
        groupConnectionListFragment.addDisposable(RxSubscriber.subscribeSingle(
                        RxSubscriber.scheduleSingle(viewModel.execute(viewModel.topicsState.firstOrError().map(new MessageFileMapper(topicDid, 0)))),
                        new NavigateToTopicAction(groupConnectionListFragment, topicDid)
                )
        );
        return Unit.INSTANCE;
    }
}
