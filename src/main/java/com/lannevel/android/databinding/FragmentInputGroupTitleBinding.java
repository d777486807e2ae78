/*
 * Gives typed access to the group-title input layout: a close button, a create button, the title
 * EditText and a count TextView. inflate builds the layout and passes its root to bind. bind
 * checks six child ids in turn and stores four of them. The description and title views must also
 * be present, but no field keeps them. The first id that cannot be found ends binding with a
 * NullPointerException naming it.
 */
package com.lannevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_input_group_title}.
 */
public final class FragmentInputGroupTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final EditText inputRoomTitle;

  @NonNull
  public final TextView roomTitleCount;

  /**
   * Takes the root plus the four kept views. The two TextView parameters, createButton and
   * roomTitleCount, can be swapped without a compiler error, so callers must keep this order.
   */
  public FragmentInputGroupTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView createButton,
      @NonNull EditText inputRoomTitle,
      @NonNull TextView roomTitleCount) {
    this.rootView = rootView;
    this.root = rootView;
    this.closeButton = closeButton;
    this.createButton = createButton;
    this.inputRoomTitle = inputRoomTitle;
    this.roomTitleCount = roomTitleCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and attaching is done by addView. attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_input_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputGroupTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the view that was absent.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      // This view is looked up only to require it: if it is absent, bind throws, but it is not
      // passed on.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.input_room_title;
      EditText inputRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputRoomTitle == null) {
        break missingId;
      }

      id = R.id.room_title_count;
      TextView roomTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleCount == null) {
        break missingId;
      }

      // title is a required check like description. A layout without it cannot be bound, even
      // though no field exposes it.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentInputGroupTitleBinding((ConstraintLayout) rootView,
          closeButton,
          createButton,
          inputRoomTitle,
          roomTitleCount);
    }
    // getResourceName gives the full resource name of the failing id, in a form like
    // package:id/title, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
