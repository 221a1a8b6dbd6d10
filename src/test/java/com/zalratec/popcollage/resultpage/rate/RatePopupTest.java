/*
 * Checks the rate popup singleton. Its window type follows the overlay permission, and scheduling
 * shows it once after a delay, after which its content fades. Without the permission it is removed
 * by a timeout; with it, the home key removes it. The looper is stepped in 20 ms slices so that
 * delayed messages fire near their due times.
 */
package com.zalratec.popcollage.resultpage.rate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.cameraframe.bahubali.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RatePopupTest {

    final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /** Steps the main looper, so each delay counts from when it was posted. */
    void idle(int ms) {
        // ms is rounded up to whole 20 ms steps, so idle(30) advances 40 ms.
        for (int t = 0; t < ms; t += 20) {
            looper.idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void showAndHideGuards() {
        ShadowChoreographer.setPaused(true);
        for (boolean overlay : new boolean[] {false, true}) {
            // Clearing the singleton makes getInstance build a new popup that reads the current
            // overlay permission.
            ReflectionHelpers.setStaticField(RatePopup.class, "sInstance", null);
            ShadowSettings.setCanDrawOverlays(overlay);
            RatePopup p = RatePopup.getInstance();
            // TYPE_SYSTEM_ALERT with the permission, TYPE_TOAST without it.
            assertEquals(overlay ? LayoutParams.TYPE_SYSTEM_ALERT : LayoutParams.TYPE_TOAST, p.layoutParams.type);
            // Hiding a popup that is not shown leaves no message 2 queued.
            p.hide();
            assertFalse(p.uiHandler.hasMessages(2));
            p.scheduleShow();
            if (overlay) {
                // A second schedule still adds only one window.
                p.scheduleShow();
            }
            idle(400);
            assertTrue(p.isShowing);
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(p.windowManager)).getViews();
            assertEquals(1, windows.size());
            View shown = windows.get(0);
            idle(500);
            // 500 ms after showing, view e0 has started to fade.
            assertTrue(shown.findViewById(R.id.e0).getAlpha() < 1f);
            if (!overlay) {
                // Without the permission, the popup removes itself within another 3600 ms.
                idle(3600);
                assertFalse(p.isShowing || shown.isAttachedToWindow());
                continue;
            }
            // A close-dialogs broadcast with reason recentapps leaves the popup up, while reason
            // homekey hides it and detaches its view. putExtra replaces the reason on the same
            // intent.
            Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
            RuntimeEnvironment.getApplication().sendBroadcast(home);
            idle(100);
            assertTrue(p.isShowing);
            RuntimeEnvironment.getApplication().sendBroadcast(home.putExtra("reason", "homekey"));
            idle(100);
            assertFalse(p.isShowing || shown.isAttachedToWindow());
        }
    }
}
