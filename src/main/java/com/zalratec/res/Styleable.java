package com.zalratec.res;

import com.cameraframe.bahubali.R;

/**
 * Attribute arrays read by index with obtainStyledAttributes. Each array is in ascending attribute
 * id order: framework attributes first, then the app's in the order attrs.xml declares them.
 */
public final class Styleable {

    /** TopBarLayout; index 1 (titleType) and 8 (titleSize) are not read. */
    public static final int[] TopBar = {
            R.attr.leftType, R.attr.titleType, R.attr.rightType, R.attr.lightBackground,
            R.attr.leftText, R.attr.leftSubText, R.attr.rightText, R.attr.titleText,
            R.attr.titleSize, R.attr.titleColor, R.attr.rightImage, R.attr.leftTextColor,
            R.attr.leftImage, R.attr.showUnderline
    };

    /** CirclePageIndicator; index 1 (android:background) is not read. */
    public static final int[] CirclePageIndicator = {
            android.R.attr.orientation, android.R.attr.background, R.attr.centered,
            R.attr.strokeWidth, R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap,
            R.attr.strokeColor
    };

    private Styleable() {
    }
}
