package com.zalratec.popcollage.resultpage.rate;

import android.view.View;

import com.b.a.a;
import com.b.a.c;

class ShowIconsListener extends c {

    final RatePopup popup;
    final View target;
    ShowIconsListener(RatePopup popup, View target) {
        super();
        this.popup = popup;
        this.target = target;
    }
    /**
     * On animation end, this reveals the secondary icon and starts the upward fade of both icons.
     */
    @Override
    public void b(a animation) {
        popup.secondaryImage.setVisibility(View.VISIBLE);
        target.clearAnimation();

        popup.transitionIcons(popup.primaryImage, popup.secondaryImage);
    }

}
