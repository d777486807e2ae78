/*
 * Encodes a byte array as a lowercase hex string, two digits per byte with no separators, by
 * joining HexByteFormatter output.
 */
package app.util3;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HexEncoder {

    public static final String toHexString(byte[] bytes) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        Function1 transform = HexByteFormatter.INSTANCE;
        StringBuilder sb = new StringBuilder();
        ((Appendable) sb).append((CharSequence) "");
        int count = 0;
        // Prefix, separator and postfix are all empty strings, so bytes {10, -1} yield 0aff and an
        // empty array yields an empty string.
        for (byte b : bytes) {
            count++;
            if (count > 1) {
                ((Appendable) sb).append((CharSequence) "");
            }
            if (transform != null) {
                sb.append((CharSequence) transform.invoke(Byte.valueOf(b)));
            } else {
                sb.append(String.valueOf(b));
            }
        }
        ((Appendable) sb).append((CharSequence) "");
        String hex = sb.toString();
        Intrinsics.checkNotNullExpressionValue(hex, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        return hex;
    }
}
