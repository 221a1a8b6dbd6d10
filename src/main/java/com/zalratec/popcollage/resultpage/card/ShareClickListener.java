/*
 * Handles a tap on one of the save-share card's target views, found by its position. If
 * ShareGuard.isBlocked returns true or ShareUtils.canShare fails, it shows a toast and stops;
 * otherwise it reports the tapped target and then starts the share. A NullPointerException during
 * the lookup or the share is printed instead of ending the tap with a crash.
 */
package com.zalratec.popcollage.resultpage.card;

import android.view.View;

import cn.jingling.core.share.ShareGuard;
import cn.jingling.lib.utils.ShareUtils;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.ToastUtils;
import com.zalratec.popcollage.resultpage.share.ShareTarget;

class ShareClickListener implements View.OnClickListener {
    /**
     * Index into the item's shareTargets, set to match the view's order.
     */
    final int position;
    final SaveShareItem item;

    ShareClickListener(SaveShareItem saveShareItem, int i) {
        this.item = saveShareItem;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (ShareGuard.isBlocked()) {
            ToastUtils.show(R.string.d_);
        } else if (!ShareUtils.canShare(this.item.activity)) {
            ToastUtils.show(R.string.by);
        } else {
            try {
                ShareTarget card = this.item.shareTargets.get(this.position);
                // The tap is reported before the share screen is started.
                SaveShareItem.onTargetClicked(this.item, card);
                this.item.shareCard(card, this.item.shareUri);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
