package androidx.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Clean-up for a fragment whose view is going away.
 */
public final class ViewTreeCleaner {

    private ViewTreeCleaner() {
    }

    /**
     * Hides the soft keyboard the fragment's view may have opened. Does nothing without a view.
     */
    public static void clear(Fragment fragment) {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
