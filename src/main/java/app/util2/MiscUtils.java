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
import androidx.compose.ui.platform.x_2;
import androidx.fragment.app.y0_2;
import androidx.lifecycle.l0_2;

import bundles.BinderPutter;
import bundles.SizePutter;

import channels.ElementHandlerException;

import colors.ColorValue;

import colorspace.IdentityConverter;
import colorspace.RgbSpace;
import colorspace.Space;
import colorspace.SpaceConverter;
import colorspace.SpaceModel;
import colorspace.SpaceRegistry;

import com.lannevel.android.R;

import flags.ConfigLookup;
import flags.ValueSupplier;

import flagvalues.PrimaryFlags;

import functions.SingleArgFunction;

import holders.Holder;

import listeners.ViewEventListener;

import mapping.MappingSource;
import mapping.TopicMappingAction;

import media.EmptyResultCallable;

import sizing.DisplayDensity;
import sizing.SizeCandidate;

import strings.StringBuilderFinisher;

import tuples.Couple;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MiscUtils
implements ValueSupplier, TopicMappingAction, ViewEventListener, ConfigLookup
{
    public final static MiscUtils ALT_INSTANCE = new MiscUtils();
    public final static MiscUtils INSTANCE = new MiscUtils();

    @Override
    public Object getDefaultValue() {
        return PrimaryFlags.SUPPLIER.get().currentValue();
    }


    @Override
    public void onViewAttached(@Nullable View view) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public Object map(MappingSource source) {
        // Every call wraps source in a new Holder.
        return new Holder<>(source);
    }

    
    @Override
    public String resolveName(String name, String extensionName) {
        return null;
    }

    
    /**
     * Each pair becomes one entry: the first element must be a String key and the type of the
     * second picks the put method. The order of checks matters because one value can match several
     * branches. Bundle is tested before Parcelable, and CharSequence before Parcelable and
     * Serializable. The array branches come before Serializable. A String, for example, is also
     * Serializable.
     */
    public static final Bundle toBundle(final Couple... $this$toBundle) {
        // The capacity is only the pair count; a repeated key replaces the earlier entry.
        Bundle bundle = new Bundle($this$toBundle.length);
        for (Couple $dstr$key$value : $this$toBundle) {
            final String key = (String)$dstr$key$value.first;
            final Object value = $dstr$key$value.second;
            // A null value is stored as a null String, so the key is still present.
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
                // The runtime element type decides, so a String[] reaches putStringArray before
                // the broader CharSequence[] check.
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
                    // Arrays of any other element type must be Serializable or the whole call
                    // fails.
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
                BinderPutter.putBinder(bundle, key, (IBinder)value);
            }
            else if (value instanceof Size) {
                SizePutter.putSize(bundle, key, (Size)value);
            }
            else {
                // A value matching no branch throws, and the partly filled bundle is never
                // returned.
                if (!(value instanceof SizeF)) {
                    throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '\"');
                }
                SizePutter.putSizeF(bundle, key, (SizeF)value);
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
        if (!directory.exists() && !directory.mkdirs()) {
            directory = null;
        }
        if (directory == null) {
            return null;
        }
        // Millisecond precision keeps most names unique before the suffix loop is needed.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        String prefix = isVideo ? "VID" : "IMG";
        String extension = isVideo ? "mp4" : "jpg";
        File file = new File(directory, y0_2.b(prefix, "_", timestamp, ".", extension));
        // append "(n)" until the name is free
        int index = 0;
        // Example: if IMG_<timestamp>.jpg exists, IMG_<timestamp>(1).jpg is tried, then (2), and
        // so on. The file itself is not created here.
        while (file.exists()) {
            index++;
            file = new File(directory, StringBuilderFinisher.finish(new StringBuilder().append(prefix).append("_").append(timestamp).append("(").append(index), ").", extension));
        }
        return file;
    }

    
    public static final long packFloats(float val1, float val2) {
        // The mask stops a negative int from val2 sign-extending over val1's bits. Example:
        // packFloats(1f, 0f) gives 0x3F80000000000000.
        return ((long) Float.floatToIntBits(val1)) << 32 | Float.floatToIntBits(val2) & 4294967295L;
    }




    
    /**
     * Runs the handler on element. Returns null if it succeeds and no earlier exception was given.
     * Otherwise it returns the earlier exception, or a new ElementHandlerException wrapping the
     * handler's throwable when there was none or the throwable was already its cause.
     */
    public static final ElementHandlerException callUndeliveredElement(final SingleArgFunction $this$callUndeliveredElement, final Object element, final ElementHandlerException undeliveredElementException) {
        try {
            $this$callUndeliveredElement.invoke(element);
        }
        catch (Throwable ex) {
            if (undeliveredElementException == null || undeliveredElementException.getCause() == ex) {
                return new ElementHandlerException("Exception in undelivered element handler for " + element, ex);
            }
            // The earlier exception is kept and is returned after this call.
            x_2.b((Throwable)undeliveredElementException, ex);
        }
        return undeliveredElementException;
    }

    /**
     * Encodes the string to a byte array using UTF-8.
     *
     * @see String
     */
    public static byte[] getUtf8Bytes(String str) {
        // Null input gives null output rather than an exception.
        if (str != null) {
            try {
                // UTF-8 must be supported on every Java platform, so the catch is not expected to
                // run.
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
        // The stored value must be a String; any other type throws ClassCastException here.
        String val = (String)m.get(key);
        try {
            if ( val != null) {
                return Long.parseLong(val);
            }
        }
        catch(NumberFormatException nfe){
            //proceed
        }
        // This is Long.MIN_VALUE + 1; a stored value equal to it cannot be told apart from a
        // missing one.
        return -9223372036854775807L;
    }

    public static void setViewModelStoreOwner(@NonNull View view, @Nullable l0_2 viewModelStoreOwner) {
        // Passing null sets the tag to null.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

    /* Convert color in ARGB_8888 format to RGBA format. */
    public static String colorToRgbaString(int argb_8888_color)
    {
        // Alpha is scaled to 0..1 with three decimals. Example: 0x80FF0000 gives
        // rgba(255,0,0,0.502).
        return EmptyResultCallable.format("rgba(%d,%d,%d,%.3f)",
                Color.red(argb_8888_color),
                Color.green(argb_8888_color),
                Color.blue(argb_8888_color),
                ((double)Color.alpha(argb_8888_color)) / 255.);


    }



    
    public static final String formatFloat(float floatValue) {
        // digits is always 1, so the value is rounded to one decimal place.
        final int digits = Math.max(1, 0);
        final float n = (float)Math.pow(10.0, digits);
        float num = floatValue * n;
        int numShiftedRight = (int)num;
        // Rounds half up for non-negative input. Example: 2.46f becomes 24.6, then 25, then "2.5".
        if (num - numShiftedRight >= 0.5f) {
            ++numShiftedRight;
        }
        num = numShiftedRight / n;
        if (digits > 0) {
            return String.valueOf(num);
        }
        return String.valueOf((int)num);
    }


    
    /**
     * Decides whether this candidate replaces prev. Any candidate beats none, and Preferred beats
     * Fallback but never the reverse. Same-size candidates replace only when this one's
     * valueIn(density) is lower. A different size always replaces.
     */
    public static final boolean shouldReplace(SizeCandidate $this$shouldReplace, final SizeCandidate prev, final DisplayDensity density) {
        if (prev == null) {
            return true;
        }
        if (prev instanceof SizeCandidate.Fallback && $this$shouldReplace instanceof SizeCandidate.Preferred) {
            return true;
        }
        if ($this$shouldReplace instanceof SizeCandidate.Fallback && prev instanceof SizeCandidate.Preferred) {
            return false;
        }
        if ($this$shouldReplace.width == prev.width && $this$shouldReplace.height == prev.height) {
            if (prev.valueIn(density) > $this$shouldReplace.valueIn(density)) {
                return true;
            }
            return false;
        }
        return true;
    }


    /**
     * Converts a packed color value to an ARGB int, converting it to sRGB first when needed.
     */
    

    public static final int toArgbColor(long $this$toArgb) {
        // The low 6 bits of the packed value select the color space, so ids run from 0 to 63.
        final Space colorSpace = SpaceRegistry.BY_ID[(int)(0x3fL & $this$toArgb)];
        if (colorSpace.isSrgb()) {
            // For sRGB the ARGB int is the upper 32 bits, used as is.
            return (int)($this$toArgb >>> 32);
        }
        final float[] convert = { ColorValue.red($this$toArgb), ColorValue.green($this$toArgb), ColorValue.blue($this$toArgb), ColorValue.alpha($this$toArgb) };
        final RgbSpace destination = SpaceRegistry.SRGB;
        final SpaceConverter converter;
        if (colorSpace == destination) {
            converter = new IdentityConverter(colorSpace);
        } else {
            final long rgbModel = SpaceModel.RGB;
            // The RGB-specific converter is used only when both spaces use the RGB model.
            converter = SpaceModel.sameModel(colorSpace.model, rgbModel) && SpaceModel.sameModel(destination.model, rgbModel)
                    ? new SpaceConverter.RgbConverter((RgbSpace)colorSpace, destination, 0)
                    : new SpaceConverter(colorSpace, destination, 0);
        }
        converter.transform(convert);
        // Each channel is scaled to 0..255 and rounded to nearest by adding 0.5 before truncation,
        // then packed as alpha, red, green and blue from the high byte down.
        return ((int)(convert[3] * 255.0f + 0.5f) << 24 | (int)(convert[0] * 255.0f + 0.5f) << 16 | (int)(convert[1] * 255.0f + 0.5f) << 8 | (int)(convert[2] * 255.0f + 0.5f));
    }


    public static final long shiftLowToHigh(long $this$shiftLowToHigh) {
        // Keeps the low 32 bits and moves them up. Example: 0x0000000100000005 gives
        // 0x0000000500000000.
        return ($this$shiftLowToHigh & 4294967295L) << 32;
    }


    /**
     * Builds the pattern ".text,.text *" for the given text.
     */
    public static String formatPattern(String text) {
        return y0_2.b(".", text, ",.", text, " *");
    }


    public static int utf8Length(String text) {
        if (text != null) {
            try {
                // Counts encoded bytes, not chars. Example: "é" gives 2. Null gives 0.
                return text.getBytes("UTF-8").length;
            }
            catch (UnsupportedEncodingException e) {
                throw new RuntimeException();
            }
        }
        return 0;
    }



}
