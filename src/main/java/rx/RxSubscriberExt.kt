/*
 * Extension functions that let Flowable, Observable, Single and Maybe chains call the RxSubscriber
 * helpers as methods. Each one passes its receiver, and the callback where one is taken, straight
 * to the matching static helper and returns that helper's result.
 */
package rx

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/*
 * Kotlin forms of the RxSubscriber helpers, for use as extensions.
 */

fun <T> Flowable<T>.observeOnMain(): Flowable<T> = RxSubscriber.observeOnMain(this)

fun <T> Observable<T>.observeOnMain(): Observable<T> = RxSubscriber.observeOnMain(this)

fun <T> Single<T>.observeSingleOnMain(): Single<T> = RxSubscriber.observeSingleOnMain(this)

/**
 * The Flowable and Observable overloads share one name, and Kotlin picks between them by receiver
 * type.
 */
fun <T> Flowable<T>.subscribeObservable(onNext: (T) -> Unit): Disposable =
    RxSubscriber.subscribeObservable(this, onNext)

fun <T> Observable<T>.subscribeObservable(onNext: (T) -> Unit): Disposable =
    RxSubscriber.subscribeObservable(this, onNext)

fun <T> Single<T>.subscribeSingle(onSuccess: (T) -> Unit): Disposable =
    RxSubscriber.subscribeSingle(this, onSuccess)

fun <T> Maybe<T>.subscribeMaybe(onSuccess: (T) -> Unit): Disposable =
    RxSubscriber.subscribeMaybe(this, onSuccess)
