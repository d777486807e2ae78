/*
 * Binds the item_chat_big_separator layout. The layout's root is the only view held, and no child
 * ids are looked up. Both inflate overloads end in bind, which only checks that the root is not
 * null.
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
 * View binding for {@code R.layout.item_chat_big_separator}.
 */
public final class BigSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public BigSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BigSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the parent still supplies layout params. The root
    // is then added by hand only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_chat_big_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigSeparatorBinding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BigSeparatorBinding((View) rootView);
  }
}
