package app.util2;

import androidx.fragment.app.Fragment;

/**
 * To provide utility methods for String operations
 */
public final class StringUtils {
    /**
     * Concatenates the prefix, the string form of the value and the suffix.
     *
     * @param prefix a literal String
     * @param value the value placed in between
     * @param suffix a literal String
     * @return the combined string
     */

    public static String combine(String prefix, Fragment value, String suffix) {
        // A null value appears as the text "null", since string concatenation uses String.valueOf.
        return prefix + value + suffix;
    }

}
