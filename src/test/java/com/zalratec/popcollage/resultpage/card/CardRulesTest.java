/*
 * Checks two result-page cards on a bare Activity: how the save-and-share card fills the extras it
 * sends, and when the rate card reports itself available. `share` builds a card with url "u",
 * inflates its view, shares through its first target and returns the started intent's extras.
 */
package com.zalratec.popcollage.resultpage.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {
    Activity a;

    @Before
    public void setUp() {
        // Resets the static rate-card click flag, which other tests may have left set.
        GlobalConfig.setRcHasClick(false);
        a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    Bundle share(int type, String text, String title) {
        SaveShareItem item = new SaveShareItem(a, type, null, "u", text, title, null);
        item.createView(LayoutInflater.from(a));
        item.shareCard(item.shareTargets.get(0), null);
        return shadowOf(a).getNextStartedActivity().getExtras();
    }

    @Test
    public void shareTextAndType() {
        // Type 9 with a title sends ShareType 4 and the title, and appends the url and a space to
        // the text.
        Bundle b = share(9, "Hi", "T");
        assertEquals(4, b.getInt("ShareType"));
        assertEquals("T", b.getString("shareTitle"));
        assertEquals("Hi u ", b.getString("ShareText"));
        // Empty text becomes just the url and a space, while text that already contains the url is
        // sent unchanged.
        assertEquals("u ", share(5, "", null).getString("ShareText"));
        assertEquals("see u", share(5, "see u", null).getString("ShareText"));
        // Without a title, type 9 sends no ShareType and the bare text; type 1 sends no ShareType
        // even with a title.
        b = share(9, "Hi", null);
        assertFalse(b.containsKey("ShareType"));
        assertEquals("Hi", b.getString("ShareText"));
        assertFalse(share(1, "Hi", "T").containsKey("ShareType"));
        // The first target has share id 7, and the url is sent as shareUrl.
        assertEquals(7, b.getInt("ShareID"));
        assertEquals("u", b.getString("shareUrl"));
    }

    @Test
    public void rateAvailability() {
        RateCardItem rate = new RateCardItem(a);
        // The card is unavailable until the store package is installed, and again with no active
        // network. Once its view has been created, it reports available even with no network.
        assertFalse(rate.isAvailable());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(a.getPackageManager()).installPackage(store);
        assertTrue(rate.isAvailable());
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(rate.isAvailable());
        rate.createView(LayoutInflater.from(a));
        assertTrue(rate.isAvailable());
        // checkActivities(true) makes starting an unresolved intent fail, so openStore shows toast
        // bt.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.openStore();
        assertEquals(a.getString(R.string.bt), ShadowToast.getTextOfLatestToast());
    }
}
