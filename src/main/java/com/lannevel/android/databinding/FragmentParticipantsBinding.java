/*
 * Binds the participants screen layout to typed fields for its list and toolbar. inflate builds
 * the view tree and hands its root to bind. bind looks up both children by id and throws a
 * NullPointerException naming the first one it cannot find. So a layout edit that drops or renames
 * one of these views fails when bind runs, not at a later field access.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_participants}.
 */
public final class FragmentParticipantsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView participantsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView participantsRecyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.root = rootView;
    this.participantsRecyclerView = participantsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so the root's own
    // layout_* attributes are not applied and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done by hand below, so the view is never added twice. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipantsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found. Checks run in order, so with both views missing only participants_recycler_view
    // is reported.
    missingId: {
      id = R.id.participants_recycler_view;
      RecyclerView participantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentParticipantsBinding((ConstraintLayout) rootView,
          participantsRecyclerView,
          toolbar);
    }
    // getResourceName gives the full package:type/entry form, so the message names the layout
    // entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
