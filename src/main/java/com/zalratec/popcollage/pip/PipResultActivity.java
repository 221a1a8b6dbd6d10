/*
 * Result screen after a capture. It shows the image from the launching intent's data URI, fills
 * three share slots from ShareTargetFactory and runs a shimmer button. Each slot gets a
 * PipItemClickListener holding its index. shareItem either lets a Facebook target share directly
 * or forwards the choice, with a bundle of share fields, to a custom-scheme view intent.
 * reportShareCategory maps the three known target types to analytics labels.
 */
package com.zalratec.popcollage.pip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.BaseActivity;
import com.zalratec.popcollage.config.Analytics;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.ImageLoaderHolder;
import com.zalratec.popcollage.resultpage.share.FacebookShareTarget;
import com.zalratec.popcollage.resultpage.share.InstagramShareTarget;
import com.zalratec.popcollage.resultpage.share.MessageShareCard;
import com.zalratec.popcollage.resultpage.share.ResultItemListener;
import com.zalratec.popcollage.resultpage.share.ShareTarget;
import com.zalratec.popcollage.resultpage.share.ShareTargetFactory;
import com.zalratec.popcollage.view.ShimmerLJYFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PipResultActivity extends BaseActivity implements ResultItemListener {
    /**
     * Must be non-null, because setupViews calls toString on it to load the preview.
     */
    Uri resultUri = null;
    List<ShareTarget> resultItems;
    private List<View> resultViews;
    private String shareUrl = null;
    private String shareText = "";
    private String shareSubject = null;
    private String shareImageUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        resultUri = intent.getData();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.track("fssp_cate", "fssp_cate", "fssp_sh");
    }

    @Override
    protected String getPageName() {
        return "PipResultActivity";
    }

    private void setupViews() {
        setContentView(R.layout.b);
        findViewById(R.id.az).setOnClickListener(new BackClickListener(this));
        ImageLoaderHolder.getImageLoader(this).displayImage(resultUri.toString(), (ImageView) findViewById(R.id.b0));
        // The loop below reads indices 0 to 2 of both lists, so the factory has to supply at least
        // three targets.
        resultItems = loadResultItems(3);
        resultViews = new ArrayList<>();
        resultViews.add(findViewById(R.id.b2));
        resultViews.add(findViewById(R.id.b3));
        resultViews.add(findViewById(R.id.b4));

        for (int i = 0; i < 3; i++) {
            View view = resultViews.get(i);
            ShareTarget item = resultItems.get(i);
            ImageView imageView = (ImageView) view.findViewById(R.id.g0);
            imageView.setImageResource(item.getIconRes());
            // The index i is the position shared by resultItems and resultViews.
            view.setOnClickListener(new PipItemClickListener(this, i));
        }
        ShimmerLJYFrameLayout shimmerLJYFrameLayout = (ShimmerLJYFrameLayout) findViewById(R.id.b5);
        // The button gets a new label and a click handler only when PipCameraActivity ran earlier
        // in this process; otherwise it shimmers without a handler.
        if (GlobalConfig.getFirstRunFlag() == 1) {
            TextView textView = (TextView) shimmerLJYFrameLayout.findViewById(R.id.b7);
            textView.setText(R.string.ak);
            shimmerLJYFrameLayout.setOnClickListener(new ToCameraClickListener(this));
        }
        shimmerLJYFrameLayout.startShimmer();
    }


    void reportShareCategory(ShareTarget resultItem) {
        if (resultItem instanceof FacebookShareTarget) {
            Analytics.track("fssp_cate", "fssp_cate", "fssp_fc");
        } else if (resultItem instanceof InstagramShareTarget) {
            Analytics.track("fssp_cate", "fssp_cate", "fssp_ic");
        } else if (resultItem instanceof MessageShareCard) {
            Analytics.track("fssp_cate", "fssp_cate", "fssp_mc");
        }
    }

    private List<ShareTarget> loadResultItems(int count) {
        List<ShareTarget> resultItemList = ShareTargetFactory.createShareTargets(this);
        // A null list or a count of -1 returns the factory list untouched. Otherwise entries are
        // dropped from the end: 5 targets with count 3 lose indices 4 and 3, keeping the first
        // three.
        if (resultItemList != null && count != -1) {
            // 目标分享的Item数量不是-1的时候,则需要限制Item的数量
            while (resultItemList.size() > count) {
                resultItemList.remove(resultItemList.size() - 1);
            }
        }
        return resultItemList;
    }

    final void shareItem(ShareTarget resultItem, Uri uri) {
        if (resultItem instanceof FacebookShareTarget) {
            // This branch shares resultUri with shareText and passes this activity as the
            // listener; the uri argument is used only on the other branch.
            resultItem.shareImage(this, shareText, resultUri, this);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pipcamare://app.example/send_share"));
            Bundle bundle = new Bundle();
            if (uri != null) {
                bundle.putString("ShareURI", uri.toString());
            }
            String url = shareUrl;
            // An empty or null shareUrl is left out of the bundle, while ShareText is always put
            // and is empty by default.
            if (!TextUtils.isEmpty(url)) {
                bundle.putString("shareUrl", url);
            }
            bundle.putString("ShareText", shareText);
            bundle.putBoolean("full_screen", true);
            bundle.putInt("ShareID", resultItem.getShareId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        }
    }
}
