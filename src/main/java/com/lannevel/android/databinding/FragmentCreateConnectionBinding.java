/*
 * Binds the create-connection layout: a PlayerView, a ProgressBar and a progress TextView under a
 * ConstraintLayout root. Besides the usual inflate and bind pair, it has a two-argument inflate
 * that never attaches. bind requires all three ids and throws NullPointerException naming the
 * first missing one.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_create_connection}.
 * Some views are reachable under two field names, because callers read both.
 */
public final class FragmentCreateConnectionBinding implements ViewBinding {
  /**
   * Unlike in most bindings this field is public; it, root and getRoot all give the same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /** The same view as {@link #progressText}. */
  @NonNull
  public final TextView progressRatioView;

  @NonNull
  public final TextView progressText;

  /**
   * progressText fills both progressText and progressRatioView, so the two names cannot diverge.
   */
  public FragmentCreateConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.root = rootView;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.progressRatioView = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params and never attaches; the caller must add the returned root
   * itself.
   */
  @NonNull
  public static FragmentCreateConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentCreateConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own view; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateConnectionBinding bind(@NonNull View rootView) {
    int id;
    // A break keeps id on the failed lookup; e.g. a missing progress_text leaves id as
    // R.id.progress_text for the message below.
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentCreateConnectionBinding((ConstraintLayout) rootView,
          playerView,
          progressBar,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
