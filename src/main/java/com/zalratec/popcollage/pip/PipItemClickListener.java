package com.zalratec.popcollage.pip;

import android.view.View;

import com.zalratec.popcollage.resultpage.share.ShareTarget;

/**
 * Click handler for one share slot of the result screen, identified by its position in
 * resultItems: reports the target's category, then shares the picture with it.
 */
class PipItemClickListener implements View.OnClickListener {
    final PipResultActivity activity;
    final int position;

    PipItemClickListener(PipResultActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up at click time, so resultItems must still hold this position.
        ShareTarget item = activity.resultItems.get(position);
        // The category is reported before the share starts.
        activity.reportShareCategory(item);
        activity.shareItem(item, activity.resultUri);
    }
}
