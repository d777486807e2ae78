package ui.attrs;

import s9.l9_2;

import y9.j1_2;
import y9.k1_2;
import y9.l1_2;

public final class ThemeAttrs implements j1_2 {
    @Override
    public Object a() {
        k1_2 instance = l1_2.c;
        return (int) l9_2.b.a().e();
    }

    public static final int[] attrsFull = {16842755, 16842960, 16842961};
    /**
     * The compat list keeps the first and last ids of the full list and drops the middle one.
     */
    public static final int[] attrsCompat = {16842755, 16842961};

    public static final ThemeAttrs INSTANCE = new ThemeAttrs();
}
