package text;

/**
 * Shared piece of generated code: appends four texts.
 */
public final class StringAppender {

    private StringAppender() {
    }

    public static StringBuilder append(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder;
    }
}
