/*
 * One shared instance, reached through get(), writes each error to the Android error log under a
 * fixed tag, stack trace included.
 */
package logging;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logs {
    public static final String TAG = "Logs";

    private static final Logs INSTANCE = new Logs();

    private Logs() {
    }

    public static Logs get() {
        return INSTANCE;
    }

    public void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
