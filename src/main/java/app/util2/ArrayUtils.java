package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.lannevel.android.viewbinding.AutoClearedValue;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ArrayUtils
{
    public final static ArrayUtils INSTANCE = new ArrayUtils();

    public  final static int[] EMPTY_INTS = new int[0];
    public final static Object[] EMPTY_OBJECTS = new Object[0];






    /**
     * Searches the first size elements, which must be sorted ascending. Returns the index of a
     * match, or the negative ~insertion point. Example: {1,3,5} with size 3 and value 4 gives ~2,
     * that is -3. With duplicates any matching index may be returned.
     */
    public static int binarySearchRange(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    /**
     * Same contract as binarySearchRange, for longs.
     */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    /**
     * Convert a long to byte array
     * @param x an long value
     * @return byte array size of an long
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        // Native byte order, so the byte layout depends on the device and readers must use the
        // same order.
        buffer.order(ByteOrder.nativeOrder());
        buffer.putLong(x);
        return buffer.array();
    }

    /**
     * Ensures that an object reference is not null.
     *
     * @param obj the object reference to check for nullity
     * @param <T> the type of the reference
     * @return {@code obj} if not null
     * @throws NullPointerException if {@code obj} is null
     */
    public static <T> T requireNonNullValue(final T obj) {
        return Objects.requireNonNull(obj, "Argument must not be null");
    }

    /**
     * Ensures the truth of an condition
     *
     * @param expression
     * @param message the detail message in case of a IllegalArgumentException
     * @throws IllegalArgumentException is thrown if expression is not true.
     */
    public static void checkArgument(boolean expression, @Nullable String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Only descendants are searched: each direct child's subtree is tried in index order and the
     * first hit wins. A non-ViewGroup gives null.
     */
    public static View findViewByIdRecursive(View v, int id) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View result = vg.getChildAt(index).findViewById(id);
                if (result != null) return result;
            }
        }
        return null;
    }

    /**
     * The name callers use for {@link #findViewByIdRecursive}.
     */
    public static View findChildViewById(View v, int id) {
        return findViewByIdRecursive(v, id);
    }

    
    public static ColorStateList getColorStateList(final Context context, final int resId) {
        return ResourcesCompat.getColorStateList(context.getResources(), resId, context.getTheme());
    }
    
    public static Drawable getDrawable(final Context context, final int resId) {
        //noinspection ConstantConditions
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * For the provided {@code size} of ints, returns the element count that fills the
     * smallest bucket of {@code 2^n - 12} bytes (n from 4 to 31) holding them.
     */
    public static int alignedSizeInts(int size) {
        // Example: 6 ints need 24 bytes; the smallest bucket is 2^6 - 12 = 52, so 13 is returned.
        // A size of 0 gives 1, since the 4-byte bucket still holds one int.
        int desiredBytes = size * 4;
        for (int i = 4; i < 32; i++) {
            int bucketSize = (1 << i) - 12;
            if (desiredBytes <= bucketSize) {
                desiredBytes = bucketSize;
                break;
            }
        }
        return desiredBytes / 4;
    }

    /**
     * For the provided {@code size} of 8-byte elements, returns the element count that fills the
     * smallest bucket of {@code 2^n - 12} bytes (n from 4 to 31) holding them.
     */
    public static int alignedSizeBytes(int size) {
        // Example: 3 elements need 24 bytes; the 52-byte bucket gives 6. A size of 0 gives 0,
        // since 4 bytes hold no 8-byte element.
        int desiredBytes = size * 8;
        for (int i = 4; i < 32; i++) {
            int bucketSize = (1 << i) - 12;
            if (desiredBytes <= bucketSize) {
                desiredBytes = bucketSize;
                break;
            }
        }
        return desiredBytes / 8;
    }

    /**
     * Searches the whole array, which must be sorted ascending; returns ~insertion point when
     * absent.
     */
    public static final int binarySearchInts(int[] a, int value) {
        int lo = 0;
        int hi = a.length - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = a[mid];

            if (value > midVal) lo = mid + 1;
            else if (value < midVal) hi = mid - 1;
            else return mid;
        }
        return ~lo;
    }

    
    public static final void showWith(final com.google.android.material.bottomsheet.BottomSheetDialog $this$showWith, final Function1 builder) {
        // The builder runs before show(), so its settings apply to the first display.
        builder.invoke($this$showWith);
        $this$showWith.show();
    }

    /**
     * A check on whether a long value can be expressed as a valid uint32 value.
     *
     * @param value the value to be checked
     * @return the valid uint32 value
     * @throws Exception if the value cannot be expressed by a uint32
     */
    public static final int toUInt32(long value) throws Exception {
        // Only 0 to Integer.MAX_VALUE pass, so the result is never negative.
        if ((value > Integer.MAX_VALUE) || (value < 0)) throw new Exception("uInt32 value is too large");
        return (int) value;
    }

    public static int lookupValue(int value) {
        int result;
        switch(value) {
            // Inputs 0, 1 and 2 map to 1, 2 and 3; any other input maps to 1.
            case 0 -> result = 1;
            case 1 -> result = 2;
            case 2 -> result = 3;
            default -> result = 1;
        }
        return result;
    }

    public static final int roundUpTo16(double srcWidth, double srcHeight) {
        return MathKt.roundToInt(srcWidth * srcHeight / 16) * 16 + 1 & ~1;
    }

    public static int hashCodeSum(Set set){
        int sum = 0;
        for (Object element : set) {
            // Null elements add 0 and overflow wraps, matching the Set.hashCode sum and
            // independent of iteration order.
            sum += element != null? element.hashCode():0;
        }
        return sum;
    }

    public static List buildAudioPackets(byte[] data){
        // Bytes 10 and 11 are read as a little-endian 16-bit count, so data needs at least 12
        // bytes. Example: data[10] = 0x80 and data[11] = 0xBB give 48000, which yields 1000000000
        // nanoseconds. Multiplying as long before dividing avoids int overflow.
        final long presentationTimeNanos = (((data[11] & 0xff) << 8)|(data[10] & 0xff))*1000000000L/48000;
        List ret = new ArrayList(3);
        // The list holds the input array itself, then the timestamp and the constant, each as 8
        // native-order bytes.
        ret.add(data);
        ret.add(longToBytes(presentationTimeNanos));
        ret.add(longToBytes(80000000));
        return ret;
    }

    public  void setEnabledState(boolean state){
    }

    public  void setUnsupported(boolean unsupported){
        throw null;
    }



    public static final long packFloatPair(float v1, float v2) {
        // Same layout as MiscUtils.packFloats: v1 in the high 32 bits, v2 in the low.
        return (((long)Float.floatToIntBits(v1)) << 32) | (Float.floatToIntBits(v2) & 0xFFFFFFFFL);
    }

    /**
     * Returns the number of trailing zero bits of {@code value}, or -1 when it is zero.
     */
    public static final int trailingZeroBits(long value) {
        // Example: 1L << 40 has 32 low zero bits, then 8 more, giving 40. Only zero returns -1.
        int count = 32;
        if ((0xffffffffL & value) == 0L) {
            value >>= 32;
        } else {
            count = 0;
        }
        if ((0xffffL & value) == 0L) {
            count += 16;
            value >>= 16;
        }
        if ((0xffL & value) == 0L) {
            count += 8;
            value >>= 8;
        }
        if ((0xfL & value) == 0L) {
            count += 4;
            value >>= 4;
        }
        if ((1L & value) == 0L) {
            if ((2L & value) != 0L) {
                count++;
            } else if ((4L & value) != 0L) {
                count += 2;
            } else if ((value & 8L) != 0L) {
                count += 3;
            } else {
                count = -1;
            }
        }
        return count;
    }

    
    /**
     * Creates a new {@link AutoClearedValue} for the given owner, with no initial value.
     */
    public static AutoClearedValue autoClearedValue(final Fragment $this$autoClearedValue) {
        // The owner is passed on with a null initial value.
        return new AutoClearedValue<Object>($this$autoClearedValue, null);
    }

    /**
     * The name callers use for {@link #autoClearedValue}.
     */
    public static AutoClearedValue autoCleared(final Fragment $this$autoCleared) {
        return autoClearedValue($this$autoCleared);
    }


    




}
