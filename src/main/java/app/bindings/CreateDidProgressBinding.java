/*
 * Binds the fragment_create_did_progress layout, whose PlayerView comes from the ExoPlayer UI
 * library. bind checks four child ids in order and leaves the labeled block at the first one that
 * is missing. The player, progress bar and progress text are stored, while progress_bar_container
 * is only checked for presence. The public root field and getRoot both return the same
 * LinearLayout.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for {@code R.layout.fragment_create_did_progress}.
 */
public final class CreateDidProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final PlayerView creatingDidPlayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTextView;

  /**
   * The constructor stores views without checking them; only bind verifies that they exist.
   */
  public CreateDidProgressBinding(@NonNull LinearLayout rootView,
      @NonNull PlayerView creatingDidPlayer,
      @NonNull ProgressBar progressBar,
      @NonNull TextView progressTextView) {
    this.rootView = rootView;
    this.root = rootView;
    this.creatingDidPlayer = creatingDidPlayer;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateDidProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateDidProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent still supplies layout params, then adds the
    // root only when attachToParent is true; a null parent in that case throws.
    View root = inflater.inflate(R.layout.fragment_create_did_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDidProgressBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the exception can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.creating_did_player;
      PlayerView creatingDidPlayer = ViewBindings.findChildViewById(rootView, id);
      if (creatingDidPlayer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progress_bar_container must be present even though no field keeps it; removing it from the
      // layout makes every bind fail.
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

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new CreateDidProgressBinding((LinearLayout) rootView,
          creatingDidPlayer,
          progressBar,
          progressTextView);
    }
    // For example, a layout without progress_text_view fails here with that id's full
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
