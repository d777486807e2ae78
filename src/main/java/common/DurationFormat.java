package common;

import java.util.Arrays;

/**
 * Duration labels for the media picker: a length in whole seconds as minutes and seconds,
 * two digits each ("01:05").
 */
public final class DurationFormat {
    private DurationFormat() {
    }

    public static String formatDuration(long seconds) {
        return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(seconds / 60L), Long.valueOf(seconds % 60L)}, 2));
    }
}
