package com.zalratec.popcollage.thirdsrc.bannerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * BannerView's pager; it remembers which way the last drag went.
 */
public class BannerViewPager extends ViewPager {
    private float downX;
    private boolean direction;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getX() != downX) {
            // Compared with the down point, not the last event: a drag that goes left, then ends
            // right of its start, counts as backwards.
            direction = ev.getX() < downX;
        }
        // The pager only watches; every event still goes through.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the last drag went towards the following pages (the finger moved left), false when
     * it went towards the previous ones.
     */
    public boolean getDirection() {
        return direction;
    }
}
