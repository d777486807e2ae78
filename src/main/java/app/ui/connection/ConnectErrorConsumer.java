/*
 * Error consumer for the connect flow: it ignores the value it receives and reports a failure
 * through the view model instead.
 */
package app.ui.connection;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectErrorConsumer implements Consumer {
    public final int flags;
    public final ConnectConnectionViewModel model;

    public ConnectErrorConsumer(ConnectConnectionViewModel connectConnectionViewModel, int i) {
        this.flags = i;
        this.model = connectConnectionViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.flags) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                // Flag 0 reports the failure as a join state and leaves resultStateSubject
                // untouched.
                this.model.joinStateSubject.onNext(ConnectConnectionViewModel.ConnectionState.FAILED);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                // Any other flag reports an UNKNOWN connection result, which is distinct from the
                // coded results that AcceptInvitationResultRunnable sends.
                this.model.resultStateSubject.onNext(ConnectConnectionViewModel.ConnectionResult.UNKNOWN);
                return;
            }
        }
    }
}
