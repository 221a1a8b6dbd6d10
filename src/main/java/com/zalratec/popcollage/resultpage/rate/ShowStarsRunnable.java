/*
 * Wraps a single call to the given star view's animateStars, so the fade-in can be queued and run
 * later.
 */
package com.zalratec.popcollage.resultpage.rate;

/**
 * Fades the popup's stars in.
 */
class ShowStarsRunnable implements Runnable {
    final RatePopupHandler handler;
    final GplayRatingStar stars;

    ShowStarsRunnable(RatePopupHandler handler, GplayRatingStar stars) {
        this.handler = handler;
        this.stars = stars;
    }

    @Override
    public void run() {
        this.stars.animateStars();
    }
}
