package status;

/**
 * Kind of a row of the participants list. Rows keep the kind as an int, its "value" (ordinal + 1;
 * 0 stands for no kind).
 */
public enum ParticipantStatus {
    /** An invitation still waiting for its guest; it can be withdrawn. */
    PENDING,
    /** The title above the pending invitations. */
    PENDING_TITLE,
    /** The user; the name can be edited. */
    ME,
    /** Another participant. */
    MEMBER,
    /** The row that invites someone more. */
    ADD,
    /** An empty row that keeps the place of a participant. */
    PLACEHOLDER;

    /**
     * The int a row stores for this kind.
     */
    public final int value() {
        return ordinal() + 1;
    }

    /**
     * The kind stored as value; null for 0.
     */
    public static ParticipantStatus of(int value) {
        return value == 0 ? null : values()[value - 1];
    }
}
