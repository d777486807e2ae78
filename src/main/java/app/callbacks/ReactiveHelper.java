package app.callbacks;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableUnsubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ReactiveHelper {
    public static final Object LOCK = new Object();

    /**
     * Creates a stream that, for each item of the source built from {@code tableNames}, emits the
     * result of {@code callable}, subscribed and observed on one of the database's executors.
     *
     * @param database      the database whose executors are used.
     * @param inTransaction chooses which of the database's two executors is used.
     * @param tableNames    the table names handed to the source.
     * @param callable      computes the emitted value.
     * @param <T>           the emitted type.
     */
    public static <T> Flowable<T> createObservable(
            RoomDatabase database, boolean inTransaction, String[] tableNames,
            final Callable<T> callable) {
        final Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
        // Reads the static field so that its class gets initialized.
        Scheduler defaultScheduler = Schedulers.single();
        final Scheduler scheduler = Schedulers.from(executor);
        final Maybe<T> result = Maybe.fromCallable(callable);
        // The source is subscribed on the chosen executor.
        final Flowable<Object> observable = Flowable.create(new TopicSubscriber(tableNames, database), BackpressureStrategy.LATEST).subscribeOn(scheduler);

        // Every item from the source maps to the same result object, built once from callable
        // before subscription.
        return new FlowableUnsubscribeOn<>(observable, scheduler).observeOn(scheduler).flatMapMaybe(new Function() {
            @Override
            public final Object apply(Object o) {
                return result;
            }
        });
    }

    /**
     * Wraps callable so each subscriber gets its result. Only j_2 failures are passed to the
     * emitter; other exceptions leave k as thrown.
     */
    public static <T> Single<T> assertSource(final Callable<T> callable) {
        SingleOnSubscribe<T> onSubscribe = new SingleOnSubscribe<T>() {
            @Override
            public final void subscribe(SingleEmitter<T> emitter) throws Exception {
                try {
                    T result = callable.call();
                    emitter.onSuccess(result);
                } catch (EmptyResultSetException throwable) {
                    emitter.tryOnError(throwable);
                }
            }
        };
        return Single.create(onSubscribe);
    }
}
