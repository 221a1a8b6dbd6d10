package com.b.a;

import android.animation.TypeEvaluator;

/**
 * Stand-in for the outside animation library's int evaluator (short name kept for its callers):
 * the Integer between start and end at the fraction, truncated.
 */
public class k implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        return (int) (startValue + fraction * (endValue - startValue));
    }
}
