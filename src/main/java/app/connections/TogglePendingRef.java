package app.connections;

import com.lannevel.android.ui.main.ConnectionViewModel;

import app.main.TopicMapper;
import app.rx.RxSubscriber;

/**
 * Bound reference to togglePendingConnection taking no arguments. The receiver is the view model,
 * not a fragment.
 */
public final class TogglePendingRef extends fj.i_2 implements ej.a_2 {
    public TogglePendingRef(Object receiver) {
        super(0, receiver, ConnectionViewModel.class, "togglePendingConnection", "togglePendingConnection()V");
    }

    @Override
    public final Object c() {
        ConnectionViewModel viewModel = (ConnectionViewModel) this.b;
        // Failures go to RxSubscriber.defaultErrorHandler. The caller gets no result.
        viewModel.addDisposable(RxSubscriber.subscribeCompletable(viewModel.trackCompletable(new hi.i_2<>(viewModel.unreadCountFlow.o(), new TopicMapper(viewModel, 0))), RxSubscriber.defaultErrorHandler));
        return ui.l_2.a;
    }
}
