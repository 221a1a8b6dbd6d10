/*
 * Closes the result screen it was built with; PipResultActivity attaches it to its back control.
 */
package com.zalratec.popcollage.pip;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PipResultActivity activity;

    BackClickListener(PipResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
