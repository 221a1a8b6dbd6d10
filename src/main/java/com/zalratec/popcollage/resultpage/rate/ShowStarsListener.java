/*
 * Closes the transitionIcons step: after both icons fade and rise, it clears their view animations
 * and, once per show, restores the primary icon's alpha and runs animateIn again, which restarts
 * the icon cycle.
 */
package com.zalratec.popcollage.resultpage.rate;

import android.annotation.SuppressLint;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.zalratec.popcollage.config.ApiUtils;

class ShowStarsListener extends AnimatorListenerAdapter {

    final RatePopup popup;
    final View primaryView;
    final View secondaryView;
    ShowStarsListener(RatePopup popup, View primaryView, View secondaryView) {
        super();
        this.popup = popup;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
    @SuppressLint("NewApi")
    @Override
    public void onAnimationEnd(Animator animation) {
        if (ApiUtils.isNewApiAvailable()) {
            primaryView.clearAnimation();
            secondaryView.clearAnimation();
            // restart the primary image animation only once per show
            if (!popup.ratingShown) {
                // Alpha is reset to 1 because transitionIcons left the primary icon fully
                // transparent.
                primaryView.setAlpha(1f);
                popup.animateIn(popup.primaryImage);
                popup.ratingShown = true;
            }
        }
    }
}
