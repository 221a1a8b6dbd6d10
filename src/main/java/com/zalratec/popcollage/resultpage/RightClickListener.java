package com.zalratec.popcollage.resultpage;

import android.content.Intent;

import com.zalratec.popcollage.view.OnRightClickListener;

/**
 * The top bar's right button goes back to the app's start screen and closes the result page.
 */
class RightClickListener implements OnRightClickListener {
    final ResultPageActivity activity;

    RightClickListener(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage(this.activity.getPackageName());
        // getLaunchIntentForPackage gives null when the package has no launcher activity; the page
        // closes anyway.
        if (intent != null) {
            // CLEAR_TOP finishes what lies above an existing start screen in the task rather than
            // stacking another on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
        }
        this.activity.finish();
    }
}
