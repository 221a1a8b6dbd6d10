package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Stand-in for the outside animation library's animator set (short name kept for its callers);
 * it hands the work to an android.animation.AnimatorSet.
 */
public class d extends a {

    public d() {
        super(new AnimatorSet());
    }

    /** Plays the animators together. */
    public void a(a... animators) {
        Animator[] played = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            played[i] = animators[i].animator;
        }
        ((AnimatorSet) animator).playTogether(played);
    }
}
