/*
 * Exposes the media detail layout's app bar, toolbar, view pager, info container, destination
 * text, selected indicator and send button as typed fields. inflate creates the layout and gives
 * its root to bind. bind looks up the seven ids in turn and returns an instance holding each view
 * it found. Several field names are shorter than their ids; for example, sendButton is found
 * through media_detail_send_button. A missing id stops binding with a NullPointerException naming
 * it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_media_detail}.
 */
public final class FragmentMediaDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final FrameLayout mediaDetailInfoContainer;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The parameter order is not the field order: mediaDetailInfoContainer comes before
   * destinationText, and toolbar comes last. destinationText and sendButton are both TextView, so
   * passing them in swapped places compiles but binds the wrong views.
   */
  public FragmentMediaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout mediaDetailInfoContainer,
      @NonNull TextView destinationText,
      @NonNull ImageView selectedIndicator,
      @NonNull TextView sendButton,
      @NonNull ViewPager2 viewPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.root = rootView;
    this.appBarLayout = appBarLayout;
    this.mediaDetailInfoContainer = mediaDetailInfoContainer;
    this.destinationText = destinationText;
    this.selectedIndicator = selectedIndicator;
    this.sendButton = sendButton;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent for layout parameters only. Attaching happens through addView,
    // which throws NullPointerException for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so breaking out leaves the id of the first view that could not
    // be found.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.media_detail_info_container;
      FrameLayout mediaDetailInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailInfoContainer == null) {
        break missingId;
      }

      // From here on, the ids carry a media_detail_ prefix that the field names drop; for example,
      // media_detail_media_destination_text becomes destinationText.
      id = R.id.media_detail_media_destination_text;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.media_detail_media_selected_indicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.media_detail_send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.media_detail_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // toolbar must be an androidx appcompat Toolbar, because the result is typed that way. A
      // different widget under this id would throw ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments are listed in constructor order, with the container ahead of the destination
      // text. The root must be a ConstraintLayout, or the cast fails.
      return new FragmentMediaDetailBinding((ConstraintLayout) rootView,
          appBarLayout,
          mediaDetailInfoContainer,
          destinationText,
          selectedIndicator,
          sendButton,
          viewPager,
          toolbar);
    }
    // The message joins the fixed prefix with the full resource name of whichever id broke the
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
