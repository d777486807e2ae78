/*
 * Binds the create-connection-connected layout: close and complete buttons, an invitation-code
 * TextView, a room-title count TextView and a room-title EditText under a ConstraintLayout root.
 * The constructor also copies four of these into alias fields, so two field names lead to one
 * view. inflate builds the tree and calls bind. bind looks up five ids in order and either
 * constructs the binding or throws NullPointerException naming the first missing id.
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
 * View binding for {@code R.layout.fragment_create_connection_connected}.
 * Some views are reachable under two field names, because callers read both.
 */
public final class FragmentCreateConnectionConnectedBinding implements ViewBinding {
  /**
   * Same view as root and as the result of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  /** The same view as {@link #closeButton}. */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final TextView invitationCodeText;

  @NonNull
  public final TextView roomTitleCountText;

  @NonNull
  public final EditText roomTitleEditText;

  /** The same view as {@link #roomTitleCountText}. */
  @NonNull
  public final TextView titleCount;

  /** The same view as {@link #roomTitleEditText}. */
  @NonNull
  public final EditText titleInput;

  /** The same view as {@link #invitationCodeText}. */
  @NonNull
  public final TextView titleView;

  /**
   * Alias fields are set from the same arguments as their partners, e.g. backButton from
   * closeButton, so a change to one assignment must be mirrored in the other.
   */
  public FragmentCreateConnectionConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView completeButton,
      @NonNull TextView invitationCodeText,
      @NonNull TextView roomTitleCountText,
      @NonNull EditText roomTitleEditText) {
    this.rootView = rootView;
    this.root = rootView;
    this.closeButton = closeButton;
    this.completeButton = completeButton;
    this.invitationCodeText = invitationCodeText;
    this.roomTitleCountText = roomTitleCountText;
    this.roomTitleEditText = roomTitleEditText;
    this.backButton = closeButton;
    this.titleCount = roomTitleCountText;
    this.titleInput = roomTitleEditText;
    this.titleView = invitationCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateConnectionConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches; the caller adds the root to a parent if needed.
   */
  @NonNull
  public static FragmentCreateConnectionConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentCreateConnectionConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; with attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_create_connection_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateConnectionConnectedBinding bind(@NonNull View rootView) {
    int id;
    // No alias id is looked up: aliases come only from the constructor, so bind needs just the
    // five ids below.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.complete_button;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.invitation_code_text;
      TextView invitationCodeText = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeText == null) {
        break missingId;
      }

      // e.g. a layout without room_title_count_text breaks here, and the message names
      // id/room_title_count_text.
      id = R.id.room_title_count_text;
      TextView roomTitleCountText = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleCountText == null) {
        break missingId;
      }

      id = R.id.room_title_edit_text;
      EditText roomTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleEditText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentCreateConnectionConnectedBinding((ConstraintLayout) rootView,
          closeButton,
          completeButton,
          invitationCodeText,
          roomTitleCountText,
          roomTitleEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
