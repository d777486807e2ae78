package flows

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Subscriber

/**
 * [source] with each item replaced by what [selector] returns for it.
 */
class FlowWithSelector<T : Any, R : Any>(
    private val source: Flowable<T>,
    private val selector: Function<in T, out R>,
) : Flowable<R>() {

    override fun subscribeActual(subscriber: Subscriber<in R>) {
        source.map(selector).subscribe(subscriber)
    }
}
