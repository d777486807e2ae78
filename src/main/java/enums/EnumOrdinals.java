package enums;

/**
 * Ordinals of enum constants that are stored as ints (ordinal + 1, 0 for none), such as
 * status.ParticipantStatus.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /**
     * The ordinal of the constant stored as value; value must not be 0.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("no enum constant is stored as 0");
        }
        return value - 1;
    }
}
