/*
 * Error callback for the create-connection flow: it reports the throwable to Firebase Crashlytics
 * and then pushes true into the view model's hasError stream.
 */
package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ConnectionErrorLogger extends Lambda implements Function1 {

    // region Param
    public final CreateConnectionViewModel viewModel;
    // endregion Param

    public ConnectionErrorLogger(final CreateConnectionViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    // region Super
    @Override
    public final Object invoke(final Object o) {
        final Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        FirebaseCrashlytics.getInstance().recordException(throwable);
        // Only the error flag changes; unlike the default case of ConnectionStateConsumer,
        // creationStatus is left as it is.
        this.viewModel.hasError.onNext(Boolean.TRUE);
        return Unit.INSTANCE;
    }
    // endregion Super
}
