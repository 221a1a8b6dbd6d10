package com.zalratec.popcollage.thirdsrc.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows a ViewPager's position; it takes the pager's page events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
