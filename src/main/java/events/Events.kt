package events

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import rx.RxSubscriber

/*
 * Streams of one-time events: each item is wrapped in an [Event], and the observer acts on each
 * event once, on the main thread.
 */

/** Each item becomes an event that carries a handled flag. */
fun <T> Flowable<T>.toFlagableEvent(): Flowable<Event<T>> = map { Event(it) }

fun <T> Observable<T>.toFlagableEvent(): Flowable<Event<T>> =
    toFlowable(BackpressureStrategy.LATEST).toFlagableEvent()

/** Each item becomes an event that is delivered once; a repeated item is not delivered again. */
fun <T> Flowable<T>.toSingleEvent(): Flowable<Event<T>> = distinctUntilChanged().map { Event(it) }

fun <T> Observable<T>.toSingleEvent(): Flowable<Event<T>> =
    toFlowable(BackpressureStrategy.LATEST).toSingleEvent()

/** Calls [onEvent] on the main thread with the content of each event not yet handled. */
fun <T> Flowable<Event<T>>.observeEvent(onEvent: (T) -> Any?): Disposable =
    RxSubscriber.subscribe(observeOn(AndroidSchedulers.mainThread())) { event: Event<T> ->
        val handledBefore = event.hasBeenHandled
        event.getContentIfNotHandled()
        if (!handledBefore) {
            onEvent(event.peekContent())
        }
    }

/** The same as [observeEvent], for the streams made by [toSingleEvent]. */
fun <T> Flowable<Event<T>>.observeSingleEvent(onEvent: (T) -> Any?): Disposable = observeEvent(onEvent)
