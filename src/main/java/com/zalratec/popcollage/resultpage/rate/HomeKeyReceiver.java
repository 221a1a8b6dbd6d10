/*
 * Hides the rate popup on a close-system-dialogs broadcast, but only when that broadcast's reason
 * extra equals the popup's home-key value.
 */
package com.zalratec.popcollage.resultpage.rate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hides the guide popup when the home key closes the system dialogs.
 */
class HomeKeyReceiver extends BroadcastReceiver {
    final RatePopup popup;

    HomeKeyReceiver(RatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With the constant as the receiver of equals, a null action fails the test instead of
        // throwing.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && this.popup.homeKeyValue.equals(intent.getStringExtra(this.popup.reasonExtra))) {
            this.popup.hide();
        }
    }
}
