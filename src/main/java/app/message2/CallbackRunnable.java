/*
 * Wraps one of two unrelated callbacks in an RxJava Action so a single class can serve several
 * call sites. The constructor fixes owner and kind, and run() casts owner to the type that kind
 * requires each time it fires.
 */
package app.message2;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 calls invoke() on the Function0 held in owner. Every other kind posts ALREADY_REMOVED to
 * the ConnectConnectionViewModel held in owner.
 */
public final class CallbackRunnable implements io.reactivex.functions.Action {
    /**
     * owner must match kind: a Function0 for kind 0 and a ConnectConnectionViewModel otherwise, or
     * run() throws ClassCastException.
     */
    public final Object owner;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function0 onFailure = (kotlin.jvm.functions.Function0) this.owner;
                Intrinsics.checkNotNullParameter(onFailure, "$onFailure");
                onFailure.invoke();
                return;
            default:
                ConnectConnectionViewModel viewModel = (ConnectConnectionViewModel) this.owner;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.resultStateSubject.onNext(ConnectConnectionViewModel.ConnectionResult.ALREADY_REMOVED);
                return;
        }
    }

    public CallbackRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
