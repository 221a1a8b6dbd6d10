package com.b.a;

import android.animation.ValueAnimator;

/**
 * Stand-in for the outside animation library's value animator (short name kept for its callers);
 * it hands the work to an android.animation.ValueAnimator.
 */
public class ak extends a {
    public static final int INFINITE = ValueAnimator.INFINITE;

    ak(ValueAnimator animator) {
        super(animator);
    }

    /** A value animator running through the given values. */
    public static ak b(float... values) {
        return new ak(ValueAnimator.ofFloat(values));
    }

    /** Sets the duration in ms. */
    public ak c(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** The current animated value. */
    public Object l() {
        return ((ValueAnimator) animator).getAnimatedValue();
    }

    /** Adds a listener called on every frame. */
    public void a(final ar listener) {
        ((ValueAnimator) animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(ak.this);
            }
        });
    }

    /** Sets how many times the animation repeats after its first run (INFINITE for ever). */
    public void d(int repeatCount) {
        ((ValueAnimator) animator).setRepeatCount(repeatCount);
    }
}
