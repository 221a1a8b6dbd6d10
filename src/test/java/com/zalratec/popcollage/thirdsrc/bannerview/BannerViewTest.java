/*
 * Drives a BannerView inside a Robolectric activity by giving it an inline adapter with a chosen
 * item count, advancing the main looper's clock so auto-scroll can run, and sending synthetic
 * drags to its pager. The tests expect the pager to advance on its own from START_PAGE and the
 * indicator dot to show the adapter's real position. They also expect the bounds listener to fire
 * when a drag goes past either end, and a far page to be pulled back below 1200 while keeping the
 * same real item. JUnit makes a new instance per test, so the activity, banner and pager fields
 * are rebuilt for each test method.
 */
package com.zalratec.popcollage.thirdsrc.bannerview;

import static com.zalratec.popcollage.thirdsrc.bannerview.BannerPagerAdapter.START_PAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalratec.popcollage.config.ViewCache;
import com.zalratec.popcollage.thirdsrc.viewpagerindicator.IndicatorSavedState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    BannerView banner = new BannerView(a, null);
    BannerViewPager pager = banner.getBannerViewPager();
    StringBuilder bounds = new StringBuilder();

    void show(int n) {
        a.setContentView(banner);
        // The instance initializer fills the adapter's fields, since an anonymous subclass cannot
        // declare a constructor of its own.
        banner.setAdapter(new BannerPagerAdapter() {
            {
                context = a;
                count = n;
                viewCache = new ViewCache<>();
            }
        });
    }

    void wait(int seconds) {
        // Idles the main looper for the given seconds, running any delayed messages, such as
        // auto-scroll posts, that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    int dot() {
        // The dot is read back from the indicator's saved state rather than from any drawing.
        return ((IndicatorSavedState) banner.indicator.onSaveInstanceState()).currentPage;
    }

    void drag(int dx) {
        long t = SystemClock.uptimeMillis();
        // One finger goes down at x=160, makes ten moves of dx px each 10 ms apart, then lifts at
        // 110 ms; with dx=30 it ends 300 px to the right, at x=460.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 50, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 160 + i * dx, 50, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 160 + 10 * dx, 50, 0));
        wait(1);
    }

    @Test
    public void advancesWrapsAndReportsBounds() {
        show(5);
        banner.setCurrentPage(START_PAGE);
        assertEquals(0, dot());
        // Ten seconds of idling in two steps; the assertions below expect two advances, ending at
        // START_PAGE + 2 with dot 2.
        wait(5);
        wait(5);
        assertEquals(START_PAGE + 2, pager.getCurrentItem());
        assertEquals(2, dot());

        banner.setScrollBoundsNotify(new ScrollBoundsListener() {
            public void onReachStart() {
                bounds.append("start ");
            }

            public void onReachEnd() {
                bounds.append("end");
            }
        });
        // At page 0 a rightward drag goes before the first page and should call onReachStart; at
        // MAX_PAGE - 1 a leftward drag goes past the last page and should call onReachEnd.
        banner.setCurrentPage(0);
        drag(30);
        banner.setCurrentPage(BannerPagerAdapter.MAX_PAGE - 1);
        drag(-30);
        assertEquals("start end", bounds.toString());
    }

    @Test
    public void wrapKeepsRealItem() {
        show(2);
        // Counts 2 to 7 give a different remainder for page 1200 each time, so the wrap is checked
        // against several mappings.
        for (int count = 2; count <= 7; count++) {
            banner.adapter.count = count;
            // After idling from page 1200, the pager should sit below 1200 on a page whose real
            // position matches 1201, the page one step ahead.
            banner.setCurrentPage(1200);
            wait(5);
            int real = banner.adapter.getRealPosition(1201);
            assertTrue(pager.getCurrentItem() < 1200);
            assertEquals(real, banner.adapter.getRealPosition(pager.getCurrentItem()));
            assertEquals(real, dot());
        }
    }
}
