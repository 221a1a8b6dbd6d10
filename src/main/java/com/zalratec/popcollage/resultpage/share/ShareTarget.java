package com.zalratec.popcollage.resultpage.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * One share target, identified by its type code (7 Facebook, 20 Instagram, 9 message). The base
 * sends the picture and text with ACTION_SEND through the system chooser; subclasses pin their
 * package.
 */
public class ShareTarget {
    protected Activity activity;
    /**
     * The type and the share id are one value, read through getType and getShareId.
     */
    private int type;
    private int iconRes;
    private int labelRes;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * The code that travels as the ShareID extra and rebuilds this target in the share activity.
     */
    public int getShareId() {
        return type;
    }

    /**
     * The package the share intent is pinned to; null lets the chooser list every app.
     */
    protected String getTargetPackage(Activity activity) {
        return null;
    }

    /**
     * Sends the picture with shareMsg as its text; with no picture, the text alone.
     */
    public boolean shareImage(Activity activity, String shareMsg, Uri image, ResultItemListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With no image the type is text/plain, and EXTRA_STREAM is still put, holding null.
        intent.setType(image != null ? "image/*" : "text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        // setPackage(null) clears any pin, so every app taking the type is offered.
        intent.setPackage(getTargetPackage(activity));
        activity.startActivity(Intent.createChooser(intent, "Share to"));
        // Always true: the user's choice is not known here.
        return true;
    }

    /**
     * Shares a link: the picture at imagePath (a Uri string, may be null) with copyText and the link
     * uri as its text; content is not used here.
     */
    public boolean shareUri(Activity activity, Uri uri, String content, String imagePath, String copyText,
                            ResultItemListener listener, boolean flag) {
        // Example: copyText "Look" and link "u" give "Look\nu"; a null copyText gives "u".
        return shareImage(activity, lines(copyText, uri), imagePath == null ? null : Uri.parse(imagePath), listener);
    }

    /**
     * As shareUri, with the title content heading the text: title "T", copyText (the description)
     * null and link "u" give "T\nu".
     */
    public boolean shareUriWithCaption(Activity activity, Uri uri, String content, String imagePath, String copyText,
                                       ResultItemListener listener, boolean flag) {
        return shareImage(activity, lines(content, copyText, uri), imagePath == null ? null : Uri.parse(imagePath),
                listener);
    }

    /**
     * The non-empty parts, one a line.
     */
    private static String lines(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            // Null and empty parts are skipped, so there is no blank line or leading newline; all
            // empty gives "".
            if (part != null && part.toString().length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }

    /**
     * Shares the picture at uri with no text; the other options are not used here.
     */
    public boolean shareWithOptions(Activity activity, String uri, String imagePath, float progress, int isFirstRun,
                                    String filterName, ResultItemListener listener) {
        // uri must not be null: Uri.parse throws on null.
        return shareImage(activity, null, Uri.parse(uri), listener);
    }
}
