package app.mediapicker;

/**
 * Callback interface with a single method that reacts to a dismissal.
 */
public interface DismissListener {
    void onDismissed();
}
