/*
 * Keeps typed references to the group connection list layout's views: a recycler view and an
 * empty-text container. inflate creates the layout and hands its root to bind, and bind can also
 * be used on a root that already exists. bind looks up each child, sends the container to
 * EmptyTextContainerBinding.bind, and returns a new instance. When any required view is missing,
 * it throws a NullPointerException carrying that view's resource name.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_group_connection_list}.
 */
public final class FragmentGroupConnectionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView connectionRecyclerView;

  @NonNull
  public final EmptyTextContainerBinding emptyTextContainer;

  /**
   * rootView and root are set from the same argument, so both always refer to one FrameLayout.
   */
  public FragmentGroupConnectionListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView connectionRecyclerView,
      @NonNull EmptyTextContainerBinding emptyTextContainer) {
    this.rootView = rootView;
    this.root = rootView;
    this.connectionRecyclerView = connectionRecyclerView;
    this.emptyTextContainer = emptyTextContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupConnectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupConnectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here and not by the inflater. A true value with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_group_connection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupConnectionListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so the code after the block can report which view broke
    // off the lookup.
    missingId: {
      id = R.id.connection_recycler_view;
      RecyclerView connectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (connectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_text_container;
      View emptyTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextContainer == null) {
        break missingId;
      }
      // A failure inside EmptyTextContainerBinding.bind escapes from this call unchanged.
      EmptyTextContainerBinding binding_emptyTextContainer = EmptyTextContainerBinding.bind(emptyTextContainer);

      // If the root is not a FrameLayout, this cast throws ClassCastException.
      return new FragmentGroupConnectionListBinding((FrameLayout) rootView,
          connectionRecyclerView,
          binding_emptyTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
