package com.c.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Stand-in for the outside image loader's disk cache (short name kept for its callers): Universal
 * Image Loader's unlimited disk cache on a folder.
 */
public class b extends UnlimitedDiskCache {

    public b(File cacheDir) {
        super(cacheDir);
    }
}
