/*
 * Kotlin function object that renders one number's low byte as two lowercase hex digits, shared
 * through INSTANCE.
 */
package app.util3;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        byte value = ((Number) obj).byteValue();
        // For %x, Formatter treats a negative Byte as unsigned: -1 gives ff, 10 gives 0a, and 300
        // truncates to 44, giving 2c.
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }
}
