package com.lannevel.android.designkit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.helpers.ZoomAnimationUpdateListener;

/**
 * An ImageView that fits its image into the view and lets the user zoom it with two fingers
 * (1x to 4x), move a zoomed image with one finger, and double-tap to zoom in or back out. When a
 * gesture ends zoomed out below 1x, or with the image pulled off its edges, the image animates
 * back into place.
 */
public class ZoomageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final long RESET_DURATION_MS = 200L;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix currentMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    private ValueAnimator animator;

    public ZoomageView(Context context) {
        this(context, null);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScaleFactor();
                // Pinching may go a little under 1x; it springs back when the gesture ends.
                float factor = Math.max(MIN_SCALE / 2f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                currentMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(currentMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getCurrentScaleFactor() > MIN_SCALE) {
                    reset();
                } else {
                    Matrix target = new Matrix(currentMatrix);
                    target.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    animateTo(keepInBounds(target));
                }
                return true;
            }
        });
    }

    /**
     * How far the image is zoomed relative to its fitted size; 1 when not zoomed.
     */
    public float getCurrentScaleFactor() {
        baseMatrix.getValues(values);
        float base = values[Matrix.MSCALE_X];
        currentMatrix.getValues(values);
        return base == 0f ? 1f : values[Matrix.MSCALE_X] / base;
    }

    /**
     * Animates the image back to its fitted size and position.
     */
    public void reset() {
        animateTo(new Matrix(baseMatrix));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Centres the image and scales it to fit the view (the fitCenter placement).
     */
    private void fitImage() {
        // ImageView's constructor sets an android:src drawable before the matrices exist.
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF destination = new RectF(0, 0, viewWidth, viewHeight);
        baseMatrix.setRectToRect(source, destination, Matrix.ScaleToFit.CENTER);
        currentMatrix.set(baseMatrix);
        setImageMatrix(currentMatrix);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // The animation listener and the gestures both go through here, so the gestures continue
        // from wherever an animation left the image.
        if (currentMatrix != null && matrix != currentMatrix) {
            currentMatrix.set(matrix);
        }
        super.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Cancel before the detectors run, so a double-tap animation started on this down stays.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && animator != null) {
            animator.cancel();
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The finger that stays defines the next drag step.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                if (index < event.getPointerCount()) {
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1
                        && getCurrentScaleFactor() > MIN_SCALE) {
                    currentMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(currentMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (animator != null && animator.isRunning()) {
                    // A double-tap zoom is under way; let it finish.
                    break;
                }
                if (getCurrentScaleFactor() < MIN_SCALE) {
                    reset();
                } else {
                    animateTo(keepInBounds(new Matrix(currentMatrix)));
                }
                break;
            default:
                break;
        }
        // A zoomed image keeps the gesture from parents such as a ViewPager2.
        getParent().requestDisallowInterceptTouchEvent(getCurrentScaleFactor() > MIN_SCALE || event.getPointerCount() > 1);
        return true;
    }

    /**
     * The matrix moved so that the image covers the view where it is larger than the view, and is
     * centred where it is smaller.
     */
    private Matrix keepInBounds(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return matrix;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx;
        if (bounds.width() <= viewWidth) {
            dx = (viewWidth - bounds.width()) / 2f - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < viewWidth) {
            dx = viewWidth - bounds.right;
        } else {
            dx = 0f;
        }
        float dy;
        if (bounds.height() <= viewHeight) {
            dy = (viewHeight - bounds.height()) / 2f - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < viewHeight) {
            dy = viewHeight - bounds.bottom;
        } else {
            dy = 0f;
        }
        matrix.postTranslate(dx, dy);
        return matrix;
    }

    /**
     * Animates the image matrix from where it is to target (translation and scale).
     */
    private void animateTo(Matrix target) {
        if (animator != null) {
            animator.cancel();
        }
        float[] start = new float[9];
        float[] end = new float[9];
        Matrix startMatrix = new Matrix(currentMatrix);
        startMatrix.getValues(start);
        target.getValues(end);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RESET_DURATION_MS);
        animator.addUpdateListener(new ZoomAnimationUpdateListener(this, startMatrix,
                end[Matrix.MTRANS_X] - start[Matrix.MTRANS_X], end[Matrix.MTRANS_Y] - start[Matrix.MTRANS_Y],
                end[Matrix.MSCALE_X] - start[Matrix.MSCALE_X], end[Matrix.MSCALE_Y] - start[Matrix.MSCALE_Y]));
        animator.start();
    }
}
