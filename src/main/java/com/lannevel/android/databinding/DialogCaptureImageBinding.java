/*
 * Binds dialog_capture_image by finding the take-a-photo and take-a-video TextViews under a
 * LinearLayout root. The root is exposed both as root and through getRoot. bind checks the two ids
 * in order and throws a NullPointerException that names the first one absent.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * View binding for {@code R.layout.dialog_capture_image}.
 */
public final class DialogCaptureImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView addMediaTakeAPhoto;

  @NonNull
  public final TextView addMediaTakeAVideo;

  public DialogCaptureImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addMediaTakeAPhoto,
      @NonNull TextView addMediaTakeAVideo) {
    this.rootView = rootView;
    this.root = rootView;
    this.addMediaTakeAPhoto = addMediaTakeAPhoto;
    this.addMediaTakeAVideo = addMediaTakeAVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptureImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptureImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The view is attached
    // afterwards with addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_capture_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptureImageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    // For example, with the photo view present but the video view absent, the message names
    // id/add_media_take_a_video.
    missingId: {
      id = R.id.add_media_take_a_photo;
      TextView addMediaTakeAPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addMediaTakeAPhoto == null) {
        break missingId;
      }

      id = R.id.add_media_take_a_video;
      TextView addMediaTakeAVideo = ViewBindings.findChildViewById(rootView, id);
      if (addMediaTakeAVideo == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new DialogCaptureImageBinding((LinearLayout) rootView,
          addMediaTakeAPhoto,
          addMediaTakeAVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
