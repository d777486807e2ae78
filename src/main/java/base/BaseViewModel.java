/*
 * Gives view models one place to keep Rx subscriptions, and a set of wrappers that put a stream's
 * work and results on the SchedulerProvider's threads. The constructor registers the
 * CompositeDisposable with the ViewModel's closeables, so each Disposable passed to addDisposable
 * is disposed when the ViewModel is cleared. A wrapper only returns a new stream. The caller still
 * subscribes to it and hands the Disposable to addDisposable to tie it to this lifetime. Most
 * wrappers delegate to applySchedulers or track, so changing one of those changes all of its
 * aliases.
 */
package base;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

/**
 * Base of the app's view models. Subscriptions given to addDisposable live as long as the view
 * model: they are disposed when it is cleared, even by a subclass whose onCleared does not call
 * super. The wrappers put a stream on the provider's schedulers:
 * <ul>
 * <li>applySchedulers and its other names (withSchedulers, schedule, retain..., wrap...): work on
 * io, results on the main thread;</li>
 * <li>track and its other names (trackSingle, trackCompletable, trackConnection, handle, execute,
 * ...): work on io, results on the thread the caller chooses;</li>
 * <li>observeOnMain: results on the main thread;</li>
 * <li>applyBackgroundSchedulers: work on the background scheduler.</li>
 * </ul>
 */
public abstract class BaseViewModel extends ViewModel {
    public final SchedulerProvider schedulerProvider;
    /**
     * Shared by addDisposable and the closeable registered in the constructor. Once it has been
     * disposed, RxJava's CompositeDisposable disposes any Disposable added later at once instead
     * of keeping it.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseViewModel(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
        // Registered here, before any subclass code runs, so the container is tied to the
        // ViewModel's clearing from the start. The method reference serves as the AutoCloseable
        // whose close disposes it.
        addCloseable(compositeDisposable::dispose);
    }

    public void addDisposable(Disposable disposable) {
        // CompositeDisposable rejects a null disposable with a NullPointerException.
        compositeDisposable.add(disposable);
    }

    // ---------------------------------------------------------------------------------------
    // io, then the main thread

    public <T> Flowable<T> applySchedulers(Flowable<T> source) {
        // subscribeOn puts subscription and upstream work on the provider's io scheduler, and
        // observeOn moves every later signal to the main thread. Operators a caller chains after
        // this call therefore also run on the main thread, so heavy work belongs before the
        // wrapper. If the source already has its own subscribeOn upstream, that one stays in
        // effect, since RxJava keeps the subscribeOn nearest the source.
        return source.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread());
    }

    public <T> Observable<T> applySchedulers(Observable<T> source) {
        return source.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread());
    }

    public <T> Single<T> applySchedulers(Single<T> source) {
        return source.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread());
    }

    public <T> Maybe<T> applySchedulers(Maybe<T> source) {
        return source.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread());
    }

    public Completable applySchedulers(Completable source) {
        return source.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread());
    }

    /**
     * Delegates to the applySchedulers overload for the same stream type. Changing the threads
     * there changes this method and each alias below that calls it.
     */
    public <T> Single<T> applySingleSchedulers(Single<T> source) {
        return applySchedulers(source);
    }

    public <T> Flowable<T> withSchedulers(Flowable<T> source) {
        return applySchedulers(source);
    }

    public <T> Observable<T> withSchedulers(Observable<T> source) {
        return applySchedulers(source);
    }

    public <T> Single<T> withSchedulers(Single<T> source) {
        return applySchedulers(source);
    }

    public Completable withCompletableSchedulers(Completable source) {
        return applySchedulers(source);
    }

    public <T> Flowable<T> schedule(Flowable<T> source) {
        return applySchedulers(source);
    }

    public <T> Single<T> schedule(Single<T> source) {
        return applySchedulers(source);
    }

    public Completable schedule(Completable source) {
        return applySchedulers(source);
    }

    public <T> Flowable<T> scheduleFlowable(Flowable<T> source) {
        return applySchedulers(source);
    }

    public <T> Flowable<T> wrapStream(Flowable<T> source) {
        return applySchedulers(source);
    }

    public <T> Flowable<T> retainFlowable(Flowable<T> source) {
        return applySchedulers(source);
    }

    public <T> Flowable<T> retainSingle(Flowable<T> source) {
        return applySchedulers(source);
    }

    public Completable retainSingle(Completable source) {
        return applySchedulers(source);
    }

    public <T> Single<T> retainSingle(Single<T> source) {
        return applySchedulers(source);
    }

    public <T> Single<T> retainObservable(Single<T> source) {
        return applySchedulers(source);
    }

    public <T> Flowable<T> retainObservable(Flowable<T> source) {
        return applySchedulers(source);
    }

    public <T> Observable<T> retainObservable(Observable<T> source) {
        return applySchedulers(source);
    }

    // ---------------------------------------------------------------------------------------
    // io only

    public <T> Single<T> track(Single<T> source) {
        // Only subscribeOn is applied. Without an observeOn added by the caller, results arrive on
        // an io thread, where Android views must not be touched.
        return source.subscribeOn(schedulerProvider.io());
    }

    public Completable track(Completable source) {
        return source.subscribeOn(schedulerProvider.io());
    }

    /**
     * Delegates to track, as do the other aliases in this section.
     */
    public <T> Single<T> trackSingle(Single<T> source) {
        return track(source);
    }

    public Completable trackCompletable(Completable source) {
        return track(source);
    }

    public <T> Single<T> trackConnection(Single<T> source) {
        return track(source);
    }

    public Completable trackConnection(Completable source) {
        return track(source);
    }

    public Completable handle(Completable source) {
        return track(source);
    }

    public Completable handleRequest(Completable source) {
        return track(source);
    }

    public Completable switchTo(Completable source) {
        return track(source);
    }

    public Completable flatMapCompletable(Completable source) {
        return track(source);
    }

    public Completable complete(Completable source) {
        return track(source);
    }

    public <T> Single<T> execute(Single<T> source) {
        return track(source);
    }

    public <T> Single<T> wrapSingle(Single<T> source) {
        return track(source);
    }

    public <T> Single<T> withLoading(Single<T> source) {
        return track(source);
    }

    public <T> Single<T> withProgress(Single<T> source) {
        return track(source);
    }

    public Completable withProgress(Completable source) {
        return track(source);
    }

    // ---------------------------------------------------------------------------------------
    // main thread only / background only

    public <T> Flowable<T> observeOnMain(Flowable<T> source) {
        // Subscription stays where the caller subscribes, or where an upstream subscribeOn puts
        // it. Only signals from this point on move to the main thread.
        return source.observeOn(schedulerProvider.mainThread());
    }

    public <T> Observable<T> observeOnMain(Observable<T> source) {
        return source.observeOn(schedulerProvider.mainThread());
    }

    public Completable applyBackgroundSchedulers(Completable source) {
        // No observeOn is added, so results are delivered on the background scheduler's thread
        // unless the caller adds one.
        return source.subscribeOn(schedulerProvider.background());
    }

    public <T> Single<T> applyBackgroundSchedulers(Single<T> source) {
        return source.subscribeOn(schedulerProvider.background());
    }
}
