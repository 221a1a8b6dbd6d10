package com.zalratec.popcollage.config;

import android.content.Context;

import com.c.a.a.a.a.b;
import com.c.a.b.ImageLoader;
import com.c.a.b.h;
import com.c.a.b.j;

import java.io.File;

public class ImageLoaderHolder {
    private static boolean initialized = false;
    private static boolean needInit = true;

    /**
     * Sets up the shared loader with a 10 MB setting and a cache under the imagecache folder of
     * the app's storage.
     */
    private static void initImageLoader(Context context) {
        File parent = com.c.a.c.h.a(context, "acmeapps/imagecache/");
        h config = new j(context)
                .a(10 * 1024 * 1024)
                .a(new b(parent)).a();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public static ImageLoader getImageLoader(Context context) {
        // Double-checked init: the second check inside the lock stops two threads both
        // initialising. The flags are not volatile.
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
