package com.zalratec.popcollage.resultpage.card;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.PopCollageApplication;
import com.zalratec.popcollage.config.Analytics;
import com.zalratec.popcollage.config.BitmapLoader2;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.ImageLoadException;
import com.zalratec.popcollage.resultpage.ResultPageActivity;
import com.zalratec.popcollage.resultpage.share.FacebookShareTarget;
import com.zalratec.popcollage.resultpage.share.InstagramShareTarget;
import com.zalratec.popcollage.resultpage.share.MessageShareCard;
import com.zalratec.popcollage.resultpage.share.ShareTarget;
import com.zalratec.popcollage.resultpage.share.ShareTargetFactory;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveShareItem extends ResultItem {
    private static final String TAG = SaveShareItem.class.getName();
    private View contentView;
    /**
     * In the same order as targetViews; ShareClickListener looks a target up by its view's
     * position.
     */
    List<ShareTarget> shareTargets;
    Activity activity;
    private List<View> targetViews;
    /**
     * The activity_enter value passed in by ResultPageActivity; it decides whether shareCard
     * builds a link share.
     */
    private int shareType;
    Uri shareUri = null;
    private String shareUrl = null;
    private String shareText = "";
    private String shareTitle = null;
    private String shareDesc = null;

    // Lets the click listener reach the private click reporting.
    static void onTargetClicked(SaveShareItem item, ShareTarget target) {
        item.reportShareClick(target);
    }

    public SaveShareItem(Activity activity, int shareType, Uri shareUri, String shareUrl, String shareText, String shareTitle, String shareDesc) {
        super(activity);
        this.shareUri = shareUri;
        this.shareType = shareType;
        this.shareUrl = shareUrl;
        this.shareText = shareText;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.ax, null);
            initViews();
        }
        return this.contentView;
    }

    private void initViews() {
        // The same pixel size is used for width and height, so the thumbnail is loaded at a square
        // size.
        int dimensionPixelOffset = this.hostActivity.getResources().getDimensionPixelOffset(R.dimen.aj);
        // If the image cannot be loaded the thumbnail stays empty and the rest of the card is
        // still built.
        try {
            ((ImageView) this.contentView.findViewById(R.id.b0)).setImageBitmap(BitmapLoader2.loadBitmap(PopCollageApplication.getAppContext(), this.shareUri, dimensionPixelOffset, dimensionPixelOffset));
        } catch (ImageLoadException e) {
        } catch (FileNotFoundException e) {
        }
        this.shareTargets = loadCards(3);
        this.targetViews = new ArrayList();
        this.targetViews.add(this.contentView.findViewById(R.id.b2));
        this.targetViews.add(this.contentView.findViewById(R.id.b3));
        this.targetViews.add(this.contentView.findViewById(R.id.b4));
        // View i is tied to target i; the listener gets the same i and reads the target again when
        // tapped.
        for (int i = 0; i < 3; i++) {
            View cardView = this.targetViews.get(i);
            ShareTarget card = this.shareTargets.get(i);
            ((ImageView) cardView.findViewById(R.id.g0)).setImageResource(card.getIconRes());
            cardView.setOnClickListener(new ShareClickListener(this, i));
        }
    }

    /**
     * Each of the three known target classes sends its own event value; taps on any other kind of
     * target are not reported.
     */
    private void reportShareClick(ShareTarget target) {
        if (target instanceof FacebookShareTarget) {
            JSONObject j = new JSONObject();
            try {
                j.put("rp_shck", "rp_shcfck");
                j.put("wm", GlobalConfig.getFirstRunFlag());
                Analytics.track("rp_shck", j);
            } catch (JSONException e) {
            }
        } else if (target instanceof InstagramShareTarget) {
            JSONObject j = new JSONObject();
            try {
                j.put("rp_shck", "rp_shcick");
                j.put("wm", GlobalConfig.getFirstRunFlag());
                Analytics.track("rp_shck", j);
            } catch (JSONException e) {
            }
        } else if (target instanceof MessageShareCard) {
            JSONObject j = new JSONObject();
            try {
                j.put("rp_shck", "rp_shcmck");
                j.put("wm", GlobalConfig.getFirstRunFlag());
                Analytics.track("rp_shck", j);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * A count of -1 keeps every target; any other count trims from the end. Example: five targets
     * with a count of 3 drops the last two and keeps the first three in factory order. A null list
     * from the factory is returned as is.
     */
    private List<ShareTarget> loadCards(int targetCount) {
        List<ShareTarget> cards = ShareTargetFactory.createShareTargets(this.activity);
        if (cards == null) {
            return null;
        }
        if (targetCount != -1) {
            while (cards.size() > targetCount) {
                cards.remove(cards.size() - 1);
            }
        }
        return cards;
    }

    final void shareCard(ShareTarget item, Uri uri) {
        // The share screen is reached through this custom-scheme address, not by naming an
        // activity class.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("photoapp://share.example/send_share"));
        Bundle bundle = new Bundle();
        // ShareURI is added only when a Uri is given, and shareUrl only when the URL is non-empty.
        if (uri != null) {
            bundle.putString("ShareURI", uri.toString());
        }
        String url = this.shareUrl;
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("shareUrl", url);
        }
        // A link share, ShareType 4 with title and description, is built for type 5, or for a
        // sharable type that also has a title; for example type 9 with a null title does not take
        // this branch.
        if (this.shareType == 5 || (ResultPageActivity.isSharableType(this.shareType) && this.shareTitle != null)) {
            bundle.putInt("ShareType", 4);
            bundle.putString("shareTitle", this.shareTitle);
            bundle.putString("shareDesc", this.shareDesc);
            // An empty text becomes just the URL, and a text that already holds the URL is kept;
            // for example "Hi" with "u" becomes "Hi u ". shareText is updated in place, so the next
            // share starts from the new text.
            if (TextUtils.isEmpty(this.shareText)) {
                this.shareText = url + " ";
            } else if (!this.shareText.contains(url)) {
                this.shareText += " " + url + " ";
            }
        }
        // ShareText is always put in the bundle, even when it is null.
        bundle.putString("ShareText", this.shareText);
        bundle.putBoolean("full_screen", true);
        bundle.putInt("ShareID", item.getShareId());
        intent.putExtras(bundle);
        // The activity starts the share screen for a result, with request code 100.
        this.activity.startActivityForResult(intent, 100);
    }
}
