package paths;

import java.util.regex.Pattern;

/**
 * Recognizes GIF images by their file path.
 */
public final class MediaPathMatcher {
    public static final MediaPathMatcher INSTANCE = new MediaPathMatcher();

    /** A path ending in ".gif", in any case. */
    public static final Pattern PATTERN = Pattern.compile("\\.gif$", Pattern.CASE_INSENSITIVE);

    private MediaPathMatcher() {
    }
}
