package extensions;

import androidx.fragment.app.Fragment;

import com.lannevel.android.viewbinding.AutoClearedValue;

import app.util2.ArrayUtils;

/**
 * Values of a fragment that live as long as its view.
 */
public final class FragmentExtensions {

    private FragmentExtensions() {
    }

    /**
     * A value of the fragment (such as its view binding) that is cleared with its view.
     */
    public static AutoClearedValue autoClearedValue(Fragment fragment) {
        return ArrayUtils.autoClearedValue(fragment);
    }
}
