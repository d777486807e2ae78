/*
 * Binds the connect-connection-failed layout: a close ImageView, a connect-again TextView and a
 * guide-message TextView under a ConstraintLayout root. inflate builds the view tree and passes it
 * to bind. bind checks five child ids in order and returns a binding holding three of them, or
 * throws NullPointerException with the name of the first id it cannot find.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_connect_connection_failed}.
 */
public final class FragmentConnectConnectionFailedBinding implements ViewBinding {
  /**
   * getRoot returns this; the public root field points at the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView connectAgainButton;

  @NonNull
  public final TextView guideMessageTextView;

  public FragmentConnectConnectionFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView connectAgainButton,
      @NonNull TextView guideMessageTextView) {
    this.rootView = rootView;
    this.root = rootView;
    this.closeButton = closeButton;
    this.connectAgainButton = connectAgainButton;
    this.guideMessageTextView = guideMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the inflated root carries no parent layout
   * params.
   */
  @NonNull
  public static FragmentConnectConnectionFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectConnectionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; attaching is then done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_connect_connection_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectConnectionFailedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the view that was missing.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.connect_again_button;
      TextView connectAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (connectAgainButton == null) {
        break missingId;
      }

      id = R.id.guide_message_text_view;
      TextView guideMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (guideMessageTextView == null) {
        break missingId;
      }

      // title_text_view and warning_image_view must be present but are not stored; if either is
      // missing, bind throws even though all three fields could be filled.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.warning_image_view;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentConnectConnectionFailedBinding((ConstraintLayout) rootView,
          closeButton,
          connectAgainButton,
          guideMessageTextView);
    }
    // e.g. a layout without connect_again_button reaches here with id equal to
    // R.id.connect_again_button, and the message ends in id/connect_again_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
