package status;

/**
 * Names of the participant kinds stored as ints (see ParticipantStatus).
 */
public final class ParticipantStatusNames {

    private ParticipantStatusNames() {
    }

    /**
     * The name of the kind stored as status, "null" for 0.
     */
    public static String nameOf(int status) {
        ParticipantStatus kind = ParticipantStatus.of(status);
        return kind == null ? "null" : kind.name();
    }
}
