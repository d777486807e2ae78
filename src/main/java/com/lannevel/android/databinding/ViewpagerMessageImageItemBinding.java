/*
 * Binds one page of the message media pager. The page has a zoomable image view, a video view, a
 * SeekBar named progressBar, progress and total time labels, play, mute and exit images, a save
 * text, title and count texts, and three ConstraintLayout containers. inflate creates the page,
 * and bind looks up fourteen children in a fixed order, throwing a NullPointerException that names
 * the first missing id. Every found view is kept in a field, and the root is reachable only
 * through getRoot.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import com.lannevel.android.designkit.CustomVideoView;
import com.lannevel.android.designkit.ZoomageView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.viewpager_message_image_item}.
 */
public final class ViewpagerMessageImageItemBinding implements ViewBinding {
  /**
   * Private, with no public root alias, so getRoot is the only way to reach the page's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView exitButton;

  /**
   * Typed as ZoomageView, so bind casts the found view to that type and the layout entry must
   * match it.
   */
  @NonNull
  public final ZoomageView imageView;

  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ConstraintLayout playControllerLayout;

  /**
   * Declared as a SeekBar; bind casts the found view to SeekBar, so the layout entry must be a
   * SeekBar or a subclass.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressTime;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final CustomVideoView videoView;

  /**
   * Parameters follow the fields in alphabetical order, which is also the order in which bind
   * looks the views up and passes them.
   */
  public ViewpagerMessageImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countText,
      @NonNull ImageView exitButton,
      @NonNull ZoomageView imageView,
      @NonNull ImageView muteImage,
      @NonNull ImageView playButton,
      @NonNull ConstraintLayout playControllerLayout,
      @NonNull SeekBar progressBar,
      @NonNull ConstraintLayout progressContainer,
      @NonNull TextView progressTime,
      @NonNull TextView saveButton,
      @NonNull ConstraintLayout statusLayout,
      @NonNull TextView titleText,
      @NonNull TextView totalTime,
      @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.countText = countText;
    this.exitButton = exitButton;
    this.imageView = imageView;
    this.muteImage = muteImage;
    this.playButton = playButton;
    this.playControllerLayout = playControllerLayout;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressTime = progressTime;
    this.saveButton = saveButton;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
    this.totalTime = totalTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerMessageImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerMessageImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added by hand below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.viewpager_message_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerMessageImageItemBinding bind(@NonNull View rootView) {
    int id;
    // If progress_container and video_view are both missing, the first seven lookups pass and the
    // break fires with id at progress_container's id. video_view is never checked, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.exit_button;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ZoomageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mute_image;
      ImageView muteImage = ViewBindings.findChildViewById(rootView, id);
      if (muteImage == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_controller_layout;
      ConstraintLayout playControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playControllerLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_time;
      TextView progressTime = ViewBindings.findChildViewById(rootView, id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.status_layout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.video_view;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise, after all fourteen lookups have already succeeded.
      return new ViewpagerMessageImageItemBinding((ConstraintLayout) rootView,
          countText,
          exitButton,
          imageView,
          muteImage,
          playButton,
          playControllerLayout,
          progressBar,
          progressContainer,
          progressTime,
          saveButton,
          statusLayout,
          titleText,
          totalTime,
          videoView);
    }
    // The message gives the full resource name of the id whose lookup failed, which is enough to
    // find the entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
