package util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the device screen.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * dp in pixels, rounded; 10 dp is 30 px on a 3x screen.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(double dp) {
        return dpToPx((float) dp);
    }
}
