/*
 * Reads the pixel width of the activity's default display.
 */
package com.zalratec.popcollage.config;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the new DisplayMetrics in place, and only its widthPixels is returned.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
