package cn.jingling.lib.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stand-in for the outside library's feature check: the message card is offered only on a device
 * with telephony.
 */
public final class FeatureUtils {
    private FeatureUtils() {
    }

    public static boolean isEnabled(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
