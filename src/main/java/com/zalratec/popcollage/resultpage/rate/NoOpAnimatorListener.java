package com.zalratec.popcollage.resultpage.rate;

import com.b.a.a;
import com.b.a.c;

/**
 * Animation listener whose end callback does nothing. It is attached to the action-bar fade-in.
 */
class NoOpAnimatorListener extends c {

    final RatePopup popup;
    NoOpAnimatorListener(RatePopup popup) {
        super();
        this.popup = popup;
    }
    @Override
    public void b(a animation) {
    }

}
