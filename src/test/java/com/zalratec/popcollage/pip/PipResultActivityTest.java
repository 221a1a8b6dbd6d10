/*
 * Checks the screen that shows a saved picture and offers share slots. It is opened with an
 * ACTION_VIEW intent whose data is a PNG written to the cache directory before each test. `tap`
 * clicks a slot and follows the launched intent: a send_share link is resolved to
 * SendShareActivity, which is run and must finish at once, and the share intent inside whatever
 * chooser it starts is returned. Tests then check which package the share goes to, the attached
 * stream, the toasts shown when an app is missing and the analytics lines each tap writes.
 */
package com.zalratec.popcollage.pip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.resultpage.share.SendShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipResultActivityTest {
    /**
     * URI of the 8 by 8 PNG that setUp writes; each share intent must carry it as its stream.
     */
    Uri picture;

    @Before
    public void setUp() throws Exception {
        // Telephony is reported present; ShareTest shows that the target list has no message entry
        // without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = Uri.fromFile(f);
    }

    PipResultActivity open() {
        // setup runs the activity through resume with the picture URI as the intent data.
        return Robolectric.buildActivity(PipResultActivity.class, new Intent(Intent.ACTION_VIEW, picture)).setup().get();
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The slot's click, as it reaches the app that takes the share (through the send_share link but for Facebook). */
    static Intent tap(PipResultActivity a, int slot) {
        a.findViewById(slot).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        // An ACTION_VIEW intent is the send_share link. It must resolve to SendShareActivity,
        // which is built with that intent and finishes after starting its own chooser.
        if (sent != null && Intent.ACTION_VIEW.equals(sent.getAction())) {
            assertEquals(SendShareActivity.class.getName(),
                    a.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
            SendShareActivity s = Robolectric.buildActivity(SendShareActivity.class, sent).setup().get();
            assertTrue(s.isFinishing());
            sent = shadowOf(s).getNextStartedActivity();
        }
        // Returns the EXTRA_INTENT of the last started intent, or null when the tap started
        // nothing, as happens when the app is missing.
        return sent == null ? null : sent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensOnThePicture() throws Exception {
        // firstRunFlag is set to 0 by reflection, so the first open takes the path where b7 stays
        // empty and b5 has no click listener.
        Field flag = GlobalConfig.class.getDeclaredField("firstRunFlag");
        flag.setAccessible(true);
        flag.setInt(null, 0);
        PipResultActivity a = open();
        ImageView image = (ImageView) a.findViewById(R.id.b0);
        // The picture is decoded off the main thread; up to 100 rounds of a 50 ms sleep plus a
        // looper idle wait for it.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        // Slots b2, b3 and b4 show icons cf, cg and ch, in that order.
        int[] icons = {R.drawable.cf, R.drawable.cg, R.drawable.ch};
        int[] slots = {R.id.b2, R.id.b3, R.id.b4};
        for (int i = 0; i < 3; i++) {
            ImageView icon = (ImageView) a.findViewById(slots[i]).findViewById(R.id.g0);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertFalse(a.findViewById(R.id.b5).hasOnClickListeners());
        assertEquals("", ((TextView) a.findViewById(R.id.b7)).getText().toString());
        a.findViewById(R.id.az).performClick();
        assertTrue(a.isFinishing());

        // After markFirstRun, a new activity shows string ak in b7, and b5 opens the camera screen
        // and finishes.
        GlobalConfig.markFirstRun();
        a = open();
        assertEquals(a.getString(R.string.ak), ((TextView) a.findViewById(R.id.b7)).getText().toString());
        a.findViewById(R.id.b5).performClick();
        assertEquals(PipCameraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void facebookSlot() {
        PipResultActivity a = open();
        // With Facebook absent, nothing is started and a toast names the missing app.
        assertNull(tap(a, R.id.b2));
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        install("com.facebook.katana");
        Intent send = tap(a, R.id.b2);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void instagramAndMessageSlots() {
        PipResultActivity a = open();
        assertNull(tap(a, R.id.b3));
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        install("com.instagram.android");
        Intent send = tap(a, R.id.b3);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The message slot shares to whatever package is the default SMS app.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        send = tap(a, R.id.b4);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.example.sms", send.getPackage());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void reportsTheCategoryOfEachTap() {
        PipResultActivity a = open();
        for (int slot : new int[] {R.id.b2, R.id.b3, R.id.b4}) {
            tap(a, slot);
        }
        String logs = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // The pattern accepts lines of three tokens whose last is fssp_ plus one character
            // plus c. substring(20) drops the first two tokens with their spaces, 10 characters
            // each, leaving for example fssp_fc.
            if (item.msg.matches("fssp_cate fssp_cate fssp_.c")) {
                logs += item.msg.substring(20) + " ";
            }
        }
        // One category is logged per tap, in slot order, even though none of the apps is
        // installed.
        assertEquals("fssp_fc fssp_ic fssp_mc ", logs);
    }
}
