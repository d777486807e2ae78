/*
 * Turns ParticipantsAdapter.submitList into a one-argument Kotlin function. Each call casts the
 * value to a List, submits it to the adapter and returns Unit; the fragment passes each list
 * emitted by items through it.
 */
package com.lannevel.android.ui.message.participants;

import message.participants.list.ParticipantsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SubmitListCallback
		extends FunctionReferenceImpl
		implements Function1
{
	public SubmitListCallback(Object participantsAdapter)
	{
		super(1, participantsAdapter, ParticipantsAdapter.class, "submitList", "submitList(Ljava/util/List;)V", 0);
	}
	
	@Override
	public final Object invoke(Object obj)
	{
		List p1 = (List)obj;
		((ParticipantsAdapter)this.receiver).submitList(p1);
		return Unit.INSTANCE;
	}
	
}
