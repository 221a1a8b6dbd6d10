package com.zalratec.popcollage.resultpage.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalratec.popcollage.BaseActivity;

/**
 * Receives the send_share links of the PIP result screen and the result page: builds the target
 * from ShareID, shares ShareURI with ShareText (ShareType 4: with the link, title and description
 * as caption), then finishes.
 */
public class SendShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing ShareID reads as -1.
        ShareTarget target = ShareTargetFactory.create(intent.getIntExtra("ShareID", -1), this);
        // An unknown ShareID builds no target: nothing is shared.
        if (target != null) {
            String uri = intent.getStringExtra("ShareURI");
            // Only type 4 reads shareUrl, shareTitle, shareDesc and full_screen; any other type,
            // or none, uses ShareText and ShareURI.
            if (intent.getIntExtra("ShareType", 0) == 4) {
                String url = intent.getStringExtra("shareUrl");
                // ShareURI is the picture here; a missing shareUrl passes a null link, which the
                // caption text then leaves out.
                target.shareUriWithCaption(this, url == null ? null : Uri.parse(url), intent.getStringExtra("shareTitle"),
                        uri, intent.getStringExtra("shareDesc"), null, intent.getBooleanExtra("full_screen", false));
            } else {
                target.shareImage(this, intent.getStringExtra("ShareText"), uri == null ? null : Uri.parse(uri), null);
            }
        }
        // Finishes in every case; the chooser started above runs as its own activity.
        finish();
    }

    @Override
    protected String getPageName() {
        return "SendShareActivity";
    }
}
