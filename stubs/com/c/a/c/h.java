package com.c.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Stand-in for the outside image loader's storage helper (short names kept for its callers); it
 * hands the work to Universal Image Loader's StorageUtils.
 */
public final class h {
    private h() {
    }

    /**
     * The app's own cache folder at the given path: on external storage when it is mounted and
     * may be written, else the app's internal cache folder.
     */
    public static File a(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
