/*
 * Zero-argument Kotlin function that calls the listener's onDeletePendingButtonClick when a
 * listener is present and returns Unit. A null listener makes it a no-op.
 * ParticipantView.bindListeners creates one for each bound listener.
 */
package com.lannevel.android.designkit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeletePendingClickHandler
  extends Lambda
  implements Function0
{
  public final ParticipantView.Listener listener;

  public DeletePendingClickHandler(ParticipantView.Listener paramListener)
  {
    super(0);
    this.listener = paramListener;
  }
  
  public final Object invoke()
  {
    ParticipantView.Listener localListener = this.listener;
    if (localListener != null) {
      localListener.onDeletePendingButtonClick();
    }
    return Unit.INSTANCE;
  }
}
