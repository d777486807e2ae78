package app.message2;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import sg.Intrinsics;

/**
 * Kind 0 calls c() on the ej.a_2 held in owner. Every other kind posts ALREADY_REMOVED to the
 * ConnectConnectionViewModel held in owner.
 */
public final class CallbackRunnable implements xh.a_2 {
    public final Object owner;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ej.a_2 onFailure = (ej.a_2) this.owner;
                Intrinsics.q(onFailure, "$onFailure");
                onFailure.c();
                return;
            default:
                ConnectConnectionViewModel viewModel = (ConnectConnectionViewModel) this.owner;
                Intrinsics.q(viewModel, "this$0");
                viewModel.resultStateSubject.J(ConnectConnectionViewModel.ConnectionResult.ALREADY_REMOVED);
                return;
        }
    }

    public CallbackRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
