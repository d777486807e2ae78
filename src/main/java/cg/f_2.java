package cg;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The navigation controller of a fragment, and lazy values.
 */
public final class f_2 {

    private f_2() {
    }

    public static NavController c(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /**
     * The value made by initializer on first use (synchronized).
     */
    public static <T> Lazy<T> e(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
