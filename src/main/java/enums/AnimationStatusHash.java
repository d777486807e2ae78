package enums;

/**
 * Helpers for enum constants stored as ints (ordinal + 1, 0 for none): the ordinal, the stored
 * values of all constants, and a hash code that matches equality of the stored value.
 */
public final class AnimationStatusHash {

    private AnimationStatusHash() {
    }

    public static int ordinal(int value) {
        return EnumOrdinals.ordinal(value);
    }

    /**
     * The stored values of an enum with count constants, in declaration order: 1 to count.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * Hash code of a stored value; 0 for none.
     */
    public static int hash(int value) {
        return value == 0 ? 0 : Integer.hashCode(value - 1);
    }
}
