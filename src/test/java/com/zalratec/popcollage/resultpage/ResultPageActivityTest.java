/*
 * Exercises the result page, a list of cards between a header row and a footer row, built from a
 * picture URI passed as the share_uri extra. setUp clears static state that would leak between
 * tests: the RatePopup singleton, the ShareGuard time stamp and the rate-card click flag. It also
 * installs the store package and reports telephony. `open` runs the lifecycle and then idles the
 * looper, and `events` joins the analytics log so tests can look for event names.
 */
package com.zalratec.popcollage.resultpage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.jingling.core.share.ShareGuard;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.RateIntents;
import com.zalratec.popcollage.pip.PipCameraActivity;
import com.zalratec.popcollage.resultpage.card.CardType;
import com.zalratec.popcollage.resultpage.card.RateCardItem;
import com.zalratec.popcollage.resultpage.card.SaveShareItem;
import com.zalratec.popcollage.resultpage.rate.RatePopup;
import com.zalratec.popcollage.view.TopBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultPageActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh popup instance per test, so a popup left showing by an earlier test does not
        // count.
        ReflectionHelpers.setStaticField(RatePopup.class, "sInstance", null);
        // Long.MIN_VALUE stands for no share accepted yet, so the first tap is not held back.
        ReflectionHelpers.setStaticField(ShareGuard.class, "lastAccepted", Long.MIN_VALUE);
        GlobalConfig.setRcHasClick(false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        PackageInfo store = new PackageInfo();
        // The store package lets the rate card be offered; CardRulesTest shows the card is
        // unavailable without it.
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
    }

    Intent picture() throws Exception {
        File f = new File(app.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture is a 40 by 30 PNG, passed as a string URI in share_uri.
        return new Intent(app, ResultPageActivity.class).putExtra("share_uri", Uri.fromFile(f).toString());
    }

    static ActivityController<ResultPageActivity> open(Intent intent) {
        ActivityController<ResultPageActivity> c = Robolectric.buildActivity(ResultPageActivity.class, intent).setup();
        // A zero duration runs only the tasks already due.
        idle(Duration.ZERO);
        return c;
    }

    static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * One analytics message per line, in log order.
     */
    static String events() {
        String s = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            s += item.msg + "\n";
        }
        return s;
    }

    @Test
    public void opensWithCards() throws Exception {
        ResultPageActivity a = open(picture().putExtra("activity_enter", 9)).get();
        assertEquals(a.getString(R.string.dl), ((TopBarLayout) a.findViewById(R.id.ez)).getTitle().toString());
        // Four rows: the header, the save-and-share card, the rate card and the footer.
        assertEquals(4, a.listView.getCount());
        assertTrue(a.items.get(0) instanceof SaveShareItem && a.items.get(1) instanceof RateCardItem);
        // The shown picture keeps the PNG's width of 40.
        assertEquals(40, ((ImageView) a.findViewById(R.id.b0)).getDrawable().getIntrinsicWidth());
        for (int id : new int[] {R.id.b2, R.id.b3, R.id.b4}) {
            assertNotNull(((ImageView) a.findViewById(id).findViewById(R.id.g0)).getDrawable());
        }
        // A card_type_list extra replaces the default cards; with just RATE, that card is the only
        // item, at index 0.
        a = open(picture().putExtra("card_type_list", new ArrayList<>(Arrays.asList(CardType.RATE)))).get();
        assertEquals(1, a.items.size());
        assertEquals(0, a.rateCardIndex);
        // header, card and footer are each their own row
        assertEquals(3, a.listView.getChildCount());
        assertNotSame(a.listView.getChildAt(0), a.listView.getChildAt(2));
    }

    @Test
    public void noPictureFinishes() {
        // Without share_uri the page shows string dd and finishes.
        ResultPageActivity a = open(new Intent(app, ResultPageActivity.class)).get();
        assertEquals(a.getString(R.string.dd), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareTap() throws Exception {
        // Storage is reported mounted, so the first share goes through.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResultPageActivity a = open(picture().putExtra("activity_enter", 5)
                .putExtra("share_url", "u").putExtra("share_text", "Hi")).get();
        View slot = a.findViewById(R.id.b3);
        slot.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        // Slot b3 starts the send_share link with share id 20 and type 4. The text is built as
        // text, space, url, space, so "Hi" and "u" give "Hi u ".
        assertEquals("photoapp://share.example/send_share", sent.getDataString());
        Bundle b = sent.getExtras();
        assertEquals(20, b.getInt("ShareID"));
        assertEquals(4, b.getInt("ShareType"));
        assertEquals("Hi u ", b.getString("ShareText"));
        assertTrue(b.getString("ShareURI").endsWith("p.png"));
        assertTrue(events().contains("rp_shcick"));
        // A second tap right after the first is refused with toast d_. After the clock moves two
        // seconds, unmounted storage gives toast by, and again nothing is started.
        slot.performClick();
        assertEquals(a.getString(R.string.d_), ShadowToast.getTextOfLatestToast());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        slot.performClick();
        assertEquals(a.getString(R.string.by), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateTapShowsPopupAndDropsCard() throws Exception {
        ActivityController<ResultPageActivity> c = open(picture().putExtra("card_type_list",
                new ArrayList<>(Arrays.asList(CardType.RATE, CardType.SAVE_AND_SHARE))));
        ResultPageActivity a = c.get();
        // Makes the rate intent resolve to the store, so the tap can start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(RateIntents.createRateIntent(a),
                ShadowResolveInfo.newResolveInfo("Store", "com.android.vending", "Store"));
        // Child 0 is the header, so child 1 is the rate card.
        a.listView.getChildAt(1).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), started.getDataString());
        assertEquals("com.android.vending", started.getPackage());
        assertTrue(GlobalConfig.hasRcClicked());
        // The popup appears after a delay that falls within 400 ms of the tap.
        idle(Duration.ofMillis(400));
        assertTrue((Boolean) ReflectionHelpers.getField(RatePopup.getInstance(), "isShowing"));
        // Pausing and resuming hides the popup and removes the clicked rate card. The list drops
        // to one card, rateCardIndex becomes -1 and the save-and-share card moves to index 0.
        c.pause().resume();
        idle(Duration.ZERO);
        assertFalse((Boolean) ReflectionHelpers.getField(RatePopup.getInstance(), "isShowing"));
        assertEquals(1, a.items.size());
        assertEquals(-1, a.rateCardIndex);
        assertEquals(0, a.saveShareIndex);
        assertEquals(3, a.listView.getCount());
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void scrolling() throws Exception {
        ResultPageActivity a = open(picture()).get();
        RateCardItem rate = (RateCardItem) a.items.get(1);
        assertFalse(rate.isAnimated());
        // The activity's scroll listener is read from the ListView's private field and told that a
        // touch scroll has begun.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(a.listView, "mOnScrollListener");
        l.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Scrolling to row 3, back to row 0 and to row 3 again animates the rate card and logs
        // rp_sle exactly once.
        for (int row : new int[] {3, 0, 3}) {
            a.listView.setSelection(row);
            idle(Duration.ZERO);
        }
        assertTrue(rate.isAnimated());
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the occurrences: text ending in rp_sle followed by a newline splits into two
        // pieces, which counts as one.
        assertEquals(1, events().split("rp_sle", -1).length - 1);
    }

    @Test
    public void topBarAndDestroy() throws Exception {
        ActivityController<ResultPageActivity> c = open(picture());
        TopBarLayout bar = c.get().findViewById(R.id.ez);
        // The left view logs rp_bck; the right view opens the camera screen and finishes the page.
        bar.getLeftView().performClick();
        assertTrue(events().contains("rp_bck"));
        bar.getRightView().performClick();
        Intent home = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PipCameraActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
        c.destroy();
        // Destroying the activity clears the rate card's hostActivity reference.
        assertNull(ReflectionHelpers.getField(c.get().items.get(1), "hostActivity"));
    }
}
