/*
 * RxJava Action that pushes fixed states into the connect view model, with flags picking one of
 * three updates. Flag 1 is the one ConnectAuthFunction uses when the user is not authenticated.
 */
package app.ui.connection;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.processors.BehaviorProcessor;

public final class ConnectStateRunnable implements Action {
    public final int flags;
    public final ConnectConnectionViewModel model;

    public ConnectStateRunnable(ConnectConnectionViewModel connectConnectionViewModel, int i) {
        this.flags = i;
        this.model = connectConnectionViewModel;
    }

    @Override
    public final void run() {
        switch (this.flags) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                // Flag 0 starts a new attempt: progress goes back to 0, the connection and join
                // states become CONNECTING, and the result resets to SUCCEED.
                this.model.countdownSubject.onNext(0L);
                BehaviorProcessor<ConnectConnectionViewModel.ConnectionState> connectionState = this.model.connectionStateSubject;
                ConnectConnectionViewModel.ConnectionState connecting = ConnectConnectionViewModel.ConnectionState.CONNECTING;
                connectionState.onNext(connecting);
                // The result is set between the two CONNECTING updates, so observers of
                // resultStateSubject see SUCCEED before joinStateSubject changes.
                this.model.resultStateSubject.onNext(ConnectConnectionViewModel.ConnectionResult.SUCCEED);
                this.model.joinStateSubject.onNext(connecting);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                this.model.resultStateSubject.onNext(ConnectConnectionViewModel.ConnectionResult.UNAUTHORIZED);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.model, "this$0");
                // Every flag other than 0 and 1 reports FORBIDDEN.
                this.model.resultStateSubject.onNext(ConnectConnectionViewModel.ConnectionResult.FORBIDDEN);
                return;
            }
        }
    }
}
