package com.b.a;

import android.animation.ObjectAnimator;
import android.util.Property;

/**
 * Stand-in for the outside animation library's object animator (short name kept for its callers);
 * it hands the work to an android.animation.ObjectAnimator.
 */
public class r extends ak {

    r(ObjectAnimator animator) {
        super(animator);
    }

    /** Animates the target's float property through the values. */
    public static r a(Object target, String property, float[] values) {
        return new r(ObjectAnimator.ofFloat(target, property, values));
    }

    /**
     * Animates the target's property through Integer values worked out by the evaluator; the
     * property's setter may take a float (e.g. View's translationY).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static r a(Object target, String property, k evaluator, Object[] values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(target);
        animator.setProperty(new IntAsFloatProperty(target.getClass(), property));
        animator.setObjectValues(values);
        animator.setEvaluator(evaluator);
        return new r(animator);
    }

    /** Reads and writes a float property with Integer values. */
    private static class IntAsFloatProperty extends Property<Object, Integer> {
        private final Property<Object, Float> property;

        @SuppressWarnings("unchecked")
        IntAsFloatProperty(Class<?> targetClass, String name) {
            super(Integer.class, name);
            property = Property.of((Class<Object>) targetClass, Float.class, name);
        }

        @Override
        public Integer get(Object target) {
            return Math.round(property.get(target));
        }

        @Override
        public void set(Object target, Integer value) {
            property.set(target, value.floatValue());
        }
    }
}
