/*
 * Zero-argument Kotlin function that calls the listener's onAddButtonClick when a listener is set
 * and otherwise does nothing; either way it returns Unit. ParticipantView.bindListeners installs
 * it.
 */
package com.lannevel.android.designkit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddButtonClickHandler
  extends Lambda
  implements Function0
{
  public final ParticipantView.Listener listener;

  public AddButtonClickHandler(ParticipantView.Listener paramListener)
  {
    super(0);
    this.listener = paramListener;
  }
  
  public final Object invoke()
  {
    ParticipantView.Listener localListener = this.listener;
    if (localListener != null) {
      localListener.onAddButtonClick();
    }
    return Unit.INSTANCE;
  }
}
