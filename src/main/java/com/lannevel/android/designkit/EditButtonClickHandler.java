/*
 * One-argument Kotlin function that unpacks a Triple of view, Boolean and String, passes the three
 * parts to the listener's onEditButtonClick, and returns Unit. ParticipantView.bindListeners
 * installs it as the edit-button callback.
 */
package com.lannevel.android.designkit;

import android.view.View;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditButtonClickHandler
  extends Lambda
  implements Function1
{
  public final ParticipantView.Listener listener;

  public EditButtonClickHandler(ParticipantView.Listener paramListener)
  {
    super(1);
    this.listener = paramListener;
  }
  
  public final Object invoke(Object paramObject)
  {
    Triple localTriple = (Triple)paramObject;
    // A null argument fails here, before the listener is checked, so even a handler with no
    // listener rejects it.
    Intrinsics.checkNotNullParameter(localTriple, "it");
    ParticipantView.Listener localListener = this.listener;
    if (localListener != null) {
      localListener.onEditButtonClick((View)localTriple.getFirst(), ((Boolean)localTriple.getSecond()).booleanValue(), (String)localTriple.getThird());
    }
    return Unit.INSTANCE;
  }
}
