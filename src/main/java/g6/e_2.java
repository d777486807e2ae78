package g6;

/**
 * Shared piece of generated code: appends two texts and returns the result.
 */
public final class e_2 {

    private e_2() {
    }

    public static String b(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
