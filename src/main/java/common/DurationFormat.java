package common;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Small helpers of the screens: the media duration label, lazy values and the navigation
 * controller of a fragment.
 */
public final class DurationFormat {

    private DurationFormat() {
    }

    /**
     * A duration in whole seconds as "m:ss", or "h:mm:ss" from one hour on; 75 gives "1:15".
     */
    public static String formatDuration(long seconds) {
        long total = Math.max(seconds, 0L);
        long hours = total / 3600L;
        long minutes = total % 3600L / 60L;
        long rest = total % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    /**
     * The value made by initializer on first use (synchronized).
     */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * The same as lazy.
     */
    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return lazy(initializer);
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
