/*
 * Holds one log tag, built once with WorkManager's Logger prefix.
 */
package work.constraints;

import androidx.work.Logger;

public final class ConstraintsLogTag {
    public static final String TAG;

    static {
        String tag = Logger.tagWithPrefix("WorkConstraintsTracker");
        TAG = tag;
    }
}
