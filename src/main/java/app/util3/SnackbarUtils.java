package app.util3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages shown at the bottom of a screen.
 */
public final class SnackbarUtils {

    private SnackbarUtils() {
    }

    /**
     * Shows message in a snackbar anchored to view. Nothing is shown once the fragment has left
     * its activity.
     */
    public static void show(Fragment fragment, View view, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shows message in a snackbar anchored to the fragment's view.
     */
    public static void show(Fragment fragment, String message) {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        show(fragment, view, message);
    }
}
