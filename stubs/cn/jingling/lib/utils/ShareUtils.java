package cn.jingling.lib.utils;

import android.app.Activity;
import android.os.Environment;

/**
 * Stand-in for the outside sharing library's share check: the shared picture lives on external
 * storage, so sharing needs it mounted.
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static boolean canShare(Activity activity) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
