/*
 * Wraps a BehaviorProcessor's offer method as a one-argument Kotlin function. Each invocation
 * casts its argument to a List, offers it to the wrapped processor and returns Unit, so a stream
 * subscription can push each emitted list into that processor.
 */
package com.lannevel.android.ui.message.participants;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.processors.BehaviorProcessor;

import java.util.List;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class ParticipantListForwarder
		extends AdaptedFunctionReference
		implements Function1
{
	public ParticipantListForwarder(Object processor)
	{
		super(1, processor, BehaviorProcessor.class, "offer", "offer(Ljava/lang/Object;)Z", 8);
	}
	
	@Override
	public final Object invoke(Object obj)
	{
		List list = (List)obj;
		((BehaviorProcessor)this.receiver).offer(list);
		return Unit.INSTANCE;
	}

	
}
