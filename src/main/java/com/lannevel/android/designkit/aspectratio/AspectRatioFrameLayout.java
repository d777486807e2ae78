/*
 * A FrameLayout that, when enabled, sizes itself to a stored ratio, keeping the ratio, the enabled
 * flag and the dominant side in a MeasureState delegate behind the accessors. The constructor
 * seeds that state from layout attributes. onMeasure derives one side from the other, caps it by
 * the parent's limits and measures children with two exact specs, or defers to FrameLayout when
 * disabled.
 */
package com.lannevel.android.designkit.aspectratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.math.MathKt;

import app.ui.helpers.CryptoUtils;

import ui.measure.MeasureState;

public final class AspectRatioFrameLayout extends FrameLayout {
    public final MeasureState delegate;

    /**
     * Relayout is requested only when the flag changes, so repeating the same value does nothing.
     */
    public void setAspectRatioEnabled(boolean enabled) {
        MeasureState state = delegate;
        if (state.attached != enabled) {
            state.attached = enabled;
            state.view.requestLayout();
        }
    }

    public float getAspectRatio() {
        return delegate.ratio;
    }

    public int getDominantMeasurement() {
        return delegate.measureType;
    }

    public boolean getAspectRatioEnabled() {
        return delegate.attached;
    }

    public void setAspectRatio(float ratio) {
        delegate.setRatio(ratio);
    }

    public void setDominantMeasurement(int measureType) {
        delegate.setMeasureType(measureType);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureState state = delegate;
        if (!state.attached) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int measureType = state.measureType;
        if (measureType != 0) {
            // Code 1 makes height dominant, with ratio meaning width over height; code 0, in the
            // else branch, makes width dominant, with ratio meaning height over width.
            if (measureType == 1) {
                // Height is dominant: the width is derived from the height and the ratio
                int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                // Without an exact height, a pass with the width pinned to zero lets the frame and
                // its children settle the height.
                if (heightMode != View.MeasureSpec.EXACTLY) {
                    super.onMeasure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), heightMeasureSpec);
                    height = getMeasuredHeight();
                }
                int width = MathKt.roundToInt(height * delegate.ratio);
                // An AT_MOST width caps the width and recomputes the height: height 200, ratio 2
                // and max width 300 give width 400, which is capped to 300, so height becomes 150.
                if (widthMode == View.MeasureSpec.AT_MOST) {
                    if (width <= maxWidth) {
                        maxWidth = width;
                    }
                    height = MathKt.roundToInt(maxWidth / delegate.ratio);
                    width = maxWidth;
                }
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
        } else {
            // Width is dominant: the height is derived from the width and the ratio
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode != View.MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
                width = getMeasuredWidth();
            }
            int height = MathKt.roundToInt(width * delegate.ratio);
            // The same cap applies to height: width 300, ratio 0.5 and max height 100 give height
            // 150, which is capped to 100, so width becomes 200.
            if (heightMode == View.MeasureSpec.AT_MOST) {
                if (height <= maxHeight) {
                    maxHeight = height;
                }
                width = MathKt.roundToInt(maxHeight / delegate.ratio);
                height = maxHeight;
            }
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        delegate = new MeasureState(this);

        // Indices 0, 1 and 2 hold the ratio (default 1), the enabled flag (default false) and the
        // dominant side (default 0, width); the array is recycled after reading.
        TypedArray arr = context.obtainStyledAttributes(attrs, CryptoUtils.aspectRatioAttrs);
        setAspectRatio(arr.getFloat(0, 1));
        setAspectRatioEnabled(arr.getBoolean(1, false));
        setDominantMeasurement(arr.getInt(2, 0));
        arr.recycle();
    }
}
