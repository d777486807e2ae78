/*
 * Kotlin function reference bound to a DmConnectionListFragment. For a topic id, it takes the
 * first value of the view model's roomListFlow, maps it with a ConnectionMapper for that topic,
 * and on success runs OpenTopicAction for the fragment and topic. The Single is wrapped by
 * trackSingle and RxSubscriber.withSchedulers before subscribing, and the resulting Disposable is
 * handed to the fragment.
 */
package app.connections;

import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;

import app.chat.rx.ConnectionMapper;
import rx.RxSubscriber;

import java.util.Objects;
import io.reactivex.internal.operators.single.SingleMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class NavigateMessageRef extends FunctionReferenceImpl implements Function1 {
    public NavigateMessageRef(Object receiver) {
        super(1, receiver, DmConnectionListFragment.class, "navigateMessageFragment", "navigateMessageFragment(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object topicDidArg) {
        String topicDid = (String) topicDidArg;
        Intrinsics.checkNotNullParameter(topicDid, "p0");
        DmConnectionListFragment fragment = (DmConnectionListFragment) this.receiver;
        KProperty<Object>[] properties = DmConnectionListFragment.bindingProperties;
        ConnectionViewModel viewModel = fragment.getViewModel();
        // Throws NullPointerException if the fragment returns no view model, before any
        // subscription is made.
        Objects.requireNonNull(viewModel);
        // firstOrError turns the first emission into a Single. If roomListFlow completes without
        // emitting, it fails with NoSuchElementException, and OpenTopicAction is never run.
        fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.withSchedulers(viewModel.trackSingle(new SingleMap<>(viewModel.roomListFlow.firstOrError(), new ConnectionMapper(topicDid, 2)))), (Function1) new OpenTopicAction(fragment, topicDid)));
        return Unit.INSTANCE;
    }
}
