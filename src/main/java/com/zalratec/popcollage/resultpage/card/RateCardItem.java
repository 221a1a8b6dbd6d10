/*
 * Offers a rating card that opens the app's store page. isAvailable is true while keepVisible is
 * set or when isRateAvailable passes; that check needs no stored click flag, the store package
 * installed and a network. createView inflates the card only once, picks one of two icon sets by
 * whether the default language starts with "ar", attaches RateClickListener and sets keepVisible,
 * so a card that has been shown stays available until openStore clears the flag.
 * playEntryAnimation does nothing before createView, because it needs the view and the locale that
 * createView stores.
 */
package com.zalratec.popcollage.resultpage.card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.Analytics;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.Logger;
import com.zalratec.popcollage.config.NetworkUtils;
import com.zalratec.popcollage.config.PackageUtils;
import com.zalratec.popcollage.config.RateIntents;
import com.zalratec.popcollage.config.ToastUtils;
import com.zalratec.popcollage.resultpage.rate.RatePopup;

import java.util.Locale;

public class RateCardItem extends ResultItem {
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public ImageView fourthIcon;
    private View cardView;
    /**
     * Stops openStore from acting more than once on the same item.
     */
    private boolean clicked;
    private Locale locale;
    private boolean animated;
    /**
     * Set once the view exists, so an onResume check does not remove a card already on screen, for
     * example after the network drops.
     */
    private boolean keepVisible;

    public RateCardItem(Activity context) {
        super(context);
        this.hostActivity = context;
    }

    @Override
    public boolean isAvailable() {
        return this.keepVisible || isRateAvailable(this.hostActivity);
    }

    public static boolean isRateAvailable(Context context) {
        // Once the store page has been opened the card is not offered again; the unlike flag is
        // read but does not affect the result.
        if (GlobalConfig.hasRcClicked()) {
            return false;
        }
        if (GlobalConfig.hasRcUnlikeClicked()) {
        }
        // The store app must be installed, because the rate intent is meant to open its page.
        if (!PackageUtils.isPackageInstalled(context, "com.android.vending")) {
            Logger.log("RateCardItem", "RateCard failed - GP is not avaialble");
            return false;
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.log("RateCardItem", "RateCard failed - network is not avaialble");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        if (this.cardView == null) {
            this.cardView = inflater.inflate(R.layout.aw, null);
            // The locale is read once, on the first inflation; later changes to the default are
            // not picked up by this item.
            if (this.locale == null) {
                this.locale = Locale.getDefault();
            }
            // For language code "ar" the first block of the layout is hidden, the second is shown,
            // and the four icons come from the second block.
            if (this.locale.getLanguage().startsWith("ar")) {
                this.cardView.findViewById(R.id.fp).setVisibility(View.INVISIBLE);
                this.cardView.findViewById(R.id.fu).setVisibility(View.VISIBLE);
                this.firstIcon = (ImageView) this.cardView.findViewById(R.id.fv);
                this.fourthIcon = (ImageView) this.cardView.findViewById(R.id.fy);
                this.secondIcon = (ImageView) this.cardView.findViewById(R.id.fw);
                this.thirdIcon = (ImageView) this.cardView.findViewById(R.id.fx);
            } else {
                this.firstIcon = (ImageView) this.cardView.findViewById(R.id.fq);
                this.fourthIcon = (ImageView) this.cardView.findViewById(R.id.ft);
                this.secondIcon = (ImageView) this.cardView.findViewById(R.id.fr);
                this.thirdIcon = (ImageView) this.cardView.findViewById(R.id.fs);
            }
            this.cardView.setOnClickListener(new RateClickListener(this));
            // From here on isAvailable returns true without the network and store checks.
            this.keepVisible = true;
        }
        return this.cardView;
    }

    public void openStore() {
        if (!this.clicked) {
            try {
                // The flags are set before startActivity; if it throws, they stay set, so the card
                // is not offered again, and a toast is shown.
                this.keepVisible = false;
                this.clicked = true;
                GlobalConfig.setRcHasClick(true);
                this.hostActivity.startActivity(RateIntents.createRateIntent(this.hostActivity));
                Analytics.track("rate_d_cate", "rate_d_cate", "rate_d_cl");
                // The follow-up popup is scheduled only when RateIntents allows it for this
                // activity.
                if (RateIntents.shouldShowPopup(this.hostActivity)) {
                    RatePopup.getInstance().scheduleShow();
                }
            } catch (Exception e) {
                ToastUtils.show(R.string.bt);
            }
        }
    }

    public void playEntryAnimation() {
        if (this.cardView != null) {
            this.animated = true;
            // The animation is chosen by the same "ar" test as the layout, so it matches the icon
            // set in use.
            Animation iconRight = AnimationUtils.loadAnimation(this.hostActivity.getApplicationContext(), this.locale.getLanguage().startsWith("ar") ? R.anim.n : R.anim.m);
            AnimationUtils.loadAnimation(this.hostActivity.getApplicationContext(), R.anim.j);
            AnimationUtils.loadAnimation(this.hostActivity.getApplicationContext().getApplicationContext(), R.anim.k);
            AnimationUtils.loadAnimation(this.hostActivity.getApplicationContext().getApplicationContext(), R.anim.i);
            AnimationUtils.loadAnimation(this.hostActivity.getApplicationContext().getApplicationContext(), R.anim.h);
            AnimationUtils.loadAnimation(this.hostActivity.getApplicationContext().getApplicationContext(), R.anim.l);
            // Only the third icon is made visible and animated.
            if (this.thirdIcon != null) {
                this.thirdIcon.setVisibility(View.VISIBLE);
                this.thirdIcon.startAnimation(iconRight);
            }
        }
    }

    /**
     * True once playEntryAnimation has run with a view in place.
     */
    public boolean isAnimated() {
        return this.animated;
    }
}
