/*
 * Animates a zoomable image by rebuilding its image matrix on each frame as the start matrix plus
 * a share of each delta, scaled linearly by the animated value. An animated value of 0 gives the
 * start matrix, and 1 gives the start matrix plus the full deltas. The animator must produce Float
 * values, and the same Matrix and value array are reused on every frame.
 */
package app.ui.helpers;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.lannevel.android.designkit.ZoomageView;

/**
 * Moves the image matrix from its start values by the given translation and scale deltas as the animation runs.
 */
public final class ZoomAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final Matrix startMatrix;
    public final Matrix matrix;
    public final float translateXDelta;
    public final float translateYDelta;
    public final float[] values;
    public final float scaleXDelta;
    public final float scaleYDelta;
    public final ZoomageView zoomageView;

    public ZoomAnimationUpdateListener(ZoomageView view, Matrix startMatrix, float translateXDelta, float translateYDelta, float scaleXDelta, float scaleYDelta) {
        this.zoomageView = view;
        this.startMatrix = startMatrix;
        this.translateXDelta = translateXDelta;
        this.translateYDelta = translateYDelta;
        this.scaleXDelta = scaleXDelta;
        this.scaleYDelta = scaleYDelta;
        // Seeded from the view's current matrix, though every frame first overwrites it from
        // startMatrix.
        this.matrix = new Matrix(view.getImageMatrix());
        // Scratch buffer for the nine matrix entries, reused to avoid allocating on each frame.
        this.values = new float[9];
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedValue = (Float)valueAnimator.getAnimatedValue();
        // Resetting from startMatrix on every frame stops the deltas from compounding across
        // frames.
        this.matrix.set(this.startMatrix);
        this.matrix.getValues(this.values);
        final float[] values = this.values;
        // Indices 2 and 5 are the x and y translation, and 0 and 4 the x and y scale. Scale is
        // added, not multiplied: at value 0.5, scaleXDelta 1 raises a start scale of 1 to 1.5, and
        // translateXDelta 100 moves x by 50.
        values[2] += this.translateXDelta * animatedValue;
        values[5] += this.translateYDelta * animatedValue;
        values[0] += this.scaleXDelta * animatedValue;
        values[4] += this.scaleYDelta * animatedValue;
        this.matrix.setValues(values);
        this.zoomageView.setImageMatrix(this.matrix);
    }
}
