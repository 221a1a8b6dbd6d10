/*
 * Covers the share layer: the factory that maps share ids to target classes, and
 * SendShareActivity. SendShareActivity reads a send_share link carrying the picture URI, text and
 * url, and either starts a chooser wrapping a share intent or starts nothing. `share` runs that
 * activity with a given set of extras and returns the intent inside the chooser.
 */
package com.zalratec.popcollage.resultpage.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cameraframe.bahubali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void factoryRules() {
        // The activity is built but never taken through create.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // Ids 7, 20 and 9 map to the Facebook, Instagram and message targets, and each target
        // reports its id back.
        ShareTarget fb = ShareTargetFactory.create(7, a);
        ShareTarget ig = ShareTargetFactory.create(20, a, R.drawable.ch, -1);
        ShareTarget msg = ShareTargetFactory.create(9, a, R.drawable.cf, R.string.de);
        assertTrue(fb instanceof FacebookShareTarget && ig instanceof InstagramShareTarget
                && msg instanceof MessageShareCard);
        assertArrayEquals(new int[] {7, 20, 9}, new int[] {fb.getShareId(), ig.getShareId(), msg.getShareId()});
        // Facebook gives icon cf, Instagram gives cg even though ch was passed, and the message
        // target keeps the cf it was given.
        assertEquals(R.drawable.cf, fb.getIconRes());
        assertEquals(R.drawable.cg, ig.getIconRes());
        assertEquals(R.drawable.cf, msg.getIconRes());
        // Id 8 has no target.
        assertNull(ShareTargetFactory.create(8, a));

        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        // Without telephony the list has two targets; with it, a message target is third.
        assertEquals(2, ShareTargetFactory.createShareTargets(a).size());
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(ShareTargetFactory.createShareTargets(a).get(2) instanceof MessageShareCard);
    }

    static Intent share(Intent extras) {
        // The link always carries the picture URI, text "Hi u " and url "u"; the given extras are
        // added on top and replace any with the same key.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("photoapp://share.example/send_share"))
                .putExtra("ShareURI", "file:///p.png").putExtra("ShareText", "Hi u ").putExtra("shareUrl", "u")
                .putExtras(extras);
        SendShareActivity s = Robolectric.buildActivity(SendShareActivity.class, link).setup().get();
        assertTrue(s.isFinishing());
        Intent chooser = shadowOf(s).getNextStartedActivity();
        // Null when the activity started nothing.
        return chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareActivityBranches() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.instagram.android";
        // Instagram is installed before any of the shares below run.
        shadowOf(Robolectric.buildActivity(Activity.class).get().getPackageManager()).installPackage(info);

        // With only an id, the text goes out as given, with the picture as the stream.
        Intent send = share(new Intent().putExtra("ShareID", 20));
        assertEquals("Hi u ", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///p.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Type 4 joins the title, description and url with newlines and sends them to the
        // Instagram package.
        send = share(new Intent().putExtra("ShareID", 20).putExtra("ShareType", 4)
                .putExtra("shareTitle", "T").putExtra("shareDesc", "D"));
        assertEquals("T\nD\nu", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.parse("file:///p.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Id 3 starts nothing.
        assertNull(share(new Intent().putExtra("ShareID", 3)));
    }

    @Test
    public void facebookLinkShare() {
        Intent link = new Intent().putExtra("ShareID", 7).putExtra("ShareType", 4)
                .putExtra("shareTitle", "T").putExtra("shareDesc", "D");
        // A missing Facebook app starts nothing and shows a toast naming it.
        assertNull(share(link));
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        shadowOf(Robolectric.buildActivity(Activity.class).get().getPackageManager()).installPackage(info);
        // Once Facebook is installed, it gets ACTION_SEND with the picture and the same joined
        // text.
        Intent send = share(link);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(Uri.parse("file:///p.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("T\nD\nu", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
