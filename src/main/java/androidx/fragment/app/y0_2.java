package androidx.fragment.app;

/**
 * Shared piece of generated code: the null check of an enum constant stored as an int (0 for
 * none).
 */
public final class y0_2 {

    private y0_2() {
    }

    public static void e(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
