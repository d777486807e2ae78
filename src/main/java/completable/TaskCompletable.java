package completable;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/**
 * Runs the task on subscription and completes when it returns, like Completable.fromCallable.
 */
public final class TaskCompletable extends Completable {
    private final Completable source;

    public TaskCompletable(Callable<?> task) {
        this.source = Completable.fromCallable(task);
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
