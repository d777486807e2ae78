/*
 * Binds the full-screen media detail layout: a zoomable image view, a video view, and a player
 * controller with play and mute buttons, a seek bar and progress and total time labels. inflate
 * creates the tree, and bind looks up eight children in order, throwing a NullPointerException
 * that names the first missing id. The constructor then fills six more fields as aliases of the
 * found views, so each of those views has two names that give the same object. Unlike most
 * bindings here, rootView is itself public and there is no root alias.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * View binding for {@code R.layout.item_media_detail_fullscreen}.
 * Some views are reachable under two field names, because callers read both.
 */
public final class ItemMediaDetailFullscreenBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root directly or through getRoot; both give the same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /** The same view as {@link #mediaDetailMuteButton}. */
  @NonNull
  public final ImageView controlButton;

  /** The same view as {@link #mediaDetailTotalTime}. */
  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView mediaDetailMuteButton;

  @NonNull
  public final ImageView mediaDetailPlayButton;

  @NonNull
  public final TextView mediaDetailProgressTime;

  @NonNull
  public final SeekBar mediaDetailSeekBar;

  @NonNull
  public final TextView mediaDetailTotalTime;

  /**
   * The controller container has no alias field.
   */
  @NonNull
  public final LinearLayout mediaDetailVideoPlayerControllerContainer;

  @NonNull
  public final CustomVideoView mediaDetailVideoView;

  /**
   * The zoomable image view has no alias field.
   */
  @NonNull
  public final ZoomageView mediaDetailZoomageImageView;

  /** The same view as {@link #mediaDetailPlayButton}. */
  @NonNull
  public final ImageView playButton;

  /** The same view as {@link #mediaDetailSeekBar}. */
  @NonNull
  public final SeekBar seekBar;

  /** The same view as {@link #mediaDetailProgressTime}. */
  @NonNull
  public final TextView timeText;

  /** The same view as {@link #mediaDetailVideoView}. */
  @NonNull
  public final CustomVideoView videoView;

  /**
   * Takes the eight found views only; the six alias fields are filled from them below, not passed
   * in.
   */
  public ItemMediaDetailFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mediaDetailMuteButton,
      @NonNull ImageView mediaDetailPlayButton,
      @NonNull TextView mediaDetailProgressTime,
      @NonNull SeekBar mediaDetailSeekBar,
      @NonNull TextView mediaDetailTotalTime,
      @NonNull LinearLayout mediaDetailVideoPlayerControllerContainer,
      @NonNull CustomVideoView mediaDetailVideoView,
      @NonNull ZoomageView mediaDetailZoomageImageView) {
    this.rootView = rootView;
    this.mediaDetailMuteButton = mediaDetailMuteButton;
    this.mediaDetailPlayButton = mediaDetailPlayButton;
    this.mediaDetailProgressTime = mediaDetailProgressTime;
    this.mediaDetailSeekBar = mediaDetailSeekBar;
    this.mediaDetailTotalTime = mediaDetailTotalTime;
    this.mediaDetailVideoPlayerControllerContainer = mediaDetailVideoPlayerControllerContainer;
    this.mediaDetailVideoView = mediaDetailVideoView;
    this.mediaDetailZoomageImageView = mediaDetailZoomageImageView;
    // Each alias takes the same argument as its primary field, so controlButton and
    // mediaDetailMuteButton point to one ImageView. Changing which argument fills a primary field
    // without also changing its alias would leave the two names pointing at different views.
    this.controlButton = mediaDetailMuteButton;
    this.durationText = mediaDetailTotalTime;
    this.playButton = mediaDetailPlayButton;
    this.seekBar = mediaDetailSeekBar;
    this.timeText = mediaDetailProgressTime;
    this.videoView = mediaDetailVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaDetailFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaDetailFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_media_detail_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaDetailFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break reports exactly the view that
    // was missing; lookups after it are skipped.
    missingId: {
      id = R.id.media_detail_mute_button;
      ImageView mediaDetailMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailMuteButton == null) {
        break missingId;
      }

      id = R.id.media_detail_play_button;
      ImageView mediaDetailPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailPlayButton == null) {
        break missingId;
      }

      id = R.id.media_detail_progress_time;
      TextView mediaDetailProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailProgressTime == null) {
        break missingId;
      }

      id = R.id.media_detail_seek_bar;
      SeekBar mediaDetailSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailSeekBar == null) {
        break missingId;
      }

      id = R.id.media_detail_total_time;
      TextView mediaDetailTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailTotalTime == null) {
        break missingId;
      }

      id = R.id.media_detail_video_player_controller_container;
      LinearLayout mediaDetailVideoPlayerControllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailVideoPlayerControllerContainer == null) {
        break missingId;
      }

      id = R.id.media_detail_video_view;
      CustomVideoView mediaDetailVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailVideoView == null) {
        break missingId;
      }

      id = R.id.media_detail_zoomage_image_view;
      ZoomageView mediaDetailZoomageImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailZoomageImageView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; the arguments follow the constructor's
      // order, which matches the lookup order above.
      return new ItemMediaDetailFullscreenBinding((ConstraintLayout) rootView,
          mediaDetailMuteButton,
          mediaDetailPlayButton,
          mediaDetailProgressTime,
          mediaDetailSeekBar,
          mediaDetailTotalTime,
          mediaDetailVideoPlayerControllerContainer,
          mediaDetailVideoView,
          mediaDetailZoomageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
