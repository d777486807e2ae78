/*
 * Gathers stateless helpers for Android apps: packing key-value pairs into a Bundle, choosing a
 * fresh media file path, bit-packing floats and longs, running a coroutine undelivered-element
 * handler, and turning colors, floats and strings into text or bytes. Each static method works
 * only on its arguments, so no call order is needed, and bundleOf simply forwards to toBundle.
 */
package app.util2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.exoplayer2.util.Util;

import com.lannevel.android.R;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.UndeliveredElementException;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MiscUtils
{
    public final static MiscUtils ALT_INSTANCE = new MiscUtils();
    public final static MiscUtils INSTANCE = new MiscUtils();



    public void onViewAttached(@Nullable View view) {

    }

    public void onReset() {

    }


    
    public String resolveName(String name, String extensionName) {
        return null;
    }

    
    /**
     * The name callers use for {@link #toBundle}.
     */
    public static final Bundle bundleOf(final Pair... pairs) {
        return toBundle(pairs);
    }

    public static final Bundle toBundle(final Pair... $this$toBundle) {
        // The pair count is only a capacity hint for the Bundle; a later pair with the same key
        // overwrites an earlier one.
        Bundle bundle = new Bundle($this$toBundle.length);
        for (Pair $dstr$key$value : $this$toBundle) {
            // Each first element must be a String, otherwise the cast throws ClassCastException.
            final String key = (String)$dstr$key$value.getFirst();
            final Object value = $dstr$key$value.getSecond();
            // A null value is stored as a null String entry, so the key is still present in the
            // Bundle.
            if (value == null) {
                bundle.putString(key, (String)null);
            }
            else if (value instanceof Boolean) {
                bundle.putBoolean(key, (boolean)value);
            }
            else if (value instanceof Byte) {
                bundle.putByte(key, (byte)value);
            }
            else if (value instanceof Character) {
                bundle.putChar(key, (char)value);
            }
            else if (value instanceof Double) {
                bundle.putDouble(key, (double)value);
            }
            else if (value instanceof Float) {
                bundle.putFloat(key, (float)value);
            }
            else if (value instanceof Integer) {
                bundle.putInt(key, (int)value);
            }
            else if (value instanceof Long) {
                bundle.putLong(key, (long)value);
            }
            else if (value instanceof Short) {
                bundle.putShort(key, (short)value);
            }
            else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle)value);
            }
            else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence)value);
            }
            else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable)value);
            }
            else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[])value);
            }
            else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[])value);
            }
            else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[])value);
            }
            else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[])value);
            }
            else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[])value);
            }
            else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[])value);
            }
            else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[])value);
            }
            else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[])value);
            }
            else if (value instanceof Object[]) {
                // Picks the typed array put from the runtime component type, not from the element
                // values; a String[] therefore goes to putStringArray even though String is also a
                // CharSequence.
                final Class elementType = value.getClass().getComponentType();
                if (Parcelable.class.isAssignableFrom(elementType)) {
                    bundle.putParcelableArray(key, (Parcelable[])value);
                }
                else if (String.class.isAssignableFrom(elementType)) {
                    bundle.putStringArray(key, (String[])value);
                }
                else if (CharSequence.class.isAssignableFrom(elementType)) {
                    bundle.putCharSequenceArray(key, (CharSequence[])value);
                }
                else {
                    // Any other object array is accepted only if its component type is
                    // Serializable, and is stored whole as one serialized value.
                    if (!Serializable.class.isAssignableFrom(elementType)) {
                        throw new IllegalArgumentException("Illegal value array type " + elementType.getCanonicalName() + " for key \"" + key + "\"");
                    }
                    bundle.putSerializable(key, (Serializable)value);
                }
            }
            else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable)value);
            }
            else if (value instanceof IBinder) {
                bundle.putBinder(key, (IBinder)value);
            }
            else if (value instanceof Size) {
                bundle.putSize(key, (Size)value);
            }
            else {
                // Anything still unmatched must be a SizeF, otherwise the method fails with
                // IllegalArgumentException naming the value's class and the key.
                if (!(value instanceof SizeF)) {
                    throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '\"');
                }
                bundle.putSizeF(key, (SizeF)value);
            }
        }
        return bundle;
    }

    /**
     * Returns a new, not yet existing file in the given directory, named
     * with a timestamp and a VID/mp4 or IMG/jpg prefix and extension,
     * or null if the directory cannot be created.
     */
    public static final File createMediaFile(String fileSavePath, boolean isVideo) {
        File directory = new File(fileSavePath);
        // The directory is created with its parents when missing; if creation fails the method
        // returns null.
        if (!directory.exists() && !directory.mkdirs()) {
            directory = null;
        }
        if (directory == null) {
            return null;
        }
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        String prefix = isVideo ? "VID" : "IMG";
        String extension = isVideo ? "mp4" : "jpg";
        // Only a path is chosen and no file is created. The millisecond timestamp makes clashes
        // rare, but if IMG_<timestamp>.jpg exists the loop tries IMG_<timestamp>(1).jpg, then (2),
        // and so on until a free name is found.
        File file = new File(directory, prefix + "_" + timestamp + "." + extension);
        // append "(n)" until the name is free
        int index = 0;
        while (file.exists()) {
            index++;
            file = new File(directory, new StringBuilder().append(prefix).append("_").append(timestamp).append("(").append(index).append(").").append(extension).toString());
        }
        return file;
    }

    
    public static final long packFloats(float val1, float val2) {
        // val1's raw bits fill the high 32 bits and val2's the low 32. The mask is needed because
        // a negative int such as the bits of -1.0f, 0xBF800000, would otherwise sign-extend and
        // set all high bits to one, erasing val1.
        return ((long) Float.floatToIntBits(val1)) << 32 | Float.floatToIntBits(val2) & 4294967295L;
    }




    
    public static final UndeliveredElementException callUndeliveredElement(final Function1 $this$callUndeliveredElement, final Object element, final UndeliveredElementException undeliveredElementException) {
        try {
            // The handler receives the element that could not be delivered.
            $this$callUndeliveredElement.invoke(element);
        }
        catch (Throwable ex) {
            // With no earlier exception, or when the earlier one was caused by this same
            // throwable, a new exception wrapping the throwable is returned; otherwise the
            // throwable is attached as suppressed to the existing one, which is returned. With no
            // throw, the passed-in exception, possibly null, is returned unchanged.
            if (undeliveredElementException == null || undeliveredElementException.getCause() == ex) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, ex);
            }
            ExceptionsKt.addSuppressed((Throwable)undeliveredElementException, ex);
        }
        return undeliveredElementException;
    }

    /**
     * Encodes the string to a byte array using UTF-8.
     *
     * @see String
     */
    public static byte[] getUtf8Bytes(String str) {
        // A null string yields null rather than an empty array.
        if (str != null) {
            try {
                return str.getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new Error(e);
            }
        }
        return null;
    }


    /**
     * Reads a long value that was stored as a string in the metadata
     * and returns it, or -9223372036854775807 if it is absent or not a number.
     *
     * @param m the metadata
     * @param key the metadata key to check
     */
    public static long parseLongOrDefault(Map m, String key) {
        // The stored value must be a String or the cast throws ClassCastException; a missing key
        // or unparsable text falls through to the default.
        String val = (String)m.get(key);
        try {
            if ( val != null) {
                return Long.parseLong(val);
            }
        }
        catch(NumberFormatException nfe){
            //proceed
        }
        // The default equals Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }

    public static void setViewModelStoreOwner(@NonNull View view, @Nullable ViewModelStoreOwner viewModelStoreOwner) {
        // Passing null clears the owner stored under this view tag.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

    /* Convert color in ARGB_8888 format to RGBA format. */
    public static String colorToRgbaString(int argb_8888_color)
    {
        // Alpha is scaled from 0..255 to 0..1 with three decimals, so 0x80FF0000 gives
        // rgba(255,0,0,0.502); formatInvariant keeps the decimal point independent of the device
        // locale.
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)",
                Color.red(argb_8888_color),
                Color.green(argb_8888_color),
                Color.blue(argb_8888_color),
                ((double)Color.alpha(argb_8888_color)) / 255.);


    }



    
    public static final String formatFloat(float floatValue) {
        // digits is always 1, so n is 10 and the value is rounded half-up to one decimal place.
        final int digits = Math.max(1, 0);
        final float n = (float)Math.pow(10.0, digits);
        float num = floatValue * n;
        int numShiftedRight = (int)num;
        // For example, 2.35f times 10 is 23.5; the cast gives 23, the remainder 0.5 bumps it to
        // 24, and the result is "2.4".
        if (num - numShiftedRight >= 0.5f) {
            ++numShiftedRight;
        }
        num = numShiftedRight / n;
        if (digits > 0) {
            return String.valueOf(num);
        }
        return String.valueOf((int)num);
    }


    


    



    public static final long shiftLowToHigh(long $this$shiftLowToHigh) {
        // Bits above 32 are dropped before the shift, so 0x1_0000_0005 becomes 0x5_0000_0000.
        return ($this$shiftLowToHigh & 4294967295L) << 32;
    }


    /**
     * Builds the pattern ".text,.text *" for the given text.
     */
    public static String formatPattern(String text) {
        // For "txt" this returns ".txt,.txt *".
        return "." + text + ",." + text + " *";
    }


    /**
     * Counts encoded bytes, not chars: "é" is one char but 2 UTF-8 bytes, and null counts as 0.
     */
    public static int utf8Length(String text) {
        if (text != null) {
            try {
                return text.getBytes("UTF-8").length;
            }
            catch (UnsupportedEncodingException e) {
                throw new RuntimeException();
            }
        }
        return 0;
    }



}
