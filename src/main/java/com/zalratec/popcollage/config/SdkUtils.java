package com.zalratec.popcollage.config;

import android.os.Build;
import android.provider.Settings;

import com.zalratec.popcollage.PopCollageApplication;

public class SdkUtils {

    /**
     * Whether the app may draw system alert windows over other apps.
     */
    public static boolean isSystemAlertAllowed() {
        // canDrawOverlays exists only from API 23, so older levels report true. It needs the
        // application created.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(PopCollageApplication.getAppContext());
    }
}
