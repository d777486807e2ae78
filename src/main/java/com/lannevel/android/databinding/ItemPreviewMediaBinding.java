/*
 * Binds one preview item for added media: a FrameLayout root holding a thumbnail, an info label
 * and a remove image. inflate creates the item, and bind looks up the three children in order,
 * throwing a NullPointerException that names the first id it cannot find.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.item_preview_media}.
 */
public final class ItemPreviewMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView addMediaPreviewInfo;

  @NonNull
  public final ImageView addMediaPreviewRemove;

  @NonNull
  public final ImageView addMediaPreviewThumbnail;

  /**
   * The root is stored twice, as rootView behind getRoot and as the public root field; both refer
   * to one object.
   */
  public ItemPreviewMediaBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addMediaPreviewInfo,
      @NonNull ImageView addMediaPreviewRemove,
      @NonNull ImageView addMediaPreviewThumbnail) {
    this.rootView = rootView;
    this.root = rootView;
    this.addMediaPreviewInfo = addMediaPreviewInfo;
    this.addMediaPreviewRemove = addMediaPreviewRemove;
    this.addMediaPreviewThumbnail = addMediaPreviewThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params, so the root's layout_*
    // attributes are not applied until a container sets params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the addView below is the only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewMediaBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup, so with both info and remove missing only
    // add_media_preview_info is reported.
    missingId: {
      id = R.id.add_media_preview_info;
      TextView addMediaPreviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (addMediaPreviewInfo == null) {
        break missingId;
      }

      id = R.id.add_media_preview_remove;
      ImageView addMediaPreviewRemove = ViewBindings.findChildViewById(rootView, id);
      if (addMediaPreviewRemove == null) {
        break missingId;
      }

      id = R.id.add_media_preview_thumbnail;
      ImageView addMediaPreviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (addMediaPreviewThumbnail == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; arguments follow the constructor's
      // parameter order.
      return new ItemPreviewMediaBinding((FrameLayout) rootView,
          addMediaPreviewInfo,
          addMediaPreviewRemove,
          addMediaPreviewThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
