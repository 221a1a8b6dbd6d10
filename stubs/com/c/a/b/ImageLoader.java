package com.c.a.b;

import android.widget.ImageView;

import com.c.a.b.e.b;

/**
 * Stand-in for the outside image loader (short names kept for its callers); it hands the work to
 * Universal Image Loader.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Sets the loader up; a later call is ignored (with a warning) by Universal Image Loader. */
    public void init(h configuration) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Loads the image at the uri (e.g. assets://, file://) into the view, off the main thread. */
    public void displayImage(String uri, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, new b(imageView));
    }
}
