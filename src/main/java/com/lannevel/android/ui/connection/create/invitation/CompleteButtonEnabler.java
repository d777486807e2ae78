/*
 * A bound callable that takes each Boolean a stream emits and passes it to setEnabled on the
 * TextView held as its receiver, returning Unit.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class CompleteButtonEnabler extends FunctionReferenceImpl implements Function1 {
   @Override
   public final Object invoke(Object o) {
      // Unboxing throws if the stream ever emits null.
      boolean enabled = (Boolean)o;
      ((TextView)this.receiver).setEnabled(enabled);
      return Unit.INSTANCE;
   }

   public CompleteButtonEnabler(Object target) {
      super(1, target, TextView.class, "setEnabled", "setEnabled(Z)V", 0);
   }
}
