/*
 * Wraps the inflated separator layout, which has no child views to look up, so the binding holds
 * only its root; both inflate and bind yield a binding around that root.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;

/**
 * View binding for {@code R.layout.item_chat_separator}.
 */
public final class SeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public SeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so bind checks for it and throws with the
    // argument's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root may be any View, so this cast cannot fail, unlike the root casts in the other
    // bindings.
    return new SeparatorBinding((View) rootView);
  }
}
