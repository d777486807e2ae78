/*
 * Callable that pushes the next progress value into the connect view model's countdownSubject and
 * returns Unit.
 */
package app.ui.connection;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ProgressCallable implements Callable {
    public final ConnectConnectionViewModel model;
    public final long progress;

    public ProgressCallable(ConnectConnectionViewModel model, long progress) {
        this.model = model;
        this.progress = progress;
    }

    @Override
    public final Object call() {
        Intrinsics.checkNotNullParameter(this.model, "this$0");
        // advances the progress by one step, capped at 100
        this.model.countdownSubject.onNext(Math.min(100L, progress + 1L));
        return Unit.INSTANCE;
    }
}
