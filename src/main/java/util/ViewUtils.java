package util;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lannevel.android.viewbinding.AutoClearedValue;

import app.util2.ArrayUtils;

import kotlin.jvm.functions.Function1;

/**
 * View helpers of the screens; see ArrayUtils.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A value of the fragment (such as its view binding) that is cleared with its view.
     */
    public static AutoClearedValue bindingHolder(Fragment fragment) {
        return ArrayUtils.autoClearedValue(fragment);
    }

    /**
     * The view with the id in the tree under v, or null.
     */
    public static View findViewByIdRecursive(View v, int id) {
        return ArrayUtils.findViewByIdRecursive(v, id);
    }

    /**
     * Lets the builder fill the dialog, then shows it.
     */
    public static void showWith(BottomSheetDialog dialog, Function1 builder) {
        ArrayUtils.showWith(dialog, builder);
    }
}
