package com.c.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.b.a.i;
import com.c.a.c.e;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds its view only weakly, so a pending image load never keeps a destroyed view alive; every
 * accessor must cope with the view having been collected.
 */
public abstract class c implements a {
    protected Reference<View> a;
    protected boolean b = false;

    public c(View view) {
        this(view, true);
    }

    /**
     * When checkActualViewSize is false, the reported size comes only from layout params, which
     * may be WRAP_CONTENT, MATCH_PARENT or an explicit pixel size.
     */
    public c(View view, boolean checkActualViewSize) {
        if (view == null) throw new IllegalArgumentException("view must not be null");
        this.a = new WeakReference<View>(view);
        this.b = checkActualViewSize;
    }

    @Override
    public int a() {
        int width = 0;
        View view = a.get();
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // The measured width is used only when the params do not say WRAP_CONTENT; before
            // layout it is 0 and falls through to params.width, which may itself be a negative
            // constant.
            if (b && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }
            if (width <= 0 && params != null) width = params.width;
        }
        return width;
    }

    @Override
    public int b() {
        int height = 0;
        View view = a.get();
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // Same rule as the width: the measured height, if positive, wins, otherwise
            // params.height is returned, possibly negative.
            if (b && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }
            if (height <= 0 && params != null) height = params.height;
        }
        return height;
    }

    @Override
    public i c() {
        return i.CROP;
    }

    @Override
    public View d() {
        return a.get();
    }

    @Override
    public boolean e() {
        return a.get() == null;
    }

    /**
     * Once the view is collected this falls back to this wrapper's own hash, so an id taken before
     * and after collection can differ.
     */
    @Override
    public int f() {
        View view = a.get();
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public boolean a(final Drawable drawable) {
        // The view may only be touched on the main thread; from any other thread nothing is set
        // and false is returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = a.get();
            if (view != null) {
                a(drawable, view);
                return true;
            }
        } else {
            e.c("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
        }
        return false;
    }

    @Override
    public boolean a(final Bitmap bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = a.get();
            if (view != null) {
                a(bitmap, view);
                return true;
            }
        } else {
            e.c("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
        }
        return false;
    }


    protected abstract void a(Drawable drawable, View view);

    protected abstract void a(Bitmap bitmap, View view);
}
