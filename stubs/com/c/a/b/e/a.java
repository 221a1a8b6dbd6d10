package com.c.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.c.a.b.a.i;

/**
 * Stand-in for the outside image loader's target view interface (short names kept for its
 * callers): what a loaded image is shown in.
 */
public interface a {
    /** Target width in px, 0 or negative when unknown. */
    int a();

    /** Target height in px, 0 or negative when unknown. */
    int b();

    /** How the image is scaled into the view. */
    i c();

    /** The view, or null once it has been collected. */
    View d();

    /** True once the view has been collected. */
    boolean e();

    /** An id telling target views apart. */
    int f();

    /** Shows the drawable; false when it could not be set. */
    boolean a(Drawable drawable);

    /** Shows the bitmap; false when it could not be set. */
    boolean a(Bitmap bitmap);
}
