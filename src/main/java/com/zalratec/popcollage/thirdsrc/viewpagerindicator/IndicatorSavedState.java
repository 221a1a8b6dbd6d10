/*
 * Keeps a page indicator's page through view state saving: the superclass state goes into the
 * parcel first, then currentPage as one int.
 */
package com.zalratec.popcollage.thirdsrc.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A page indicator's saved state: the page it showed.
 */
public class IndicatorSavedState extends View.BaseSavedState {
    public int currentPage;

    public IndicatorSavedState(Parcelable superState) {
        super(superState);
    }

    private IndicatorSavedState(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the superclass state, matching the write order in
        // writeToParcel; changing either order misreads the page.
        currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(currentPage);
    }

    public static final Parcelable.Creator<IndicatorSavedState> CREATOR = new Parcelable.Creator<IndicatorSavedState>() {
        @Override
        public IndicatorSavedState createFromParcel(Parcel in) {
            return new IndicatorSavedState(in);
        }

        @Override
        public IndicatorSavedState[] newArray(int size) {
            return new IndicatorSavedState[size];
        }
    };
}
