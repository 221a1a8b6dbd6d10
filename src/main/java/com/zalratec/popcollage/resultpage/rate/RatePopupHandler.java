/*
 * Main-looper handler that carries out RatePopup's show (what 1) and dismiss (what 2) messages.
 * Showing inflates the popup layout, fills RatePopup's view fields, adds the view to the window
 * manager, staggers the star and icon runnables, and arms a dismiss message four seconds out.
 * Dismissing removes the view, unregisters the close-system-dialogs receiver and clears the icons'
 * view animations.
 */
package com.zalratec.popcollage.resultpage.rate;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.PopCollageApplication;
import com.zalratec.popcollage.config.FontUtils;

class RatePopupHandler extends Handler{

    final RatePopup popup;
    
    RatePopupHandler(RatePopup popup, Looper looper) {
        super(looper);
        this.popup = popup;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS and is registered on each
                // show message, before the isShowing check.
                popup.context.registerReceiver(popup.homeKeyReceiver, popup.closeDialogFilter);
                // The isShowing guard builds and adds the window only once. A second show message
                // only extends the dismissed state and the timer.
                if (!popup.isShowing) {
                    popup.popupView = popup.layoutInflater.inflate(R.layout.au, null);
                    popup.titleView = (TextView) popup.popupView.findViewById(R.id.fm);
                    Typeface font = FontUtils.getTypeface(PopCollageApplication.getInstance(), 1);

                    popup.titleView.setTypeface(font);
                    popup.primaryImage = (ImageView) popup.popupView.findViewById(R.id.fj);
                    popup.secondaryImage = (ImageView) popup.popupView.findViewById(R.id.fi);
                    popup.actionBar = (LinearLayout) popup.popupView.findViewById(R.id.fk);
                    final GplayRatingStar gplayStar = (GplayRatingStar) popup.popupView.findViewById(R.id.fl);
                    popup.isShowing = true;
                    popup.windowManager.addView(popup.popupView, popup.layoutParams);

                    // Stars start after 300 ms and icons after 400 ms, while the action bar fades
                    // in at once over 600 ms.
                    gplayStar.postDelayed(new ShowStarsRunnable(this, gplayStar), 300L);
                    popup.fadeIn(popup.actionBar);

                    // Reset so ShowStarsListener may replay animateIn once for this show.
                    popup.ratingShown = false;
                    popup.primaryImage.postDelayed(new ShowIconsRunnable(this), 400L);
                }
                popup.setDismissed(false);
                // Arms only one pending dismiss; for example, a second show at 2 s still lets the
                // first message dismiss at 4 s.
                if (!popup.uiHandler.hasMessages(2)) {
                    // 四秒后消失
                    popup.uiHandler.sendEmptyMessageDelayed(2, 4000L);
                }
                break;
            case 2:
                if (popup.popupView != null && popup.isShowing) {
                    popup.isShowing = false;
                    // removeView runs only while the view is attached, and any exception from it
                    // is ignored so the rest of the cleanup still runs.
                    if (popup.popupView.getParent() != null) {
                        try {
                            popup.windowManager.removeView(popup.popupView);
                        } catch (Exception e) {
                        };
                    }
                    popup.popupView = null;
                }

                if (popup.homeKeyReceiver != null) {
                    // Unregistered through the application context, the one it was registered
                    // with; nulling it makes later dismiss messages skip this step.
                    PopCollageApplication.getInstance().unregisterReceiver(popup.homeKeyReceiver);
                    popup.homeKeyReceiver = null;
                }
                if(popup.primaryImage!=null){
                	popup.primaryImage.clearAnimation();
                }
                if(popup.secondaryImage!=null){
                	popup.secondaryImage.clearAnimation();
                }
                break;
            default:
                break;
        }
    }
}
