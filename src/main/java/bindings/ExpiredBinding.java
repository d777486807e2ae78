/*
 * Binds item_participants_expired by looking up child views under a ConstraintLayout root and
 * keeping the name, remove button and timer as fields. bind checks the ids in a fixed order and
 * fails with a NullPointerException that names the first one it cannot find.
 */
package bindings;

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
 * View binding for {@code R.layout.item_participants_expired}.
 */
public final class ExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView timer;

  public ExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView name,
      @NonNull ImageView removeButton,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.root = rootView;
    this.name = name;
    this.removeButton = removeButton;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. Attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_participants_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiredBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. A null result breaks out of the labeled block with id
    // still holding that id, so the code after the block can name it. All five ids must be found,
    // in this order, before the binding is built.
    missingId: {
      id = R.id.alarm_image_view;
      ImageView alarmImageView = ViewBindings.findChildViewById(rootView, id);
      if (alarmImageView == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.participant_status;
      TextView participantStatus = ViewBindings.findChildViewById(rootView, id);
      if (participantStatus == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.timer_view;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ExpiredBinding((ConstraintLayout) rootView, name, removeButton, timer);
    }
    // getResourceName returns package:type/entry. For example, if participant_name is absent, the
    // message ends in id/participant_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
