package com.zalratec.popcollage.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The store page of this app, opened in the store app.
 */
public class RateIntents {
    private static final String STORE_PACKAGE = "com.android.vending";

    public static Intent createRateIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Restricted to the store app; without that app the intent resolves to no activity.
        intent.setPackage(STORE_PACKAGE);
        return intent;
    }

    /**
     * True when the store app will take the rate intent, so the guide popup has a store page to
     * point at.
     */
    public static boolean shouldShowPopup(Activity activity) {
        // Check this before starting the intent, since starting one that resolves to nothing
        // throws ActivityNotFoundException.
        return createRateIntent(activity).resolveActivity(activity.getPackageManager()) != null;
    }
}
