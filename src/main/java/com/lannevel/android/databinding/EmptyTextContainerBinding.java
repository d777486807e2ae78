/*
 * Binds empty_text_container, whose root FrameLayout is itself the container, so getRoot and
 * emptyTextContainer return the same view.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;

/**
 * View binding for {@code R.layout.empty_text_container}.
 */
public final class EmptyTextContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyTextContainer;

  public EmptyTextContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyTextContainer) {
    this.rootView = rootView;
    this.emptyTextContainer = emptyTextContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTextContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyTextContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends its layout params. addView below then attaches
    // the view, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.empty_text_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyTextContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is passed for both parameters. The cast throws ClassCastException if the layout's
    // root is not a FrameLayout.
    return new EmptyTextContainerBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
