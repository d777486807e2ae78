/*
 * Binds the item_chat_date layout, whose root view is itself the TextView. No children are looked
 * up, so bind only checks for null and casts.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lannevel.android.R;
import java.lang.NullPointerException;
import java.lang.Override;

/**
 * View binding for {@code R.layout.item_chat_date}.
 */
public final class DateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  public DateBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the root is added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new DateBinding((TextView) rootView);
  }
}
