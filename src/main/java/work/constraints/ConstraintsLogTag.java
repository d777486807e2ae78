package work.constraints;

import z2.j_2;

public final class ConstraintsLogTag {
    public static final String TAG;

    static {
        // Resolved once at class load; every reader shares this value.
        String tag = j_2.g("WorkConstraintsTracker");
        TAG = tag;
    }
}
