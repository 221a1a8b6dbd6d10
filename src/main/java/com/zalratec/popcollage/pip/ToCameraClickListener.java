package com.zalratec.popcollage.pip;

import android.content.Intent;
import android.view.View;

/**
 * Returns from the result screen to the camera screen, reusing the camera screen below it.
 */
class ToCameraClickListener implements View.OnClickListener {
    final PipResultActivity activity;

    ToCameraClickListener(PipResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PipCameraActivity.class);
        // CLEAR_TOP closes the screens above the camera screen, and SINGLE_TOP hands it this
        // intent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
