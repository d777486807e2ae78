/*
 * Binds the create-did-success layout, keeping didTextView, myDidQrCode and okButton under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind requires seven
 * ids, including a container, a divider, a guide message and a title that it does not store. It
 * throws NullPointerException naming the first missing one before any binding exists.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * View binding for {@code R.layout.fragment_create_did_success}.
 */
public final class FragmentCreateDidSuccessBinding implements ViewBinding {
  /**
   * Same object as root and getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView didTextView;

  @NonNull
  public final ImageView myDidQrCode;

  @NonNull
  public final TextView okButton;

  public FragmentCreateDidSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView didTextView,
      @NonNull ImageView myDidQrCode,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.root = rootView;
    this.didTextView = didTextView;
    this.myDidQrCode = myDidQrCode;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching.
   */
  @NonNull
  public static FragmentCreateDidSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateDidSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_did_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateDidSuccessBinding bind(@NonNull View rootView) {
    int id;
    // did_qr_code_container is checked first, so a layout missing it and any later view reports
    // did_qr_code_container.
    missingId: {
      id = R.id.did_qr_code_container;
      FrameLayout didQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (didQrCodeContainer == null) {
        break missingId;
      }

      id = R.id.did_text_view;
      TextView didTextView = ViewBindings.findChildViewById(rootView, id);
      if (didTextView == null) {
        break missingId;
      }

      // divider is looked up as a plain View, so a view of any type with this id passes.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guide_message_text_view;
      TextView guideMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (guideMessageTextView == null) {
        break missingId;
      }

      id = R.id.my_did_qr_code;
      ImageView myDidQrCode = ViewBindings.findChildViewById(rootView, id);
      if (myDidQrCode == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // title_text_view is checked last; bind still fails if only this view is missing, although
      // no field keeps it.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only three of the seven views are passed on; the cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new FragmentCreateDidSuccessBinding((ConstraintLayout) rootView,
          didTextView,
          myDidQrCode,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
