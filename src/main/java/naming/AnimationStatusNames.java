package naming;

/**
 * Names of the steps of the compressing/encrypting text animation of a file message. A step is
 * stored as an int one above its number of arrows; 0 means no step.
 */
public final class AnimationStatusNames {

    private AnimationStatusNames() {
    }

    /**
     * "ARROWS_n" for the step showing n arrows, "null" for 0.
     */
    public static String name(int status) {
        return status == 0 ? "null" : "ARROWS_" + (status - 1);
    }
}
