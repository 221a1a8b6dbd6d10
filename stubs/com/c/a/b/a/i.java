package com.c.a.b.a;

/**
 * Stand-in for the outside image loader's scale type (short name kept for its callers): how an
 * image is fitted to its view.
 */
public enum i {
    /** Scaled to fit inside the view. */
    FIT_INSIDE,
    /** Scaled to fill the view, cropping what falls outside. */
    CROP
}
