package com.c.a.b;

import android.content.Context;

import com.c.a.a.a.a.b;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the outside image loader's configuration builder (short names kept for its
 * callers); it hands the work to Universal Image Loader's configuration builder.
 */
public class j {
    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** Sets the memory cache size in bytes. */
    public j a(int memoryCacheSize) {
        builder.memoryCacheSize(memoryCacheSize);
        return this;
    }

    /** Sets the disk cache. */
    public j a(b diskCache) {
        builder.diskCache(diskCache);
        return this;
    }

    /** Builds the configuration. */
    public h a() {
        return new h(builder.build());
    }
}
