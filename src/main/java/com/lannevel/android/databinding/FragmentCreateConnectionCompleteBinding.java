/*
 * Binds the create-connection-complete layout, exposing a close ImageView, copy-code, share-link,
 * invitation-code and expiration-time TextViews, and a QR-code ImageView. inflate creates the view
 * tree and passes its root to bind. bind finds the six children in a fixed order, stores every one
 * and returns a binding, or throws NullPointerException naming the first id that is absent. The
 * three inflate overloads differ only in whether a parent supplies layout params and whether the
 * root is attached to it.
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
 * View binding for {@code R.layout.fragment_create_connection_complete}.
 */
public final class FragmentCreateConnectionCompleteBinding implements ViewBinding {
  /**
   * Read through getRoot; root exposes the same view publicly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView copyCodeButton;

  @NonNull
  public final TextView expirationTimeText;

  @NonNull
  public final TextView invitationCodeText;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView shareLinkButton;

  public FragmentCreateConnectionCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView copyCodeButton,
      @NonNull TextView expirationTimeText,
      @NonNull TextView invitationCodeText,
      @NonNull ImageView qrCodeImage,
      @NonNull TextView shareLinkButton) {
    this.rootView = rootView;
    this.root = rootView;
    this.closeButton = closeButton;
    this.copyCodeButton = copyCodeButton;
    this.expirationTimeText = expirationTimeText;
    this.invitationCodeText = invitationCodeText;
    this.qrCodeImage = qrCodeImage;
    this.shareLinkButton = shareLinkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateConnectionCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent supplies layout params only; the root is never attached here.
   */
  @NonNull
  public static FragmentCreateConnectionCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentCreateConnectionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which bind needs.
    // addView follows only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_create_connection_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateConnectionCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Every required view is stored in a field, so each lookup here has a matching constructor
    // argument.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.copy_code_button;
      TextView copyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeButton == null) {
        break missingId;
      }

      id = R.id.expiration_time_text;
      TextView expirationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (expirationTimeText == null) {
        break missingId;
      }

      id = R.id.invitation_code_text;
      TextView invitationCodeText = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeText == null) {
        break missingId;
      }

      // Ids are checked in this order, so a layout missing both qr_code_image and
      // share_link_button reports qr_code_image.
      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.share_link_button;
      TextView shareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has another
      // type.
      return new FragmentCreateConnectionCompleteBinding((ConstraintLayout) rootView,
          closeButton,
          copyCodeButton,
          expirationTimeText,
          invitationCodeText,
          qrCodeImage,
          shareLinkButton);
    }
    // id holds the last assigned id, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
