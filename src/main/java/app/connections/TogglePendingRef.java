/*
 * Kotlin function reference with no arguments, bound to a ConnectionViewModel. It takes the first
 * value of unreadCountFlow and passes it to a TopicMapper built on the view model to get a
 * Completable. That Completable is subscribed to through trackCompletable. The Disposable goes to
 * the view model, and errors go to defaultErrorHandler.
 */
package app.connections;

import com.lannevel.android.ui.main.ConnectionViewModel;

import app.main.TopicMapper;
import rx.RxSubscriber;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TogglePendingRef extends FunctionReferenceImpl implements Function0 {
    public TogglePendingRef(Object receiver) {
        super(0, receiver, ConnectionViewModel.class, "togglePendingConnection", "togglePendingConnection()V", 0);
    }

    @Override
    public final Object invoke() {
        ConnectionViewModel viewModel = (ConnectionViewModel) this.receiver;
        // firstOrError fails with NoSuchElementException if unreadCountFlow completes without
        // emitting, and that error reaches defaultErrorHandler.
        viewModel.addDisposable(RxSubscriber.subscribeCompletable(viewModel.trackCompletable(new SingleFlatMapCompletable<>(viewModel.unreadCountFlow.firstOrError(), new TopicMapper(viewModel, 0))), RxSubscriber.defaultErrorHandler));
        return Unit.INSTANCE;
    }
}
