package com.zalratec.popcollage.resultpage.card;

import android.view.View;

/**
 * A tap on the rate card opens the store page.
 */
class RateClickListener implements View.OnClickListener {
    final RateCardItem item;

    RateClickListener(RateCardItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The card does the opening; this listener only forwards the tap.
        this.item.openStore();
    }
}
