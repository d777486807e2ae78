/*
 * Binds the create-connection-failed layout: an action TextView, a back ImageView and a
 * guide-message TextView under a ConstraintLayout root. The constructor also sets an alias field
 * for each of the three views. inflate creates the tree and passes it to bind. bind finds the
 * three ids in order and builds the binding, or throws NullPointerException naming the first
 * missing id.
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
 * View binding for {@code R.layout.fragment_create_connection_failed}.
 * Some views are reachable under two field names, because callers read both.
 */
public final class FragmentCreateConnectionFailedBinding implements ViewBinding {
  /**
   * Public here, and the same view as root and getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView guideMessageTextView;

  /** The same view as {@link #guideMessageTextView}. */
  @NonNull
  public final TextView messageView;

  /** The same view as {@link #backButton}. */
  @NonNull
  public final ImageView primaryButton;

  /** The same view as {@link #actionButton}. */
  @NonNull
  public final TextView secondaryButton;

  /**
   * Three views fill six fields: messageView, primaryButton and secondaryButton take the same
   * arguments as guideMessageTextView, backButton and actionButton.
   */
  public FragmentCreateConnectionFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton,
      @NonNull ImageView backButton,
      @NonNull TextView guideMessageTextView) {
    this.rootView = rootView;
    this.root = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.guideMessageTextView = guideMessageTextView;
    this.messageView = guideMessageTextView;
    this.primaryButton = backButton;
    this.secondaryButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateConnectionFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives layout params only; attaching is left to the caller.
   */
  @NonNull
  public static FragmentCreateConnectionFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentCreateConnectionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate makes root the layout's top view; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_connection_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateConnectionFailedBinding bind(@NonNull View rootView) {
    int id;
    // id changes before each lookup, so after a break it names the missing view; e.g. a layout
    // with no back_button gives a message ending in id/back_button.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guide_message_text_view;
      TextView guideMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (guideMessageTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise it throws ClassCastException.
      return new FragmentCreateConnectionFailedBinding((ConstraintLayout) rootView,
          actionButton,
          backButton,
          guideMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
