/*
 * Adapts a BehaviorProcessor's offer as a one-argument function: each Pair given to invoke is
 * pushed to the bound processor with onNext, and Unit is returned to the subscriber.
 */
package com.lannevel.android.ui.message;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

import io.reactivex.processors.BehaviorProcessor;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MessageViewModel$SubjectOfferAdapter extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object value) {
        Pair pair = (Pair) value;
        ((BehaviorProcessor) receiver).onNext(pair);
        return Unit.INSTANCE;
    }

    public MessageViewModel$SubjectOfferAdapter(Object value) {
        // Records the bound processor as receiver, the arity 1 and the offer signature; invoke
        // casts that receiver back to BehaviorProcessor.
        super(1, value, BehaviorProcessor.class, "offer", "offer(Ljava/lang/Object;)Z", 8);
    }
}
