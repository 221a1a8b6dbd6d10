package com.zalratec.popcollage.config;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cameraframe.bahubali.R;

/**
 * The "capture is being saved" state: a progress dialog that can't be cancelled, and clicks blocked
 * (UserState.isClickBlocked) until the capture callback ends it.
 */
public class CaptureManager {
    private ProgressDialog dialog;

    public void startCapture(Activity activity) {
        UserState.setClickBlocked(true);
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.pip_saving));
        // Not cancellable, so only endCapture lifts the click block.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void endCapture() {
        // Clicks are unblocked even when the dialog is already gone or was never made.
        UserState.setClickBlocked(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
