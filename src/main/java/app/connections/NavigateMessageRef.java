package app.connections;

import com.lannevel.android.ui.main.ConnectionViewModel;
import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;

import app.chat.rx.ConnectionMapper;
import app.rx.RxSubscriber;

import java.util.Objects;

/**
 * Bound reference to the fragment's navigateMessageFragment, taking one argument.
 */
public final class NavigateMessageRef extends fj.i_2 implements ej.l_2 {
    public NavigateMessageRef(Object receiver) {
        super(1, receiver, DmConnectionListFragment.class, "navigateMessageFragment", "navigateMessageFragment(Ljava/lang/String;)V");
    }

    @Override
    public final Object invoke(Object p0) {
        String topicDid = (String) p0;
        sg.h_2.q(topicDid, "p0");
        DmConnectionListFragment fragment = (DmConnectionListFragment) this.b;
        lj.g_2<Object>[] properties = DmConnectionListFragment.bindingProperties;
        ConnectionViewModel viewModel = fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        // Nothing navigates here. MessageNavigationCallback runs once the single built from
        // roomListFlow and topicDid emits, and the subscription is registered on the fragment.
        fragment.addDisposable(RxSubscriber.subscribeSingle(RxSubscriber.withSchedulers(viewModel.trackSingle(new hi.l_2<>(viewModel.roomListFlow.o(), new ConnectionMapper(topicDid, 2)))), new MessageNavigationCallback(fragment, topicDid)));
        return ui.l_2.a;
    }
}
