/*
 * Ends the animateIn step: when the primary icon's tilt finishes it shows the secondary icon,
 * clears the target's view animation and starts RatePopup.transitionIcons on both icons.
 */
package com.zalratec.popcollage.resultpage.rate;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ShowIconsListener extends AnimatorListenerAdapter {

    final RatePopup popup;
    final View target;
    ShowIconsListener(RatePopup popup, View target) {
        super();
        this.popup = popup;
        this.target = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        popup.secondaryImage.setVisibility(View.VISIBLE);
        target.clearAnimation();

        popup.transitionIcons(popup.primaryImage, popup.secondaryImage);
    }

}
