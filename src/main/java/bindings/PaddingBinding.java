/*
 * Binds item_participants_padding_8dp, a layout that has only a root View, exposed both as root
 * and through getRoot.
 */
package bindings;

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
 * View binding for {@code R.layout.item_participants_padding_8dp}.
 */
public final class PaddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The same view as {@link #getRoot()}. */
  @NonNull
  public final View root;

  public PaddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.root = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends its layout params. When attachToParent is true,
    // addView attaches the view, and parent must not be null.
    View root = inflater.inflate(R.layout.item_participants_padding_8dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaddingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View is accepted, since the cast is to View itself, so only a null root fails.
    return new PaddingBinding((View) rootView);
  }
}
