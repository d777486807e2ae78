/*
 * Binds the invitation-code entry layout to typed fields for its close, enter and QR buttons, the
 * error text and the code EditText. inflate builds the layout and passes the root to bind, which
 * checks six ids in order and builds the instance from five of them. The title view must exist but
 * is not stored. The code EditText is exposed twice, as invitationCodeEditText and as inputView,
 * and both names refer to one widget. A missing view ends binding with a NullPointerException
 * naming its resource.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * View binding for {@code R.layout.fragment_input_invitation_code}.
 * Some views are reachable under two field names, because callers read both.
 */
public final class FragmentInputInvitationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView enterButton;

  @NonNull
  public final TextView errorTextView;

  /** The same view as {@link #invitationCodeEditText}. */
  @NonNull
  public final EditText inputView;

  @NonNull
  public final EditText invitationCodeEditText;

  @NonNull
  public final TextView qrCodeShootingButton;

  /**
   * inputView has no parameter of its own. It is filled from invitationCodeEditText, so text or
   * listeners set through either field affect the same EditText.
   */
  public FragmentInputInvitationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView enterButton,
      @NonNull TextView errorTextView,
      @NonNull EditText invitationCodeEditText,
      @NonNull TextView qrCodeShootingButton) {
    this.rootView = rootView;
    this.root = rootView;
    this.closeButton = closeButton;
    this.enterButton = enterButton;
    this.errorTextView = errorTextView;
    this.invitationCodeEditText = invitationCodeEditText;
    this.qrCodeShootingButton = qrCodeShootingButton;
    // The alias is copied from the parameter and not found separately, so the layout needs only
    // one invitation_code_edit_text view.
    this.inputView = invitationCodeEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters but is not attached by the inflater. addView attaches it
    // when asked, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_input_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputInvitationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Setting id ahead of each search lets the error path below report the exact view that was
    // missing.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.enter_button;
      TextView enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.invitation_code_edit_text;
      EditText invitationCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeEditText == null) {
        break missingId;
      }

      id = R.id.qr_code_shooting_button;
      TextView qrCodeShootingButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeShootingButton == null) {
        break missingId;
      }

      // title_text_view is only checked for presence. Without it bind throws, though no field
      // holds it.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. Three of them are TextViews, so a swap would
      // still compile.
      return new FragmentInputInvitationCodeBinding((ConstraintLayout) rootView,
          closeButton,
          enterButton,
          errorTextView,
          invitationCodeEditText,
          qrCodeShootingButton);
    }
    // The thrown message is the fixed prefix joined to the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
