package com.zalratec.popcollage.thirdsrc.bannerview;

/**
 * Told by BannerView when a drag settles on the banner's first or last page.
 */
public interface ScrollBoundsListener {
    /**
     * Both come without a page index; the receiver must know the bounds itself.
     */
    void onReachStart();

    void onReachEnd();
}
