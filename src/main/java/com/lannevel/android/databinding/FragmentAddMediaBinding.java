/*
 * Binds fragment_add_media by finding, under a FrameLayout root, the close button, destination
 * name, preview container, two RecyclerViews and send button, and keeping each in a public field.
 * bind looks up the six ids in order and stops at the first one not found, throwing a
 * NullPointerException that names it. The root is exposed both as root and through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_add_media}.
 */
public final class FragmentAddMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView addMediaCloseButton;

  @NonNull
  public final TextView addMediaDestinationName;

  @NonNull
  public final ConstraintLayout addMediaMediaPreviewContainer;

  @NonNull
  public final RecyclerView addMediaMediaRecycler;

  @NonNull
  public final RecyclerView addMediaPreviewRecycler;

  @NonNull
  public final TextView addMediaSendButton;

  public FragmentAddMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addMediaCloseButton,
      @NonNull TextView addMediaDestinationName,
      @NonNull ConstraintLayout addMediaMediaPreviewContainer,
      @NonNull RecyclerView addMediaMediaRecycler,
      @NonNull RecyclerView addMediaPreviewRecycler,
      @NonNull TextView addMediaSendButton) {
    this.rootView = rootView;
    this.root = rootView;
    this.addMediaCloseButton = addMediaCloseButton;
    this.addMediaDestinationName = addMediaDestinationName;
    this.addMediaMediaPreviewContainer = addMediaMediaPreviewContainer;
    this.addMediaMediaRecycler = addMediaMediaRecycler;
    this.addMediaPreviewRecycler = addMediaPreviewRecycler;
    this.addMediaSendButton = addMediaSendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes do not become LayoutParams, so a caller
    // that later adds the view to a container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The view is attached by hand
    // below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the view that was not found.
    // For example, with the close button present but add_media_destination_name absent, the
    // message names id/add_media_destination_name. Ids later in the order are not checked once one
    // is missing.
    missingId: {
      id = R.id.add_media_close_button;
      ImageView addMediaCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (addMediaCloseButton == null) {
        break missingId;
      }

      id = R.id.add_media_destination_name;
      TextView addMediaDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (addMediaDestinationName == null) {
        break missingId;
      }

      id = R.id.add_media_media_preview_container;
      ConstraintLayout addMediaMediaPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (addMediaMediaPreviewContainer == null) {
        break missingId;
      }

      id = R.id.add_media_media_recycler;
      // The two RecyclerViews have the same type, so only their ids tell them apart.
      RecyclerView addMediaMediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addMediaMediaRecycler == null) {
        break missingId;
      }

      id = R.id.add_media_preview_recycler;
      RecyclerView addMediaPreviewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addMediaPreviewRecycler == null) {
        break missingId;
      }

      id = R.id.add_media_send_button;
      TextView addMediaSendButton = ViewBindings.findChildViewById(rootView, id);
      if (addMediaSendButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's root to be a
      // FrameLayout.
      return new FragmentAddMediaBinding((FrameLayout) rootView,
          addMediaCloseButton,
          addMediaDestinationName,
          addMediaMediaPreviewContainer,
          addMediaMediaRecycler,
          addMediaPreviewRecycler,
          addMediaSendButton);
    }
    // getResourceName turns the last-tried id into package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
