package com.zalratec.popcollage.resultpage;

import android.widget.AbsListView;

import com.zalratec.popcollage.config.Analytics;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.resultpage.card.RateCardItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the result list: marks which cards are on screen, plays the rate card's entry animation
 * the first time it shows, and reports once that the user scrolled to the end of the list.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final ResultPageActivity activity;

    ListScrollListener(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, touch scroll or fling, counts as the user moving the list; the flag
        // is never reset here.
        if (scrollState != SCROLL_STATE_IDLE) {
            this.activity.scrollStarted = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Before rows are laid out, zero items are visible and nothing is worked out.
        if (visibleItemCount == 0) {
            return;
        }
        activity.rateCardVisible = isCardOnScreen(activity.rateCardIndex, firstVisibleItem, visibleItemCount);
        activity.saveShareVisible = isCardOnScreen(activity.saveShareIndex, firstVisibleItem, visibleItemCount);
        // The instanceof check covers another card sitting at that index; isAnimated keeps the
        // animation to one play.
        if (activity.rateCardVisible && activity.items.get(activity.rateCardIndex) instanceof RateCardItem) {
            RateCardItem rateCard = (RateCardItem) activity.items.get(activity.rateCardIndex);
            if (!rateCard.isAnimated()) {
                rateCard.playEntryAnimation();
            }
        }
        // The first layout only shows the list; the end counts once the user has moved it.
        if (activity.firstDisplay) {
            activity.firstDisplay = false;
            return;
        }
        // Example: first 3 and count 5 cover rows 3 to 7 of 8, and 3 + 5 >= 8 counts as the end.
        activity.scrollEnded = firstVisibleItem + visibleItemCount >= totalItemCount;
        // Reported once per page, since scrollReported is never cleared here.
        if (activity.scrollStarted && activity.scrollEnded && !activity.scrollReported) {
            activity.scrollReported = true;
            JSONObject j = new JSONObject();
            try {
                j.put("rp_k", "rp_sle");
                j.put("wm", GlobalConfig.getFirstRunFlag());
                Analytics.track("rp_k", j);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * The header is row 0 of the list, so card i is row i + 1; a card index of -1 is never on
     * screen.
     */
    private static boolean isCardOnScreen(int cardIndex, int firstVisibleItem, int visibleItemCount) {
        // Example: card 2 is row 3, on screen when first is 1 and count is 3, so rows 1 to 3 show.
        int row = cardIndex + 1;
        return cardIndex >= 0 && row >= firstVisibleItem && row < firstVisibleItem + visibleItemCount;
    }
}
