package com.zalratec.popcollage.resultpage;

import com.zalratec.popcollage.view.OnBackClickListener;

/**
 * The top bar's back acts as the back key.
 */
class BackClickListener implements OnBackClickListener {
    final ResultPageActivity activity;

    BackClickListener(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // Goes through the activity's own back handling, so any override of onBackPressed also
        // applies to the bar.
        this.activity.onBackPressed();
    }
}
