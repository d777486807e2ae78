package app.mapper;

import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import app.ui.connection.ProgressCallable;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * One step of the connect screen's progress: each tick advances the countdown by one, up to 100.
 * Kind 2 is the only one the screen uses.
 */
public final class ListMapper implements Function<Object, Completable> {
    public final ConnectConnectionViewModel viewModel;
    public final int kind;

    public ListMapper(ConnectConnectionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Completable apply(Object tick) {
        // A missing value counts as 0; only values above 100 fail.
        Long current = viewModel.countdownSubject.getValue();
        long currentValue = current == null ? 0L : current;
        if (currentValue > 100L) {
            return Completable.error(new IllegalStateException("timer is already fulled"));
        }
        return Completable.fromCallable(new ProgressCallable(viewModel, currentValue));
    }
}
