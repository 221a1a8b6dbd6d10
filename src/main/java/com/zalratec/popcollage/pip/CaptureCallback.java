package com.zalratec.popcollage.pip;

import android.content.Intent;
import android.net.Uri;

/**
 * Receives the end of a capture requested from PipCameraActivity: ends the saving state and, when
 * the picture was saved, opens the result screen with its Uri.
 */
public class CaptureCallback {
    private final PipCameraActivity activity;

    public CaptureCallback(PipCameraActivity activity) {
        this.activity = activity;
    }

    public void onCaptureSaved(Uri uri) {
        // The saving state ends first, so the camera screen is not left blocked when the user
        // returns. Both methods run on the main thread.
        activity.captureManager.endCapture();
        Intent intent = new Intent(activity, PipResultActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * This only ends the saving state; no message is shown.
     */
    public void onCaptureFailed() {
        activity.captureManager.endCapture();
    }
}
