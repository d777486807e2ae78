/*
 * Binds one cell of the media grid. Its AspectRatioFrameLayout root holds a thumbnail, a mask, an
 * info label, a take-a-photo image, and a checked image with its own container. inflate creates
 * the cell, and bind looks up the six children in order, throwing a NullPointerException that
 * names the first missing id. The root is reachable through both getRoot and root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import com.lannevel.android.designkit.aspectratio.AspectRatioFrameLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.item_media_grid}.
 */
public final class ItemMediaGridBinding implements ViewBinding {
  /**
   * Typed as AspectRatioFrameLayout, so getRoot and root return that type and callers need no
   * cast.
   */
  @NonNull
  private final AspectRatioFrameLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final AspectRatioFrameLayout root;

  @NonNull
  public final ImageView mediaGridChecked;

  /**
   * Looked up separately from mediaGridChecked, and bind requires both, so the layout must contain
   * the container as well as the image.
   */
  @NonNull
  public final FrameLayout mediaGridCheckedContainer;

  @NonNull
  public final TextView mediaGridInfo;

  @NonNull
  public final ImageView mediaGridMask;

  @NonNull
  public final ImageView mediaGridTakeAPhoto;

  @NonNull
  public final ImageView mediaGridThumbnail;

  public ItemMediaGridBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull ImageView mediaGridChecked,
      @NonNull FrameLayout mediaGridCheckedContainer,
      @NonNull TextView mediaGridInfo,
      @NonNull ImageView mediaGridMask,
      @NonNull ImageView mediaGridTakeAPhoto,
      @NonNull ImageView mediaGridThumbnail) {
    this.rootView = rootView;
    this.root = rootView;
    this.mediaGridChecked = mediaGridChecked;
    this.mediaGridCheckedContainer = mediaGridCheckedContainer;
    this.mediaGridInfo = mediaGridInfo;
    this.mediaGridMask = mediaGridMask;
    this.mediaGridTakeAPhoto = mediaGridTakeAPhoto;
    this.mediaGridThumbnail = mediaGridThumbnail;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaGridBinding bind(@NonNull View rootView) {
    int id;
    // If only media_grid_mask is missing, the first three lookups succeed, id is left at the
    // mask's id, and the break jumps to the throw. The message names media_grid_mask, and the last
    // two ids are never looked up.
    missingId: {
      id = R.id.media_grid_checked;
      ImageView mediaGridChecked = ViewBindings.findChildViewById(rootView, id);
      if (mediaGridChecked == null) {
        break missingId;
      }

      id = R.id.media_grid_checked_container;
      FrameLayout mediaGridCheckedContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaGridCheckedContainer == null) {
        break missingId;
      }

      id = R.id.media_grid_info;
      TextView mediaGridInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaGridInfo == null) {
        break missingId;
      }

      id = R.id.media_grid_mask;
      ImageView mediaGridMask = ViewBindings.findChildViewById(rootView, id);
      if (mediaGridMask == null) {
        break missingId;
      }

      id = R.id.media_grid_take_a_photo;
      ImageView mediaGridTakeAPhoto = ViewBindings.findChildViewById(rootView, id);
      if (mediaGridTakeAPhoto == null) {
        break missingId;
      }

      id = R.id.media_grid_thumbnail;
      ImageView mediaGridThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mediaGridThumbnail == null) {
        break missingId;
      }

      // The cast assumes the layout's root is an AspectRatioFrameLayout and throws
      // ClassCastException otherwise.
      return new ItemMediaGridBinding((AspectRatioFrameLayout) rootView,
          mediaGridChecked,
          mediaGridCheckedContainer,
          mediaGridInfo,
          mediaGridMask,
          mediaGridTakeAPhoto,
          mediaGridThumbnail);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
