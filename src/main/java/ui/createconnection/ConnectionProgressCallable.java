/*
 * Callable that offers the view model's timerSubject the next progress value, one above the delay
 * it was built with and never above 100.
 */
package ui.createconnection;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;

import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionProgressCallable implements Callable {
    public final CreateConnectionViewModel viewModel;
    public final long delay;

    public ConnectionProgressCallable(final CreateConnectionViewModel viewModel, final long delay) {
        this.viewModel = viewModel;
        this.delay = delay;
    }

    // Advances the progress by one step, capped at 100.
    @Override
    public final Object call() {
        final CreateConnectionViewModel createConnectionViewModel = this.viewModel;
        final long delay = this.delay;
        Intrinsics.checkNotNullParameter(createConnectionViewModel, "this$0");
        // Example: a delay of 41 offers 42, while 99 and 100 both offer 100; whatever offer
        // returns becomes the call's result.
        return createConnectionViewModel.timerSubject.offer(Math.min(100L, delay + 1L));
    }
}
