/*
 * Process-wide singleton that shows a full-screen overlay window above other apps and drives its
 * icon animations. scheduleShow and hide only post messages to a main-looper RatePopupHandler,
 * which builds, adds and removes the window, so view work runs on the main thread. The animation
 * chain runs animateIn, then ShowIconsListener calls transitionIcons, then ShowStarsListener may
 * call animateIn again, with ratingShown limiting that repeat to one per show. The flags and view
 * fields are shared with the handler and listeners in this package.
 */
package com.zalratec.popcollage.resultpage.rate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zalratec.popcollage.PopCollageApplication;
import com.zalratec.popcollage.config.DensityUtils;
import com.zalratec.popcollage.config.SdkUtils;

public class RatePopup {
	private static RatePopup sInstance = null;
	WindowManager windowManager;
	LayoutParams layoutParams;
	LayoutInflater layoutInflater;
	View popupView;
	TextView titleView;
	LinearLayout actionBar;
	ImageView primaryImage;
	ImageView secondaryImage;
	boolean isShowing = false;
	/**
	 * Starts true so hide does nothing until a show message has run and the handler has set it
	 * false.
	 */
	private boolean dismissed = true;
	boolean ratingShown = false;
	Context context;
	BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver(this);
	final String reasonExtra = "reason";
    final String homeKeyValue = "homekey";
    IntentFilter closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    Handler uiHandler;
	private RatePopup() {
	    uiHandler = new RatePopupHandler(this, PopCollageApplication.getInstance().getMainLooper());
	    context = PopCollageApplication.getInstance();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams(); 
		// When SdkUtils.isSystemAlertAllowed() is false, the toast window type is used instead of
		// the system alert type.
		if (!SdkUtils.isSystemAlertAllowed()) {
			layoutParams.type = LayoutParams.TYPE_TOAST;
		} else {
			layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		}
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		// Not focusable and not touchable: the overlay never takes key or touch input, so touches
		// reach the windows beneath it.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public static RatePopup getInstance() {
		// Lazy creation under the class lock so concurrent first callers share one instance.
		synchronized(RatePopup.class) {
			if (sInstance == null) {
				sInstance = new RatePopup();
			}
		}
		return sInstance;
	}
	public void scheduleShow() {
	    // Message 1 is the show request; the 400 ms delay runs before the handler inflates the
	    // window.
	    uiHandler.sendEmptyMessageDelayed(1, 400L);
	}
	public void hide() {
	    // Only the first hide after a show posts message 2; later calls do nothing until the next
	    // show message clears dismissed.
	    if (!dismissed) {
	        uiHandler.sendEmptyMessage(2);
	        setDismissed(true);
	    }
	}
	void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
	}
	
	void fadeIn(final View target) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, "alpha", new float[] { 0f, 1f });
        AnimatorSet as = new AnimatorSet();
        as.playTogether(fadeIn);
        as.setDuration(600L);
        as.addListener(new NoOpAnimatorListener(this));
        as.start();

    }
	final void animateIn(final View target) {
	    target.setVisibility(View.VISIBLE);
        // Shifts the view 3 px down and tilts it 10 degrees on each axis over 500 ms; the end
        // listener then reveals the secondary icon and starts transitionIcons.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", new float[] { 0f, 3f });
        ObjectAnimator rotateX = ObjectAnimator.ofFloat(target, "rotationX", new float[] { 0f, 10f });
        ObjectAnimator rotateY = ObjectAnimator.ofFloat(target, "rotationY", new float[] { 0f, -10f });
        AnimatorSet as = new AnimatorSet();
        as.playTogether(anim, rotateX, rotateY);
        as.setDuration(500L);
        as.addListener(new ShowIconsListener(this, target));
        as.start();
    }
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
    final void transitionIcons(final View primaryIcon, final View secondaryIcon) {
	    int dRemove = DensityUtils.dipToPx(PopCollageApplication.getInstance(), 200);

        // For example, a 1920 px display with dipToPx returning 600 gives distance 1320, so the
        // primary icon rises 1320 px and the secondary 660 px.
        final int distance = windowManager.getDefaultDisplay().getHeight() - dRemove;
        ObjectAnimator primaryAlpha = ObjectAnimator.ofFloat(primaryIcon, "alpha", new float[] { 1f, 0f });
        ValueAnimator primaryMove = ObjectAnimator
                .ofObject(primaryIcon, "translationY", new IntEvaluator(),
                        new Object[] { Integer.valueOf(0), Integer.valueOf(-distance) });

        ObjectAnimator secondAlpha = ObjectAnimator.ofFloat(secondaryIcon, "alpha", new float[] { 1f, 0f });
        ValueAnimator secondMove = ObjectAnimator
                .ofObject(secondaryIcon, "translationY", new IntEvaluator(),
                        new Object[] { Integer.valueOf(0), Integer.valueOf(-distance / 2) });
        // The secondary icon fades and moves in 300 ms, half the primary's 600 ms, so the set
        // ends, and ShowStarsListener fires, when the primary finishes.
        secondAlpha.setDuration(300L);
        secondMove.setDuration(300L);
        primaryAlpha.setDuration(600L);
        primaryMove.setDuration(600L);

        AnimatorSet as = new AnimatorSet();
        as.playTogether(primaryAlpha, primaryMove, secondAlpha, secondMove);
        as.start();

        as.addListener(new ShowStarsListener(this, primaryIcon, secondaryIcon));

    }
}
