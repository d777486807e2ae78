package q3;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import rx.RxSubscriber;

/**
 * Short names of the RxSubscriber helpers used by a few callers: b = applySchedulers, c and e =
 * subscribe, b_4 = the default error handler.
 */
public final class a_2 {
    public static final RxSubscriber.ErrorConsumer b_4 = RxSubscriber.ERROR_CONSUMER;

    private a_2() {
    }

    public static <T> Single<T> b(Single<T> source) {
        return RxSubscriber.applySchedulers(source);
    }

    public static Completable b(Completable source) {
        return RxSubscriber.applySchedulers(source);
    }

    public static Disposable c(Completable source, Function1<? super Throwable, Unit> onError) {
        return RxSubscriber.subscribe(source, onError);
    }

    public static Disposable e(Completable source, Function0<Unit> onComplete) {
        return RxSubscriber.subscribe(source, onComplete);
    }

    public static <T> Disposable e(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return RxSubscriber.subscribe(source, onSuccess);
    }
}
