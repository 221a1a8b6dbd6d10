package com.zalratec.popcollage.config;

import android.os.Build;

public class ApiUtils {

    /**
     * View.setAlpha and the other property setters exist from API 11 on.
     */
    public static boolean isNewApiAvailable() {
        // API level 11 is Build.VERSION_CODES.HONEYCOMB.
        return Build.VERSION.SDK_INT >= 11;
    }
}
