package com.zalratec.popcollage.resultpage.share;

import android.app.Activity;
import android.os.Build;
import android.provider.Telephony;

/**
 * Share target for the default messaging app (type 9).
 */
public class MessageShareCard extends ShareTarget {

    public MessageShareCard(Activity activity) {
        this.activity = activity;
    }

    /**
     * The default messaging app; before Android 4.4 there is none to ask for, so the chooser lists
     * every app.
     */
    @Override
    protected String getTargetPackage(Activity activity) {
        // The check keeps older systems off an API 19 method; a null result also leaves every app
        // in the chooser.
        return Build.VERSION.SDK_INT >= 19 ? Telephony.Sms.getDefaultSmsPackage(activity) : null;
    }
}
