package com.c.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.i;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Stand-in for the outside image loader's ImageView target (short name kept): the view holder c
 * for an ImageView, handed to Universal Image Loader as its ImageAware, so that c's size,
 * weak-reference and main-thread rules are the ones used.
 */
public class b extends c implements ImageAware {

    public b(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void a(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    @Override
    protected void a(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public int getWidth() {
        return a();
    }

    @Override
    public int getHeight() {
        return b();
    }

    @Override
    public ViewScaleType getScaleType() {
        return c() == i.CROP ? ViewScaleType.CROP : ViewScaleType.FIT_INSIDE;
    }

    @Override
    public View getWrappedView() {
        return d();
    }

    @Override
    public boolean isCollected() {
        return e();
    }

    @Override
    public int getId() {
        return f();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return a(drawable);
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return a(bitmap);
    }
}
