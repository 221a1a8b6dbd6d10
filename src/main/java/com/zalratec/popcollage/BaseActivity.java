package com.zalratec.popcollage;

import android.app.Activity;

import com.zalratec.popcollage.config.Analytics;

/**
 * Base of every screen: reports entering and leaving the page under the name the screen gives.
 */
public abstract class BaseActivity extends Activity {

    protected abstract String getPageName();

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning from another screen counts as a new entry.
        Analytics.track("page_enter", getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.track("page_leave", getPageName());
    }
}
