/*
 * Facebook share target that checks for the Facebook app package before every share path. When it
 * is missing, each method shows a toast built from string y with the Facebook label and reports
 * true. Otherwise three methods defer to ShareTarget, and shareImage sends its own ACTION_SEND
 * intent bound to the Facebook package.
 */
package com.zalratec.popcollage.resultpage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.ToastUtils;

import com.zalratec.popcollage.config.PackageUtils;

public class FacebookShareTarget extends ShareTarget {


    @Override
    public boolean shareWithOptions(Activity activity, String uri, String imagePath, float progress, int isFirstRun, String filterName, ResultItemListener listener) {
        // Stays true on the missing-app path, so callers see success even though nothing was
        // shared.
        boolean result = true;
        // 没有装Facebook，提示
        if(!PackageUtils.isPackageInstalled(activity, "com.facebook.katana")){
            ToastUtils.show(activity.getString(R.string.y, activity.getString(R.string.de)));
        }else{
            result = super.shareWithOptions(activity, uri, imagePath, progress, isFirstRun, filterName, listener);
        }
        return result;
    }

    /**
     * Shows the missing-app toast when Facebook is not installed; otherwise shares as the base
     * class does.
     */
    @Override
    public boolean shareUri(Activity activity, Uri uri, String content, String imagePath, String copyText,
                            ResultItemListener listener,boolean flag) {
        boolean result = true;
        // 没有装Facebook，提示
        if(!PackageUtils.isPackageInstalled(activity, "com.facebook.katana")){
            // Same check and toast as shareWithOptions; the result reflects the base class only
            // when Facebook is installed.
            ToastUtils.show(activity.getString(R.string.y, activity.getString(R.string.de)));
        }else{
            result = super.shareUri(activity, uri, content, imagePath, copyText, listener, flag);
        }

        return result;
    }
    /**
     * As shareUri, with the title heading the caption.
     */
    @Override
    public boolean shareUriWithCaption(Activity activity, Uri uri, String content, String imagePath, String copyText,
                                       ResultItemListener listener,boolean flag) {
        boolean result = true;
        // 没有装Facebook，提示
        if(!PackageUtils.isPackageInstalled(activity, "com.facebook.katana")){
            ToastUtils.show(activity.getString(R.string.y, activity.getString(R.string.de)));
        }else{
            result = super.shareUriWithCaption(activity, uri, content, imagePath, copyText, listener, flag);
        }
        return result;
    }

    /**
     * Stores the activity in the field inherited from ShareTarget; the share methods use the
     * activity passed to each call.
     */
    public FacebookShareTarget(Activity activity) {
        this.activity = activity;
    }


    @Override
    public boolean shareImage(Activity activity, String shareMsg, Uri image,
                              ResultItemListener listener) {
        // 没有装Facebook，提示
        if(!PackageUtils.isPackageInstalled(activity, "com.facebook.katana")){
            ToastUtils.show(activity.getString(R.string.y, activity.getString(R.string.de)));
        }else{
            // The chooser lists only Facebook activities because setPackage restricts the intent;
            // the image goes in EXTRA_STREAM and the message in EXTRA_TEXT.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            intent.setPackage("com.facebook.katana");
            activity.startActivity(Intent.createChooser(intent, "Share to"));
        }
        // Returns true on both paths, whether the intent was started or the toast was shown.
        return true;
    }
}
