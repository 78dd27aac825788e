/*
 * Mirrors another interpolator by turning each output v into |v - 1|, so a delegate value of 0.25
 * yields 0.75 and a curve rising 0 to 1 falls 1 to 0.
 */
package common.utils.widget;

import android.view.animation.Interpolator;

public class ReverseInterpolator implements Interpolator {

    private final Interpolator delegate;

    public ReverseInterpolator(Interpolator delegate) {
        this.delegate = delegate;
    }

    @Override
    public float getInterpolation(float input) {
        return Math.abs(this.delegate.getInterpolation(input) - 1);
    }
}
