package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stand-in for the outside animation library's animator (short name kept for its callers); it
 * hands the work to an android.animation.Animator.
 */
public abstract class a {
    final Animator animator;

    a(Animator animator) {
        this.animator = animator;
    }

    /** Starts the animation. */
    public void a() {
        animator.start();
    }

    /** Cancels the animation. */
    public void b() {
        animator.cancel();
    }

    /** Sets the duration in ms. */
    public a b(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Adds a listener told when the animation ends; one added after the start is still told. */
    public void a(final c listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(a.this);
            }
        });
    }
}
