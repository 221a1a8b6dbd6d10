/*
 * Lazily initializes the shared Universal Image Loader singleton under a class lock, then returns
 * it. The configuration uses a 10 MB memory cache (10 * 1024 * 1024 = 10485760 bytes) and an
 * unbounded disk cache in the app's own cache directory.
 */
package com.zalratec.popcollage.config;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderHolder {
    private static boolean initialized = false;
    private static boolean needInit = true;

    private static void initImageLoader(Context context) {
        File parent = StorageUtils.getOwnCacheDirectory(context, "acmeapps/imagecache/");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(parent)).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public static ImageLoader getImageLoader(Context context) {
        // The repeated check inside the lock stops two callers that both passed the first check
        // from initializing twice.
        if (needInit && !initialized) {
            synchronized (ImageLoaderHolder.class) {
                if (needInit && !initialized) {
                    initImageLoader(context);
                    initialized = true;
                }
            }
        }
        return ImageLoader.getInstance();
    }
}
