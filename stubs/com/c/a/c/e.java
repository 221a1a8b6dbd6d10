package com.c.a.c;

import com.nostra13.universalimageloader.utils.L;

/**
 * Stand-in for the outside image loader's log (short names kept for its callers); it hands the
 * work to Universal Image Loader's log.
 */
public final class e {
    private e() {
    }

    /** Logs a warning. */
    public static void c(String message) {
        L.w(message);
    }
}
