/*
 * Instagram share target whose two share methods both route into shareToInstagram and always
 * return true.
 */
package com.zalratec.popcollage.resultpage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.Analytics;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.ToastUtils;

import com.zalratec.popcollage.config.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramShareTarget extends ShareTarget {

  @Override
  public boolean shareUri(Activity activity, Uri uri, String content, String context, String copyText,
          ResultItemListener listener, boolean flag) {
    // Only the Uri and copyText reach Instagram; content, the context string, the listener and
    // flag go unused.
    shareToInstagram(activity, uri,copyText);
    return true;
  }

  @Override
  public boolean shareImage(Activity activity, String shareMsg, Uri image,
          ResultItemListener listener) {
    shareToInstagram(activity, image,shareMsg);
    return true;

  }

  private void shareToInstagram(Activity activity,Uri image ,String shareMsg) {
    // If Instagram is absent, a toast built from string y and the Instagram label is shown and
    // nothing is tracked.
    if (!PackageUtils.isPackageInstalled(activity, "com.instagram.android")) {
      ToastUtils.show(activity.getString(R.string.y, activity.getString(R.string.dg)));
    } else {

      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      intent.putExtra(Intent.EXTRA_STREAM, image);
      intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
      intent.setPackage("com.instagram.android");
      activity.startActivity(Intent.createChooser(intent, "Share to"));

      // After the chooser starts, an rp_shck analytics event records the first-run flag under wm;
      // a JSONException skips the event silently.
      JSONObject object = new JSONObject();
      try {
        object.put("rp_shck", "rp_shcisk");

        object.put("wm", GlobalConfig.getFirstRunFlag());

        Analytics.track("rp_shck", object);
      } catch (JSONException e) {
      }
    }
  }



}
