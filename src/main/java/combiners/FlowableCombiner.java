package combiners;

import io.reactivex.Flowable;
import io.reactivex.rxkotlin.Flowables;

import kotlin.Pair;

import org.reactivestreams.Publisher;

/**
 * The latest values of two streams as pairs, emitted whenever either changes once both have a
 * value.
 */
public final class FlowableCombiner {

    private FlowableCombiner() {
    }

    public static <A, B> Flowable<Pair<A, B>> combineLatest(Publisher<A> first, Publisher<B> second) {
        return Flowables.INSTANCE.combineLatest(Flowable.fromPublisher(first), Flowable.fromPublisher(second));
    }
}
