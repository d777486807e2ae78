/*
 * Holds typed references to the views of one pending-connection row: two ImageViews and three
 * TextViews under a ConstraintLayout root. inflate inflates the layout, adds it to a parent on
 * request and hands the root to bind. bind finds the five children by id in a fixed order and
 * builds the binding, or throws with the name of the first id it could not find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for {@code R.layout.item_pending_connection_list}.
 */
public final class PendingConnectionItemBinding implements ViewBinding {
  /**
   * Public, unlike the private root of the other row bindings, and also returned by getRoot; it is
   * the inflated root itself, not a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmImageView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView roomStatusTextView;

  @NonNull
  public final TextView timerView;

  @NonNull
  public final TextView topicTitleTextView;

  /**
   * Takes the views as they are given and checks nothing; bind is the path that makes sure all
   * five are present.
   */
  public PendingConnectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmImageView,
      @NonNull ImageView removeButton,
      @NonNull TextView roomStatusTextView,
      @NonNull TextView timerView,
      @NonNull TextView topicTitleTextView) {
    this.rootView = rootView;
    this.alarmImageView = alarmImageView;
    this.removeButton = removeButton;
    this.roomStatusTextView = roomStatusTextView;
    this.timerView = timerView;
    this.topicTitleTextView = topicTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingConnectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root is inflated, and attachToParent decides
    // separately whether it is added, so it is never added twice; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_pending_connection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingConnectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it names the view that was missing; for
    // example, if timer_view is absent, topic_title_text_view is never searched.
    missingId: {
      id = R.id.alarm_image_view;
      ImageView alarmImageView = ViewBindings.findChildViewById(rootView, id);
      if (alarmImageView == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.room_status_text_view;
      TextView roomStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomStatusTextView == null) {
        break missingId;
      }

      id = R.id.timer_view;
      TextView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.topic_title_text_view;
      TextView topicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PendingConnectionItemBinding((ConstraintLayout) rootView,
          alarmImageView,
          removeButton,
          roomStatusTextView,
          timerView,
          topicTitleTextView);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
