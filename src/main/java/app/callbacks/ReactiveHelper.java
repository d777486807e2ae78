package app.callbacks;

import di.y0_2;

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
    public static <T> sh.e_2<T> createObservable(
            x_2 database, boolean inTransaction, String[] tableNames,
            final Callable<T> callable) {
        final Executor executor = inTransaction ? database.c : database.b;
        // Reads the static field so that its class gets initialized.
        sh.p_2 defaultScheduler = qi.a_2.a;
        final ji.d_2 scheduler = new ji.d_2(executor);
        final sh.i_2 result = new ei.i_2<>(callable);
        // The source is subscribed on the chosen executor.
        final sh.e_2 observable = sh.e_2.d(new d0_2(tableNames, database), 5).D(scheduler);

        // Every item from the source maps to the same result object, built once from callable
        // before subscription.
        return new y0_2<>(observable, scheduler).x(scheduler).r(new xh.f_2() {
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
    public static <T> sh.q_2<T> assertSource(final Callable<T> callable) {
        sh.t_2<T> onSubscribe = new sh.t_2<T>() {
            @Override
            public final void k(sh.r_2<T> emitter) throws Exception {
                try {
                    T result = callable.call();
                    ((hi.a_2.a_3) emitter).b(result);
                } catch (j_2 throwable) {
                    ((hi.a_2.a_3) emitter).c(throwable);
                }
            }
        };
        return new hi.a_2<>(onSubscribe);
    }
}
