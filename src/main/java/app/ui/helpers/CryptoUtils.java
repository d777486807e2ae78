/*
 * Groups static helpers: attribute id arrays read by custom views, a builder for comma-separated ?
 * placeholders, and big-integer to fixed-width byte conversion. It also holds a hash-based mask
 * generator built on that conversion, mappings from hash types to algorithm names, and an Android
 * runtime probe. mgf1 depends on digestAlgorithmName for its digest and on toFixedLengthBytes for
 * the 4-byte counter, so an unsupported hash surfaces from it as a GeneralSecurityException. The
 * static methods keep no state.
 */
package app.ui.helpers;

import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Enums.HashType;
import com.google.crypto.tink.subtle.Validators;

import com.lannevel.android.R;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashSet;

public final class CryptoUtils {
    public static final CryptoUtils INSTANCE = new CryptoUtils();

    /**
     * Attribute id arrays. A view that obtains styled attributes with one of them reads each value
     * at the index of its id in the array, so reordering entries changes which index holds which
     * attribute.
     */
    public static final int[] ASPECT_RATIO_ATTRS = {R.attr.aspectRatio, R.attr.aspectRatioEnabled, R.attr.dominantMeasurement};
    public static final int[] PARTICIPANT_VIEW_ATTRS = {16843071, 16843072, R.attr.backgroundColor, R.attr.name, R.attr.nameColor, R.attr.remainedExpirationDate, R.attr.showAddButton, R.attr.showEditButton, R.attr.showName, R.attr.status};
    public static final int[] ZXING_PREVIEW_ATTRS = {R.attr.zxing_framing_rect_height, R.attr.zxing_framing_rect_width, R.attr.zxing_preview_scaling_strategy, R.attr.zxing_use_texture_view};
    public static final int[] ZXING_VIEWFINDER_ATTRS = {R.attr.zxing_possible_result_points, R.attr.zxing_result_view, R.attr.zxing_viewfinder_laser, R.attr.zxing_viewfinder_laser_visibility, R.attr.zxing_viewfinder_mask};
    public static final int[] ZXING_SCANNER_ATTRS = {R.attr.zxing_scanner_layout};
    /**
     * The name AspectRatioFrameLayout reads ASPECT_RATIO_ATTRS under.
     */
    public static final int[] aspectRatioAttrs = ASPECT_RATIO_ATTRS;


    /**
     * Appends count question marks separated by commas, with none after the last. Count 3 gives
     * ?,?,? and a count of 0 or less appends nothing.
     */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        int last = count - 1;
        for (int index = 0; index < count; index++) {
            builder.append("?");
            if (index < last) {
                builder.append(",");
            }
        }
    }

    /**
     * Returns the big-endian two's-complement bytes of bigInteger at exactly length bytes.
     * toByteArray may add a leading zero sign byte, which is dropped, and shorter results are
     * left-padded with zeros, so 255 with length 2 gives 0x00 0xFF.
     */
    public static byte[] toFixedLengthBytes(BigInteger bigInteger, int length) throws GeneralSecurityException {
        byte[] byteArray = bigInteger.toByteArray();
        int byteCount = byteArray.length;
        if (byteCount == length) {
            return byteArray;
        }
        // Either more than length + 1 bytes, or length + 1 bytes whose first byte is not a zero
        // sign byte, cannot fit in length bytes.
        if (byteArray.length > length + 1) {
            throw new GeneralSecurityException("integer too large");
        } else if (byteArray.length == length + 1) {
            if (byteArray[0] == 0) {
                return Arrays.copyOfRange(byteArray, 1, byteArray.length);
            }
            throw new GeneralSecurityException("integer too large");
        } else {
            byte[] padded = new byte[length];
            System.arraycopy(byteArray, 0, padded, length - byteArray.length, byteArray.length);
            return padded;
        }
    }

    /**
     * Builds length bytes by hashing seed followed by a 4-byte big-endian counter for counter 0,
     * 1, 2 and so on, concatenating the digests and truncating the last one. With a 32-byte digest
     * and length 50, (50 - 1) / 32 = 1, so counters 0 and 1 run, copying 32 and then min(32, 18) =
     * 18 bytes.
     */
    public static byte[] mgf1(byte[] seed, int length, HashType hash) throws GeneralSecurityException {
        MessageDigest digest = EngineFactory.MESSAGE_DIGEST.getInstance(digestAlgorithmName(hash));
        int digestLength = digest.getDigestLength();
        byte[] output = new byte[length];
        int offset = 0;
        for (int counter = 0; counter <= (length - 1) / digestLength; counter++) {
            digest.reset();
            digest.update(seed);
            digest.update(toFixedLengthBytes(BigInteger.valueOf(counter), 4));
            byte[] block = digest.digest();
            System.arraycopy(block, 0, output, offset, Math.min(block.length, length - offset));
            // offset can pass length after the last block, but the loop ends there, so the value
            // is never used again.
            offset += block.length;
        }
        return output;
    }

    /**
     * Maps 0 to 4 onto 1 to 5, shifting each by one; any other value, negatives included, gives 0.
     */
    public static int toEncodingIndex(int value) {
        if (value == 0) {
            return 1;
        }
        int result = 2;
        if (value != 1) {
            result = 3;
            if (value != 2) {
                result = 4;
                if (value != 3) {
                    return value != 4 ? 0 : 5;
                }
            }
        }
        return result;
    }


    /**
     * Returns a new, empty, insertion-ordered set on each call.
     */
    public Object f() {
        return new LinkedHashSet<>();
    }

    /**
     * Chooses the digest name by the enum's ordinal, not its name. Ordinals 0 to 3 give SHA-1,
     * SHA-256, SHA-384 and SHA-512, and any other ordinal throws, so the result depends on the
     * declaration order of HashType.
     */
    public static String digestAlgorithmName(HashType hash) throws GeneralSecurityException {
        int ordinal = hash.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        return "SHA-512";
                    }
                    throw new GeneralSecurityException("Unsupported hash " + hash);
                }
                return "SHA-384";
            }
            return "SHA-256";
        }
        return "SHA-1";
    }

    /**
     * Validates the hash for signing first, then builds the name from the hash's string form
     * followed by withECDSA.
     */
    public static String ecdsaAlgorithmName(HashType hash) throws GeneralSecurityException {
        Validators.validateSignatureHash(hash);
        return hash + "withECDSA";
    }

    /**
     * Looks up an Android framework class through the bootstrap loader without initializing it.
     * The lookup resolves on Android, while elsewhere it throws and the method returns false.
     */
    public static boolean isAndroidRuntime() {
        try {
            Class.forName("android.app.Application", false, null);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
