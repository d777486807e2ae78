/*
 * VideoView subclass that offers only the context-and-attributes constructor and passes a default
 * style attribute of 0; a null context is rejected after the superclass constructor has run.
 */
package com.lannevel.android.designkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final class CustomVideoView
  extends VideoView
{
  public CustomVideoView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
    Intrinsics.checkNotNullParameter(paramContext, "context");
  }
}
