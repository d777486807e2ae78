package app.text;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns of the parts of a message text that are turned into links.
 */
public final class TokenPatterns {
    public static final TokenPatterns INSTANCE = new TokenPatterns();

    /** Web addresses. */
    public static final Pattern PATTERN = Patterns.WEB_URL;

    private TokenPatterns() {
    }
}
