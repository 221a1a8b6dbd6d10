package com.zalratec.popcollage.view;

/**
 * Receives taps on the top bar's back slot.
 */
public interface OnBackClickListener {
    /**
     * The result page makes this act as the back key.
     */
    void onBackClick();
}
