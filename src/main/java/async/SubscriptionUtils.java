/*
 * Forwards its two static calls unchanged to RxSubscriber's schedulers and subscribe helpers, and
 * holds no state; the private constructor keeps it uninstantiated.
 */
package async;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.RxSubscriber;

/**
 * Other names of two RxSubscriber helpers: schedule = applySchedulers, subscribe.
 */
public final class SubscriptionUtils {

    private SubscriptionUtils() {
    }

    public static <T> Single<T> schedule(Single<T> source) {
        return RxSubscriber.applySchedulers(source);
    }

    public static <T> Disposable subscribe(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return RxSubscriber.subscribe(source, onSuccess);
    }
}
