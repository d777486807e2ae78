/*
 * Holds typed references to the views of the connect-connection layout: a PlayerView, a
 * ProgressBar and a progress TextView under a ConstraintLayout root. Callers get an instance from
 * inflate, which inflates the layout and hands its root to bind, or they call bind directly on a
 * view that is already inflated. bind looks up each required child by id and either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * View binding for {@code R.layout.fragment_connect_connection}.
 */
public final class FragmentConnectConnectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public root field holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PlayerView connectingConnectionPlayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTextView;

  /**
   * Takes views that are already found; bind is the path that checks they exist and come from one
   * layout.
   */
  public FragmentConnectConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView connectingConnectionPlayer,
      @NonNull ProgressBar progressBar,
      @NonNull TextView progressTextView) {
    this.rootView = rootView;
    this.root = rootView;
    this.connectingConnectionPlayer = connectingConnectionPlayer;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static FragmentConnectConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root and not parent, while parent still supplies layout params. Attaching then happens
    // by hand, and parent must be non-null when attachToParent is true or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_connect_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was not found; e.g. if
    // progress_bar is absent, id is R.id.progress_bar and the message ends with id/progress_bar.
    missingId: {
      id = R.id.connecting_connection_player;
      PlayerView connectingConnectionPlayer = ViewBindings.findChildViewById(rootView, id);
      if (connectingConnectionPlayer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progress_bar_container must exist for bind to succeed, though no field of the binding
      // keeps it.
      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentConnectConnectionBinding((ConstraintLayout) rootView,
          connectingConnectionPlayer,
          progressBar,
          progressTextView);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
