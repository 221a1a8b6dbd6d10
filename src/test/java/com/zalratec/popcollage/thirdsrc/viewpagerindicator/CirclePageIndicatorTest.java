/*
 * Tests CirclePageIndicator bound to a plain ViewPager whose adapter is a BannerPagerAdapter
 * subclass with only its count set. The bound method builds each indicator from an attribute set
 * holding a 5 px radius and a fill color, and the page method reads the selected dot back from
 * saved state. The tests cover styled and default colors, the measured size, and the circles
 * drawn. They also cover saved state surviving a Parcel round trip, the dot tracking the adapter's
 * real position for many pager positions and counts, and a listener hearing the real position
 * while the dot stays put during settling.
 */
package com.zalratec.popcollage.thirdsrc.viewpagerindicator;

import static com.zalratec.popcollage.thirdsrc.bannerview.BannerPagerAdapter.START_PAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View.MeasureSpec;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.thirdsrc.bannerview.BannerPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CirclePageIndicatorTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    static class Items extends BannerPagerAdapter {
        Items(int n) {
            count = n;
        }
    }

    CirclePageIndicator bound(int count) {
        CirclePageIndicator indicator = new CirclePageIndicator(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "5px").addAttribute(R.attr.fillColor, "#ff0000ff").build());
        ViewPager pager = new ViewPager(a);
        pager.setAdapter(new Items(count));
        indicator.setViewPager(pager);
        return indicator;
    }

    int page(CirclePageIndicator indicator) {
        return ((IndicatorSavedState) indicator.onSaveInstanceState()).currentPage;
    }

    @Test
    public void stylesMeasuresDrawsAndKeepsState() {
        CirclePageIndicator indicator = bound(3);
        assertEquals(5f, indicator.getRadius(), 0);
        assertEquals(0xff0000ff, indicator.getFillColor());
        // No attribute sets these two, so page color is expected to default to 0 and stroke color
        // to 0xFFDDDDDD.
        assertEquals(0, indicator.getPageColor());
        assertEquals(0xFFDDDDDD, indicator.getStrokeColor());

        indicator.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // With radius 5, width 3 * 20 - 10 + 1 = 51 equals three 10 px diameters plus two 10 px
        // gaps plus one, and height 11 is one diameter plus one.
        assertEquals(3 * 20 - 10 + 1, indicator.getMeasuredWidth());
        assertEquals(11, indicator.getMeasuredHeight());
        Canvas canvas = new Canvas();
        indicator.draw(canvas);
        // a stroked circle per item, then the filled one
        assertEquals(3 + 1, shadowOf(canvas).getCirclePaintHistoryCount());

        // START_PAGE + 2 should be kept as real position 2, and the restored indicator, bound to a
        // pager of the same count, should report it.
        indicator.onPageSelected(START_PAGE + 2);
        Parcel parcel = Parcel.obtain();
        // Writing to a Parcel and rewinding to position 0 before reading makes the check cover
        // CREATOR's field order, not just the in-memory object.
        indicator.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CirclePageIndicator restored = bound(3);
        restored.onRestoreInstanceState(IndicatorSavedState.CREATOR.createFromParcel(parcel));
        assertEquals(2, page(restored));
    }

    @Test
    public void dotFollowsAdaptersRealPosition() {
        // Count 0 is included, so an empty adapter must not break selection; positions run from 0
        // through both sides of START_PAGE up to 1799.
        for (int count = 0; count <= 7; count++) {
            CirclePageIndicator indicator = bound(count);
            for (int position : new int[] {0, 5, START_PAGE - 1, START_PAGE, START_PAGE + 3, 1799}) {
                indicator.onPageSelected(position);
                // A fresh Items of the same count serves as the reference, so the test only
                // requires the indicator to agree with the adapter's mapping.
                assertEquals(new Items(count).getRealPosition(position), page(indicator));
            }
        }
    }

    @Test
    public void listenerHearsTheSelectedPageWhileSettling() {
        CirclePageIndicator indicator = bound(3);
        // A one-element array lets the anonymous listener store what it heard, since captured
        // locals must be effectively final.
        int[] heard = {-1};
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                heard[0] = position;
            }
        });
        // Settling begins and a half-page scroll is reported before selection; the listener should
        // hear 1, the real position of START_PAGE + 1, while the dot still reads 0.
        indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        indicator.onPageScrolled(START_PAGE, 0.5f, 10);
        indicator.onPageSelected(START_PAGE + 1);
        assertEquals(1, heard[0]);
        assertEquals(0, page(indicator));
    }
}
