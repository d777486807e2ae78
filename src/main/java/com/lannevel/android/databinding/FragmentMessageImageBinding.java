/*
 * Holds typed references to the message image layout: a back button, a loading view, the snackbar
 * text, its container and a view pager. inflate creates the layout and hands its root to bind.
 * bind checks seven ids in order and keeps five. The statuslayout and topLayout views must exist
 * but are not exposed. If an id is not found, binding fails with a NullPointerException naming
 * that resource.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_message_image}.
 */
public final class FragmentMessageImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The field name backbutton is all lower case, like the id it comes from.
   */
  @NonNull
  public final ImageView backbutton;

  @NonNull
  public final FrameLayout messageImageLoadingView;

  @NonNull
  public final TextView snackbarText;

  @NonNull
  public final RelativeLayout upSnackbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the root and the five kept views. The two containers, statuslayout and topLayout, are
   * not among them.
   */
  public FragmentMessageImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backbutton,
      @NonNull FrameLayout messageImageLoadingView,
      @NonNull TextView snackbarText,
      @NonNull RelativeLayout upSnackbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.root = rootView;
    this.backbutton = backbutton;
    this.messageImageLoadingView = messageImageLoadingView;
    this.snackbarText = snackbarText;
    this.upSnackbar = upSnackbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout parameters and does not attach the root. addView
    // attaches it if requested, and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageImageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the id of the view that could not be
    // found.
    missingId: {
      id = R.id.backbutton;
      ImageView backbutton = ViewBindings.findChildViewById(rootView, id);
      if (backbutton == null) {
        break missingId;
      }

      id = R.id.message_image_loading_view;
      FrameLayout messageImageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageLoadingView == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      // statuslayout is required only: without it bind throws, and no field keeps it. It must be a
      // ConstraintLayout, or the assignment throws ClassCastException.
      id = R.id.statuslayout;
      ConstraintLayout statuslayout = ViewBindings.findChildViewById(rootView, id);
      if (statuslayout == null) {
        break missingId;
      }

      // topLayout is a required check like statuslayout and is likewise not stored.
      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.up_snackbar;
      RelativeLayout upSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (upSnackbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMessageImageBinding((ConstraintLayout) rootView,
          backbutton,
          messageImageLoadingView,
          snackbarText,
          upSnackbar,
          viewPager);
    }
    // getResourceName turns the failing id into its full resource name, and the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
