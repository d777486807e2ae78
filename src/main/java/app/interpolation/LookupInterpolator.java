/*
 * Maps an animation fraction linearly through a table of evenly spaced samples, the first sitting
 * at input 0 and the last at input 1.
 */
package app.interpolation;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {

  public final float[] values;
  public final float step;

  public LookupInterpolator(float[] values) {
    this.values = values;
    this.step = 1.0f / (values.length - 1);
  }

  @Override public final float getInterpolation(float input) {
    if (input >= 1) return 1;
    if (input <= 0) return 0;
    // With 5 values, input 0.6 picks sample 2 and ratio 0.4; the min keeps sample + 1 inside the
    // table.
    int sample = Math.min((int) ((values.length - 1) * input), values.length - 2);
    float diff = input - sample * step;
    float ratio = diff / step;
    float start = values[sample];
    float end = values[sample + 1];
    // Linear interpolation between the two neighbouring table entries.
    return start + ((end - start) * ratio);
  }
}
