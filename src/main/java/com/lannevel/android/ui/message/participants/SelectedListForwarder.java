/*
 * Turns a BehaviorProcessor's offer into a one-argument Kotlin function. Each call casts the value
 * to a List and offers it, which is how the view model forwards the APPEND_INVITATIONS result into
 * its visible-list processor.
 */
package com.lannevel.android.ui.message.participants;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.processors.BehaviorProcessor;

import java.util.List;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class SelectedListForwarder
  extends AdaptedFunctionReference
  implements Function1
{
  public SelectedListForwarder(Object processor)
  {
	  super(1, processor, BehaviorProcessor.class, "offer", "offer(Ljava/lang/Object;)Z", 8);
  }

   @Override
   public final Object invoke(Object obj) {
      List list = (List)obj;
      ((BehaviorProcessor)this.receiver).offer(list);
      return Unit.INSTANCE;
   }
}
