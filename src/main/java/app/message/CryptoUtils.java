/*
 * Small static helpers that register an algorithm on a Bouncy Castle provider, build interned
 * ASN.1 object identifiers, and map 1-based int codes to constant names.
 */
package app.message;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class CryptoUtils {
    /**
     * Adds str as the algorithm key and str2 as its value, then returns a new builder that holds
     * only str3.
     */
    public static final StringBuilder addAlgorithmAndAppend(ConfigurableProvider provider, String str, String str2, String str3) {
        provider.addAlgorithm(str, str2);
        return new StringBuilder().append(str3);
    }

    public static final ASN1ObjectIdentifier toOid(String string) {
        return new ASN1ObjectIdentifier(string).intern();
    }

    public static final String downloadModeName(final int value) {
        switch(value) {
            case 1:
                return "NONE_DOWNLOAD";
            case 2:
                return "DOWNLOAD_NO_SAVE";
            case 3:
                return "DOWNLOAD_SAVE";
        }
        // Any value outside 1 to 3 reaches throw null, which raises a NullPointerException.
        throw null;
    }

    public static final String qualityName(final int value) {
        switch(value) {
            case 1:
                return "VERY_HIGH";
            case 2:
                return "HIGH";
            case 3:
                return "MEDIUM";
            case 4:
                return "LOW";
            case 5:
                return "VERY_LOW";
        }
        // Unlike downloadModeName, an unknown value here does not throw; it returns the
        // four-letter string "null".
        return "null";
    }

    /**
     * The values 1 to count, in order; downloadModeName gives the name of each of the first three.
     */
    public static final int[] values4(final int count) {
        // A count of 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
