package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the outside image loader's configuration (short name kept for its callers): holds
 * Universal Image Loader's configuration. Built by j.
 */
public final class h {
    final ImageLoaderConfiguration configuration;

    h(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
