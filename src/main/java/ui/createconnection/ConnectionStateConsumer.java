/*
 * RxJava error consumer whose behaviour is fixed by switch_field at construction. Case 0 only
 * pushes FAILED into creationStatusUpdates. Any other value reports the throwable to Crashlytics,
 * pushes true into hasError and pushes FAILED into creationStatus.
 */
package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ConnectionStateConsumer implements Consumer {
    /**
     * Selects the branch accept takes; it never changes after construction.
     */
    public final int switch_field;
    public final CreateConnectionViewModel viewModel;

    public ConnectionStateConsumer(final CreateConnectionViewModel viewModel, final int switch_field) {
        this.switch_field = switch_field;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.switch_field) {
            default:
                final CreateConnectionViewModel createConnectionViewModel = this.viewModel;
                // The cast assumes the consumer is wired as an error handler; any other item type
                // throws ClassCastException.
                final Throwable t = (Throwable)o;
                Intrinsics.checkNotNullParameter(createConnectionViewModel, "this$0");
                FirebaseCrashlytics.getInstance().recordException(t);
                createConnectionViewModel.hasError.onNext(Boolean.TRUE);
                // hasError is pushed before creationStatus.
                createConnectionViewModel.creationStatus.onNext(CreateConnectionViewModel.CreationStatus.FAILED);
                break;
            case 0:
                final CreateConnectionViewModel createConnectionViewModel2 = this.viewModel;
                final Throwable t2 = (Throwable)o;
                Intrinsics.checkNotNullParameter(createConnectionViewModel2, "this$0");
                // Case 0 writes to creationStatusUpdates, which is a different stream from the
                // creationStatus used by the default case.
                createConnectionViewModel2.creationStatusUpdates.onNext(CreateConnectionViewModel.CreationStatus.FAILED);
                break;
        }
    }
}
