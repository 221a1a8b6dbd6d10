package com.zalratec.popcollage.resultpage.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One card of the result page: it builds its own view and tells the page whether it should still
 * be listed.
 */
public abstract class ResultItem {
    /**
     * The result page hosting this card; dropped by release.
     */
    protected Activity hostActivity;

    public ResultItem(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Whether the card belongs in the list now; a card that turns unavailable leaves it on the
     * page's next resume.
     */
    public boolean isAvailable() {
        // By default a card stays listed for good; subclasses override this to drop it.
        return true;
    }

    /**
     * The card's view, built with the page's inflater.
     */
    public abstract View createView(LayoutInflater inflater);

    /**
     * Called once when the page is destroyed; lets go of the page.
     */
    public void release() {
        // After this hostActivity is null, so code in a subclass that runs later must check it.
        this.hostActivity = null;
    }
}
