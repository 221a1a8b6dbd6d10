/*
 * Robolectric tests of package-version tracking, the per-id classificate time gate, one-time image
 * loader set-up and the view cache. They write GlobalConfig's own preferences through reflection,
 * so each test clears or sets the keys it checks first.
 */
package com.zalratec.popcollage.config;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {
    static final long HOUR = 3600000;

    SharedPreferences prefs() throws Exception {
        Field f = GlobalConfig.class.getDeclaredField("prefs");
        f.setAccessible(true);
        return (SharedPreferences) f.get(null);
    }

    @Test
    public void freshInstallThenUpgrade() throws Exception {
        prefs().edit().clear().commit();
        long before = System.currentTimeMillis();
        assertFalse(GlobalConfig.checkAndUpdatePackageVersion());
        assertEquals(105, prefs().getInt("key_cur_pkg_ver", 0));
        assertTrue(GlobalConfig.getInstallTime() >= before);

        // Storing 104 fakes an older install: the next check reports an upgrade and keeps 104 as
        // the old version, and the check after that returns false.
        prefs().edit().putInt("key_cur_pkg_ver", 104).commit();
        assertTrue(GlobalConfig.checkAndUpdatePackageVersion());
        assertEquals(104, prefs().getInt("key_old_pkg_ver", 0));
        assertFalse(GlobalConfig.checkAndUpdatePackageVersion());
    }

    /** Id 7 last recorded ago ms before now, now being hour:00 local time. */
    boolean ready(int hour, long ago) throws Exception {
        long now = System.currentTimeMillis();
        // Picks a zone that puts now at hour:00 local time: at 13:30 UTC, hour 20 gives (20 −
        // 13.5) h = 6.5 h, and hour 1 gives (1 − 13.5) h = −12.5 h, so the local time reads 01:00.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * HOUR - now % (24 * HOUR)) % (24 * HOUR)), "T"));
        prefs().edit().putLong("bl_classificate_active_time7", now - ago).commit();
        return GlobalConfig.isClassificateTimeReady(7);
    }

    @Test
    public void classificateTimeSixHoursOrNewDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            prefs().edit().clear().commit();
            assertTrue(GlobalConfig.isClassificateTimeReady(7));
            assertFalse(GlobalConfig.isClassificateTimeReady(7));
            // At 20:00 both stamps fall on the same day, and 7 h back is ready while 5 h back is
            // not; at 01:00, 2 h back lands just after 23:00 the day before and is ready, while 30
            // min back is the same day and is not.
            assertTrue(ready(20, 7 * HOUR));
            assertFalse(ready(20, 5 * HOUR));
            assertTrue(ready(1, 2 * HOUR - 500));
            assertFalse(ready(1, HOUR / 2));
        } finally {
            // TimeZone.setDefault affects the whole JVM, so the old zone is put back even if an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void imageLoaderInitialisedOnce() {
        for (int i = 0; i < 2; i++) {
            ImageLoaderHolder.getImageLoader(RuntimeEnvironment.getApplication());
        }
        assertTrue(ImageLoader.getInstance().isInited());
        // An empty log under this tag shows that the second call did not initialise the loader
        // again.
        assertTrue(ShadowLog.getLogsForTag("ImageLoader").isEmpty());
    }

    @Test
    public void viewCacheHandsBackKeptViews() {
        ViewCache<String> cache = new ViewCache<>();
        cache.put("a", 3);
        cache.put("b", 5);
        assertEquals("b", cache.get(5));
        // Each get hands back a kept view once: after b and a are returned, get(3) finds nothing,
        // even though a was put with 3.
        assertEquals("a", cache.get(9));
        assertNull(cache.get(3));
    }
}
