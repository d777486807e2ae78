/*
 * Binds the item_pending_connections layout. inflate builds the row's LinearLayout root, and bind
 * looks up its recycler view, toggle button and toggle container by id, failing at once if any of
 * them is absent. The views are kept in final fields, so a binding is always complete.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * View binding for {@code R.layout.item_pending_connections}.
 */
public final class PendingConnectionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView pendingConnectionRecyclerView;

  @NonNull
  public final ImageView pendingToggleButton;

  @NonNull
  public final FrameLayout pendingToggleContainer;

  public PendingConnectionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pendingConnectionRecyclerView,
      @NonNull ImageView pendingToggleButton,
      @NonNull FrameLayout pendingToggleContainer) {
    this.rootView = rootView;
    this.root = rootView;
    this.pendingConnectionRecyclerView = pendingConnectionRecyclerView;
    this.pendingToggleButton = pendingToggleButton;
    this.pendingToggleContainer = pendingToggleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingConnectionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingConnectionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params; when
    // attachToParent is true the view is added here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_pending_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingConnectionsItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out, which skips the constructor and reaches the
    // throw below.
    missingId: {
      id = R.id.pending_connection_recycler_view;
      // findChildViewById searches the root's descendants, so the view may be nested below other
      // views.
      RecyclerView pendingConnectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pendingConnectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.pending_toggle_button;
      ImageView pendingToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingToggleButton == null) {
        break missingId;
      }

      id = R.id.pending_toggle_container;
      FrameLayout pendingToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingToggleContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PendingConnectionsItemBinding((LinearLayout) rootView,
          pendingConnectionRecyclerView,
          pendingToggleButton,
          pendingToggleContainer);
    }
    // For example, a layout without pending_toggle_button reaches here with id set to that button,
    // so the message names its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
