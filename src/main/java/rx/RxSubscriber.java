/*
 * Static helpers for RxJava 2 streams fall into three groups: wrappers that add observeOn(main
 * thread), wrappers that add subscribeOn(io) and observeOn(main thread), and subscribers built on
 * RxKotlin's subscribeBy. Many public names are aliases, so behavior is set in observeOnMain,
 * applySchedulers, toFlowable, distinct and the core subscribe overloads. The shared callbacks are
 * single stateless instances in static fields: a logging error handler, an item ignorer and a
 * completion ignorer. The subscribers add no scheduler of their own, so a caller that wants
 * main-thread callbacks passes the stream through a transform before subscribing.
 */
package rx;

import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's Rx helpers. The transforms move a stream onto the main thread (observe..., to..., as...)
 * or run its work on the io pool and deliver on the main thread (applySchedulers, schedule...).
 * The subscribe... methods subscribe with the given callback; a failure that no callback takes
 * is logged instead of being rethrown.
 */
public class RxSubscriber {
    /**
     * Tag of the logcat entries that ErrorConsumer writes, and so of every failure the default
     * error paths below report.
     */
    public static final String TAG = "RxSubscriber";

    /**
     * Ignores each item.
     */
    public static final class Ignore implements Function1<Object, Unit> {
        /**
         * Returning Unit satisfies Kotlin's Function1 contract while the item is dropped, which
         * lets a subscription run a stream only for its side effects.
         */
        @Override
        public final Unit invoke(Object value) {
            return Unit.INSTANCE;
        }
    }

    /**
     * Ignores the completion.
     */
    public static final class IgnoreCompletion implements Function0<Unit> {
        /**
         * Given as the completion callback wherever the caller supplies none, so a normal end of a
         * stream has no effect.
         */
        @Override
        public final Unit invoke() {
            return Unit.INSTANCE;
        }
    }

    /**
     * Logs a failure.
     */
    public static final class ErrorConsumer implements Function1<Throwable, Unit>, Consumer<Throwable> {
        @Override
        public final Unit invoke(Throwable error) {
            // Logged at error level with the throwable attached, so the stack trace reaches
            // logcat; the stream has already ended, since RxJava sends no signal after an error.
            Log.e(TAG, "Unhandled error in a subscription", error);
            return Unit.INSTANCE;
        }

        /**
         * accept forwards to invoke, so one instance serves both RxJava operators that take a
         * Consumer and RxKotlin's subscribeBy, which takes a Function1.
         */
        @Override
        public final void accept(Throwable error) {
            invoke(error);
        }
    }

    /** Holders kept for callers that read them before using the statics. */
    public static final class Companion {
    }

    public static final class Defaults {
    }

    public static final class Options {
    }

    public static final Companion Companion = new Companion();
    public static final Defaults defaults = new Defaults();
    public static final Options options = new Options();

    /**
     * One logger backs all six error names: the five below refer to this same object, so an
     * identity comparison against any of them matches the others.
     */
    public static final ErrorConsumer ERROR_CONSUMER = new ErrorConsumer();
    public static final ErrorConsumer defaultErrorHandler = ERROR_CONSUMER;
    public static final ErrorConsumer defaultHandler = ERROR_CONSUMER;
    public static final ErrorConsumer defaultObserver = ERROR_CONSUMER;
    public static final ErrorConsumer DEFAULT_HANDLER = ERROR_CONSUMER;
    public static final ErrorConsumer DEFAULT_ON_ERROR = ERROR_CONSUMER;

    /**
     * One ignorer backs DEFAULT_ON_NEXT and its three other names; subscribeWithHandler and the
     * Flowable overload of subscribeAction pass it as their item callback.
     */
    public static final Ignore DEFAULT_ON_NEXT = new Ignore();
    public static final Ignore IGNORE_RESULT = DEFAULT_ON_NEXT;
    public static final Ignore HOT = DEFAULT_ON_NEXT;
    public static final Ignore NO_OP = DEFAULT_ON_NEXT;

    /**
     * One completion ignorer backs this name and its three others; it is the completion default of
     * each overload below whose stream can complete and whose caller gives no completion callback.
     */
    public static final IgnoreCompletion IGNORE_COMPLETION = new IgnoreCompletion();
    public static final IgnoreCompletion NO_OP_CONSUMER = IGNORE_COMPLETION;
    public static final IgnoreCompletion NO_OP_CALLBACK = IGNORE_COMPLETION;
    public static final IgnoreCompletion emptyCallback = IGNORE_COMPLETION;

    public RxSubscriber() {
    }

    // ---------------------------------------------------------------------------------------
    // Main thread delivery

    public static <T> Flowable<T> observeOnMain(Flowable<T> source) {
        // observeOn affects only what follows it: the source's own work still runs on the thread
        // that subscribes, so a blocking source subscribed on the main thread still blocks it,
        // while applySchedulers moves that work off as well.
        return source.observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> observeOnMain(Observable<T> source) {
        return source.observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single<T> observeOnMain(Single<T> source) {
        return source.observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Maybe<T> observeOnMain(Maybe<T> source) {
        return source.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For a Completable only its single completion or error signal is moved to the main thread.
     */
    public static Completable observeOnMain(Completable source) {
        return source.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * observe, observeFlowable, onMainThread, prepare, wrap and the other same-type names below
     * forward unchanged to the matching observeOnMain overload, so a change there reaches all of
     * them.
     */
    public static <T> Flowable<T> observe(Flowable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Observable<T> observe(Observable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Flowable<T> observeFlowable(Flowable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Single<T> observeSingleOnMain(Single<T> source) {
        return observeOnMain(source);
    }

    public static <T> Single<T> observeValueOnMain(Single<T> source) {
        return observeOnMain(source);
    }

    /**
     * Named for Maybe but typed on Single: Java picks this overload or the next by the argument's
     * declared type, and the result keeps that type.
     */
    public static <T> Single<T> observeMaybe(Single<T> source) {
        return observeOnMain(source);
    }

    public static <T> Maybe<T> observeMaybe(Maybe<T> source) {
        return observeOnMain(source);
    }

    public static <T> Flowable<T> onMainThread(Flowable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Observable<T> onMainThread(Observable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Single<T> prepare(Single<T> source) {
        return observeOnMain(source);
    }

    public static <T> Flowable<T> prepare(Flowable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Observable<T> prepare(Observable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Single<T> toSingle(Single<T> source) {
        return observeOnMain(source);
    }

    public static <T> Flowable<T> wrap(Flowable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Observable<T> wrap(Observable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Observable<T> toObservable(Observable<T> source) {
        return observeOnMain(source);
    }

    /**
     * toObservable drops backpressure, so the Observable observeOn after it buffers every item
     * that the source emits faster than the main thread takes them.
     */
    public static <T> Observable<T> toObservable(Flowable<T> source) {
        return observeOnMain(source.toObservable());
    }

    public static <T> Flowable<T> toFlowable(Flowable<T> source) {
        return observeOnMain(source);
    }

    public static <T> Flowable<T> toFlowable(Observable<T> source) {
        // LATEST keeps only the newest item when downstream has no outstanding request: if
        // requests run out after item 5 and items 6, 7 and 8 arrive before the next request, only
        // 8 is delivered.
        return observeOnMain(source.toFlowable(BackpressureStrategy.LATEST));
    }

    public static <T> Flowable<T> toFlowable(Single<T> source) {
        // The Single becomes a Flowable of one item and completion, or of an error alone.
        return observeOnMain(source.toFlowable());
    }

    /**
     * toStream and asFlowable forward to toFlowable, so their Observable overloads get the same
     * LATEST drop policy.
     */
    public static <T> Flowable<T> toStream(Flowable<T> source) {
        return toFlowable(source);
    }

    public static <T> Flowable<T> toStream(Observable<T> source) {
        return toFlowable(source);
    }

    public static <T> Flowable<T> toStream(Single<T> source) {
        return toFlowable(source);
    }

    public static <T> Flowable<T> asFlowable(Flowable<T> source) {
        return toFlowable(source);
    }

    public static <T> Flowable<T> asFlowable(Observable<T> source) {
        return toFlowable(source);
    }

    /**
     * The stream as it is, typed loosely for callers that hand it to subscribeWithConsumer.
     */
    public static Object asRxObservable(Object source) {
        // No conversion or scheduler is applied; the runtime type is kept, and
        // subscribeWithConsumer dispatches on it.
        return source;
    }

    public static <T> Flowable<T> distinct(Flowable<T> source) {
        // distinctUntilChanged compares each item with the one before it by equals, so 1, 1, 2, 1
        // becomes 1, 2, 1; it runs before observeOn, so dropped items never cost a main-thread
        // hop.
        return observeOnMain(source.distinctUntilChanged());
    }

    public static <T> Observable<T> distinct(Observable<T> source) {
        return observeOnMain(source.distinctUntilChanged());
    }

    public static <T> Flowable<T> distinctUntilChanged(Flowable<T> source) {
        return distinct(source);
    }

    public static <T> Observable<T> distinctUntilChanged(Observable<T> source) {
        return distinct(source);
    }

    // ---------------------------------------------------------------------------------------
    // Work on the io pool, delivery on the main thread

    public static <T> Flowable<T> applySchedulers(Flowable<T> source) {
        // subscribeOn sets the thread of the subscription, so a cold source's blocking work runs
        // on the io pool; observeOn, placed last, hands each signal to the main thread, and
        // anything a caller chains after this runs there too.
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> applySchedulers(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single<T> applySchedulers(Single<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Maybe<T> applySchedulers(Maybe<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Completable overload follows the same order: the work runs on io, and completion or
     * error arrives on the main thread.
     */
    public static Completable applySchedulers(Completable source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * schedule, scheduleSingle and withSchedulers forward to applySchedulers; none of these
     * aliases takes a Maybe, which must call applySchedulers directly.
     */
    public static <T> Flowable<T> schedule(Flowable<T> source) {
        return applySchedulers(source);
    }

    public static <T> Observable<T> schedule(Observable<T> source) {
        return applySchedulers(source);
    }

    public static <T> Single<T> schedule(Single<T> source) {
        return applySchedulers(source);
    }

    public static Completable schedule(Completable source) {
        return applySchedulers(source);
    }

    public static <T> Single<T> scheduleSingle(Single<T> source) {
        return applySchedulers(source);
    }

    public static <T> Single<T> withSchedulers(Single<T> source) {
        return applySchedulers(source);
    }

    public static <T> Flowable<T> withSchedulers(Flowable<T> source) {
        return applySchedulers(source);
    }

    // ---------------------------------------------------------------------------------------
    // Subscribing. Item callbacks get each item (or the success value); a Function1 given with a
    // Completable gets its failure, a Function0 its completion.

    public static <T> Disposable subscribe(Flowable<T> source, Function1<? super T, Unit> onNext) {
        // subscribeBy takes onError, onComplete and onNext in that order; without an error
        // callback a failure would reach RxJava's global error handler as
        // OnErrorNotImplementedException, and ERROR_CONSUMER logs it instead.
        return SubscribersKt.subscribeBy(source, ERROR_CONSUMER, IGNORE_COMPLETION, onNext);
    }

    public static <T> Disposable subscribe(Observable<T> source, Function1<? super T, Unit> onNext) {
        return SubscribersKt.subscribeBy(source, ERROR_CONSUMER, IGNORE_COMPLETION, onNext);
    }

    public static <T> Disposable subscribe(Single<T> source, Function1<? super T, Unit> onSuccess) {
        // A Single has no completion signal, so only the error and success callbacks are passed.
        return SubscribersKt.subscribeBy(source, ERROR_CONSUMER, onSuccess);
    }

    public static <T> Disposable subscribe(Maybe<T> source, Function1<? super T, Unit> onSuccess) {
        // A Maybe that completes empty calls IGNORE_COMPLETION, so onSuccess is simply not called.
        return SubscribersKt.subscribeBy(source, ERROR_CONSUMER, IGNORE_COMPLETION, onSuccess);
    }

    /**
     * This overload and the next differ only in callback type: a Function1 is taken as the error
     * handler, a Function0 as the completion handler.
     */
    public static Disposable subscribe(Completable source, Function1<? super Throwable, Unit> onError) {
        // The caller's onError replaces the logger, so a failure handled here is not logged, and
        // completion is ignored.
        return SubscribersKt.subscribeBy(source, onError, IGNORE_COMPLETION);
    }

    public static Disposable subscribe(Completable source, Function0<Unit> onComplete) {
        return SubscribersKt.subscribeBy(source, ERROR_CONSUMER, onComplete);
    }

    public static <T> Disposable subscribe(Flowable<T> source, Function1<? super T, Unit> onNext,
            Function1<? super Throwable, Unit> onError) {
        // As with the Completable overload, a caller-given onError replaces ERROR_CONSUMER.
        return SubscribersKt.subscribeBy(source, onError, IGNORE_COMPLETION, onNext);
    }

    public static <T> Disposable subscribe(Flowable<T> source, Function1<? super T, Unit> onNext,
            Function1<? super Throwable, Unit> onError, Function0<Unit> onComplete) {
        return SubscribersKt.subscribeBy(source, onError, onComplete, onNext);
    }

    /**
     * Runs the stream for its side effects; onError gets its failure.
     */
    public static <T> Disposable subscribeWithHandler(Flowable<T> source, Function1<? super Throwable, Unit> onError) {
        // Items go to DEFAULT_ON_NEXT and completion to IGNORE_COMPLETION, so only a failure has a
        // visible effect.
        return SubscribersKt.subscribeBy(source, onError, IGNORE_COMPLETION, DEFAULT_ON_NEXT);
    }

    /**
     * subscribeBy, subscribeNext, subscribeStream, subscribeValues, subscribeTo,
     * subscribeFlowable, subscribeObservable, subscribeSingle and the similar names below forward
     * to subscribe with their callbacks unchanged; none adds a scheduler, so callbacks run on the
     * thread the source emits on unless the stream went through observeOnMain or applySchedulers
     * first.
     */
    public static <T> Disposable subscribeBy(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeBy(Observable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeBy(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeNext(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeNext(Observable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeNext(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeStream(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeStream(Observable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeStream(Flowable<T> source, Function1<? super T, Unit> onNext,
            Function1<? super Throwable, Unit> onError) {
        return subscribe(source, onNext, onError);
    }

    public static <T> Disposable subscribeValues(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeValues(Observable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeDistinct(Flowable<T> source, Function1<? super T, Unit> onNext) {
        // The comparison uses equals, so a list emitted again with the same contents is dropped
        // even when it is a new object; the check runs on the emitting thread before onNext.
        return subscribe(source.distinctUntilChanged(), onNext);
    }

    public static <T> Disposable subscribeDistinct(Observable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source.distinctUntilChanged(), onNext);
    }

    public static <T> Disposable subscribeTo(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeTo(Observable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeFlowable(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeObservable(Observable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    /**
     * Despite the name, this overload takes a Flowable and subscribes to it as one, with no
     * conversion to Observable.
     */
    public static <T> Disposable subscribeObservable(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    public static <T> Disposable subscribeSingle(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeValue(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeResult(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeOnce(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeSync(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeMaybe(Maybe<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeMaybe(Single<T> source, Function1<? super T, Unit> onSuccess) {
        return subscribe(source, onSuccess);
    }

    public static <T> Disposable subscribeWith(Flowable<T> source, Function1<? super T, Unit> onNext) {
        return subscribe(source, onNext);
    }

    /**
     * The Completable aliases pick their overload by callback type, as subscribe does: Function1
     * names take the failure, Function0 names the completion.
     */
    public static Disposable subscribeWith(Completable source, Function1<? super Throwable, Unit> onError) {
        return subscribe(source, onError);
    }

    public static Disposable subscribeCompletable(Completable source, Function1<? super Throwable, Unit> onError) {
        return subscribe(source, onError);
    }

    public static Disposable subscribeCompletable(Completable source, Function0<Unit> onComplete) {
        return subscribe(source, onComplete);
    }

    public static Disposable subscribeComplete(Completable source, Function1<? super Throwable, Unit> onError) {
        return subscribe(source, onError);
    }

    public static Disposable subscribeComplete(Completable source, Function0<Unit> onComplete) {
        return subscribe(source, onComplete);
    }

    public static Disposable subscribeWithError(Completable source, Function1<? super Throwable, Unit> onError) {
        return subscribe(source, onError);
    }

    public static Disposable subscribeAsync(Completable source, Function0<Unit> onComplete) {
        return subscribe(source, onComplete);
    }

    public static Disposable subscribeAction(Completable source, Function0<Unit> onComplete) {
        return subscribe(source, onComplete);
    }

    /**
     * Runs the stream for its side effects; onComplete follows its end.
     */
    public static <T> Disposable subscribeAction(Flowable<T> source, Function0<Unit> onComplete) {
        // Items are dropped and a failure is logged, so the end of the stream is the only signal
        // the caller sees.
        return SubscribersKt.subscribeBy(source, ERROR_CONSUMER, onComplete, DEFAULT_ON_NEXT);
    }

    public static Disposable subscribeWithCallback(Completable source, Function0<Unit> onComplete) {
        return subscribe(source, onComplete);
    }

    public static Disposable subscribeSilently(Completable source) {
        // IGNORE_COMPLETION is a Function0, so this selects the completion overload: nothing
        // happens on completion and a failure is still logged.
        return subscribe(source, IGNORE_COMPLETION);
    }

    /**
     * Subscribes to a Flowable, Observable or Single given as Object (see asRxObservable).
     */
    @SuppressWarnings("unchecked")
    public static Disposable subscribeWithConsumer(Object source, Function1 onNext) {
        // The checks run in order, Flowable then Observable; anything else is cast to Single, so a
        // Maybe or Completable passed here throws ClassCastException before any subscription.
        if (source instanceof Flowable) {
            // The casts to Object-typed streams and callbacks are unchecked; a callback for a
            // narrower item type is not verified here, and an item of another type reaching it can
            // fail with ClassCastException.
            return subscribe((Flowable<Object>) source, (Function1<Object, Unit>) onNext);
        }
        if (source instanceof Observable) {
            return subscribe((Observable<Object>) source, (Function1<Object, Unit>) onNext);
        }
        return subscribe((Single<Object>) source, (Function1<Object, Unit>) onNext);
    }

    /**
     * The source with callbacks for each item, an error and completion, like the four-callback
     * doOnEach.
     */
    public static <T> Flowable<T> doOnEach(Flowable<T> source, io.reactivex.functions.Consumer<? super T> onNext,
            io.reactivex.functions.Consumer<? super Throwable> onError, io.reactivex.functions.Action onComplete) {
        // doOnError sits after doOnNext, so an exception thrown by onNext becomes the stream's
        // error and reaches onError too; each callback runs before the downstream subscriber
        // receives the same signal.
        return source.doOnNext(onNext).doOnError(onError).doOnComplete(onComplete);
    }
}
