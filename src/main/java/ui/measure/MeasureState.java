package ui.measure;

import android.view.View;

/**
 * Holds the measurement state of an object that conceptually gets measured with the help
 * of a view.
 */
public final class MeasureState {
    public final View view;
    /**
     * Starts at 1.0. A change only triggers a layout while attached.
     */
    public float ratio;
    public boolean attached;
    public int measureType;

    /**
     * Constructor.
     * @param view The view that is used to measure the object.
     */
    public MeasureState(View view) {
        this.view = view;
        this.ratio = 1.0f;
    }

    /**
     * Sets the ratio and requests a layout when attached.
     */
    public final void setRatio(float value) {
        // This is an exact float compare, so setting the same value again requests no layout.
        boolean same = this.ratio == value;
        if (!same) {
            this.ratio = value;
            if (this.attached) {
                this.view.requestLayout();
            }
        }
    }

    /**
     * Sets the measurement type.
     * @param value The measurement type.
     */
    public final void setMeasureType(int value) {
        // Only 0 and 1 are accepted. Anything else throws before any state changes.
        if (value != 1 && value != 0) {
            throw new IllegalArgumentException("Invalid measurement type.");
        }

        if (measureType != value) {
            measureType = value;
            // Unlike setRatio, this requests a layout whether or not the state is attached.
            view.requestLayout();
        }
    }
}
