/*
 * Animator listener that holds a RatePopup reference and does nothing when an animation ends;
 * RatePopup.fadeIn attaches one to its fade.
 */
package com.zalratec.popcollage.resultpage.rate;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class NoOpAnimatorListener extends AnimatorListenerAdapter {

    final RatePopup popup;
    NoOpAnimatorListener(RatePopup popup) {
        super();
        this.popup = popup;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
    }

}
