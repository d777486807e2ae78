/*
 * One-argument Kotlin function that casts its argument to CharSequence and hands it to the
 * listener's onNameChanged, returning Unit. The value is not null-checked, so a null sequence
 * reaches the listener; a null listener skips the call.
 */
package com.lannevel.android.designkit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NameTextChangedHandler
  extends Lambda
  implements Function1
{
  public final ParticipantView.Listener listener;

  public NameTextChangedHandler(ParticipantView.Listener paramListener)
  {
    super(1);
    this.listener = paramListener;
  }
  
  public final Object invoke(Object paramObject)
  {
    CharSequence localCharSequence = (CharSequence)paramObject;
    ParticipantView.Listener localListener = this.listener;
    if (localListener != null) {
      localListener.onNameChanged(localCharSequence);
    }
    return Unit.INSTANCE;
  }
}
