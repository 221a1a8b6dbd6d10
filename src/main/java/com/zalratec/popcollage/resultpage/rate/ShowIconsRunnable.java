package com.zalratec.popcollage.resultpage.rate;

/**
 * Starts the popup's icon animation on its primary image.
 */
class ShowIconsRunnable implements Runnable {
    final RatePopupHandler handler;

    ShowIconsRunnable(RatePopupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The popup's primaryImage is read when this runs, not when it is posted.
        this.handler.popup.animateIn(this.handler.popup.primaryImage);
    }
}
