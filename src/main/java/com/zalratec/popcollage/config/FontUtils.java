package com.zalratec.popcollage.config;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's fonts by index, each one a system typeface; an unknown index gives the default.
 */
public class FontUtils {
    /**
     * Indices are positions in this array, so new families go at the end to keep old indices on
     * the same font.
     */
    private static final String[] FAMILIES = {"sans-serif", "sans-serif-light", "sans-serif-condensed",
            "serif", "sans-serif-medium"};

    public static Typeface getTypeface(Context context, int index) {
        if (index < 0 || index >= FAMILIES.length) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(FAMILIES[index], Typeface.NORMAL);
    }
}
