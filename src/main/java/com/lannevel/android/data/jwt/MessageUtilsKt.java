/*
 * Pulls the middle segment out of a three-part, dot-separated token and decodes it from Base64 to
 * text. The dot count is checked first. The segment is then trimmed of trailing padding and
 * whitespace, decoded in four-character groups into bytes, and turned into a UTF-8 String. Any
 * failure gives null rather than an exception.
 */
package com.lannevel.android.data.jwt;

import java.util.Arrays;
import java.util.List;

import okio.ByteString;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MessageUtilsKt {
    /**
     * Returns the middle segment of a dot-separated token, Base64-decoded into a String using
     * charset Charsets.UTF_8. Returns null if the token has other than exactly two dots, or if the
     * segment is not valid Base64.
     */
    static final String subtractPayload(String token) {
        // Counts every '.', so only tokens with exactly three segments are decoded: "a.b.c"
        // passes, while "a.b" and "a.b.c.d" return null.
        int $i$f$count = 0;
        String str;
        String str2 = token;
        int i = 0;
        while (i < str2.length()) {
            if (str2.charAt(i) == '.') {
                $i$f$count++;
            }
            i++;
        }
        if ($i$f$count == 2) {
            // With exactly two dots the split always yields three parts, so index 1 is the
            // payload. An empty middle segment decodes to an empty String.
            List list = StringsKt.split(token, new String[]{"."}, false, 0);
            String str3 = (String) list.get(1);
            Intrinsics.checkNotNullParameter(str3, "$this$decodeBase64");
            // Trailing padding and whitespace are not decoded
            int limit$iv$iv = str3.length();
            while (limit$iv$iv > 0) {
                int it$iv = limit$iv$iv - 1;
                char last = str3.charAt(it$iv);
                if (!(last == '=' || last == '\n' || last == '\r' || last == ' ' || last == '\t')) {
                    break;
                }
                limit$iv$iv = it$iv;
            }
            // Upper bound on the output size: each character carries 6 bits, so 8 characters give
            // at most 6 bytes. The long product keeps very long input from overflowing int.
            int outCapacity$iv$iv = (int) ((((long) limit$iv$iv) * 6) / 8);
            byte[] result$iv$iv = new byte[outCapacity$iv$iv];
            byte[] decoded$iv$iv = null;
            int value$iv$iv = 0;
            int pos$iv$iv = 0;
            int outPos$iv$iv = 0;
            int olen$iv$iv = 0;
            decode:
            {
                while (pos$iv$iv < limit$iv$iv) {
                    int c = str3.charAt(pos$iv$iv);
                    // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51 (97-71) and '0'-'9' to 52-61 (48+4).
                    // Both '+' and '-' become 62, and both '/' and '_' become 63, so standard and
                    // URL-safe input both decode.
                    if (65 <= c && c <= 90) {
                        c -= 65;
                    } else if (97 <= c && c <= 122) {
                        c -= 71;
                    } else if (48 <= c && c <= 57) {
                        c += 4;
                    } else if (c == '+' || c == '-') {
                        c = 62;
                    } else if (c == '/' || c == '_') {
                        c = 63;
                    } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                        pos$iv$iv++;
                        continue;
                    } else {
                        // Not a Base64 character
                        break decode;
                    }
                    // Shifts six new bits into value. After every fourth character the low 24 bits
                    // hold three whole bytes, which are written high byte first; the byte casts
                    // drop any older bits above them.
                    value$iv$iv = (value$iv$iv << 6) | c;
                    olen$iv$iv++;
                    if (olen$iv$iv % 4 == 0) {
                        int outPos$iv$iv2 = outPos$iv$iv + 1;
                        result$iv$iv[outPos$iv$iv] = (byte) (value$iv$iv >> 16);
                        int outPos$iv$iv3 = outPos$iv$iv2 + 1;
                        result$iv$iv[outPos$iv$iv2] = (byte) (value$iv$iv >> 8);
                        result$iv$iv[outPos$iv$iv3] = (byte) value$iv$iv;
                        outPos$iv$iv = outPos$iv$iv3 + 1;
                    }
                    pos$iv$iv++;
                }
                switch (olen$iv$iv % 4) {
                    case 1:
                        // A single leftover character cannot form a byte
                        break decode;
                    // Two leftover characters hold 12 bits, whose top 8 form one byte. For "QQ",
                    // value is 16<<6|16 = 1040, and (1040<<12)>>16 = 65.
                    case 2:
                        int outPos$iv$iv4 = outPos$iv$iv + 1;
                        result$iv$iv[outPos$iv$iv] = (byte) ((value$iv$iv << 12) >> 16);
                        outPos$iv$iv = outPos$iv$iv4;
                        break;
                    // Three leftover characters hold 18 bits. Shifting left by 6 aligns them to 24
                    // bits so the top two bytes can be taken.
                    case 3:
                        int value$iv$iv2 = value$iv$iv << 6;
                        int outPos$iv$iv5 = outPos$iv$iv + 1;
                        result$iv$iv[outPos$iv$iv] = (byte) (value$iv$iv2 >> 16);
                        result$iv$iv[outPos$iv$iv5] = (byte) (value$iv$iv2 >> 8);
                        outPos$iv$iv = outPos$iv$iv5 + 1;
                        break;
                }
                decoded$iv$iv = result$iv$iv;
                // Skipped whitespace or a partial final group leaves fewer bytes than the
                // estimate, so the array is cut down to outPos.
                if (outPos$iv$iv != outCapacity$iv$iv) {
                    byte[] copyOf = Arrays.copyOf(result$iv$iv, outPos$iv$iv);
                    Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
                    decoded$iv$iv = copyOf;
                }
            }
            // decoded stays null only after a break decode exit, and in that case the method
            // returns null.
            ByteString decodeBase64 = decoded$iv$iv != null ? ByteString.of(decoded$iv$iv) : null;
            if (decodeBase64 != null) {
                // Malformed UTF-8 does not throw here; the String constructor substitutes
                // replacement characters.
                str = new String(decodeBase64.toByteArray(), Charsets.UTF_8);
            } else {
                str = null;
            }
            return str;
        }
        str = null;
        return str;
    }
}
