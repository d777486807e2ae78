/*
 * Binds one row of the group connection list: a title, a participant count, an unread badge, and
 * delete and disconnect actions. inflate creates the row, and bind looks up five children in
 * order, throwing a NullPointerException that names the first missing id. The card layout is not a
 * separate child. bind passes the root itself for cardLayout, so root, cardLayout and getRoot all
 * return one object, and anything set on cardLayout acts on the whole row.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for {@code R.layout.item_group_connection_list}.
 */
public final class ItemGroupConnectionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled with the root view by bind rather than by an id lookup, so it is the same object as
   * root.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView disconnectButton;

  @NonNull
  public final TextView topicParticipantsSize;

  @NonNull
  public final TextView topicTitleTextView;

  /**
   * Declared as a TextView; bind casts the found view to that type, so the layout entry must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView unreadBadgeImageView;

  /**
   * Parameter order differs from field order. cardLayout comes fourth, after the two buttons, so
   * direct callers must follow this order and not the field order.
   */
  public ItemGroupConnectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteButton,
      @NonNull TextView disconnectButton,
      @NonNull ConstraintLayout cardLayout,
      @NonNull TextView topicParticipantsSize,
      @NonNull TextView topicTitleTextView,
      @NonNull TextView unreadBadgeImageView) {
    this.rootView = rootView;
    this.root = rootView;
    this.deleteButton = deleteButton;
    this.disconnectButton = disconnectButton;
    this.cardLayout = cardLayout;
    this.topicParticipantsSize = topicParticipantsSize;
    this.topicTitleTextView = topicTitleTextView;
    this.unreadBadgeImageView = unreadBadgeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupConnectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupConnectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_connection_list, parent, false);
    // The view is attached only here, after inflation with attach set to false; a null parent with
    // attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupConnectionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup breaks out with id left at the missing view's id; the five checks run
      // in the order shown, so only the first absent one is reported.
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.disconnect_button;
      TextView disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.topic_participants_size;
      TextView topicParticipantsSize = ViewBindings.findChildViewById(rootView, id);
      if (topicParticipantsSize == null) {
        break missingId;
      }

      id = R.id.topic_title_text_view;
      TextView topicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleTextView == null) {
        break missingId;
      }

      id = R.id.unread_badge_image_view;
      TextView unreadBadgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadgeImageView == null) {
        break missingId;
      }

      // The root is passed twice, first as rootView and again as cardLayout; both casts assume the
      // layout's root is a ConstraintLayout.
      return new ItemGroupConnectionListBinding((ConstraintLayout) rootView,
          deleteButton,
          disconnectButton,
          (ConstraintLayout) rootView,
          topicParticipantsSize,
          topicTitleTextView,
          unreadBadgeImageView);
    }
    // The thrown message uses the resource name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
