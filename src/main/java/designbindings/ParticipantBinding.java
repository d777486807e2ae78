/*
 * Binds the item_participants layout, whose root view is a ParticipantView with no child views
 * looked up. The inflate overloads build the view and hand it to bind, which casts the root and
 * exposes it through both the root field and getRoot().
 */
package designbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lannevel.android.R;
import com.lannevel.android.designkit.ParticipantView;
import java.lang.NullPointerException;
import java.lang.Override;

/**
 * View binding for {@code R.layout.item_participants}.
 */
public final class ParticipantBinding implements ViewBinding {
  @NonNull
  private final ParticipantView rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final ParticipantView root;

  public ParticipantBinding(@NonNull ParticipantView rootView) {
    this.rootView = rootView;
    this.root = rootView;
  }

  @Override
  @NonNull
  public ParticipantView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params; when
    // attachToParent is true the view is added here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ParticipantView; any other view type makes this cast throw
    // ClassCastException.
    return new ParticipantBinding((ParticipantView) rootView);
  }
}
