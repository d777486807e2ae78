/*
 * Two constant attribute-id arrays; attrsCompat is attrsFull without its middle entry.
 */
package ui.attrs;

public final class ThemeAttrs {
    public static final int[] attrsFull = {16842755, 16842960, 16842961};
    public static final int[] attrsCompat = {16842755, 16842961};

    public static final ThemeAttrs INSTANCE = new ThemeAttrs();
}
