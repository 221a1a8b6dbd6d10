package com.zalratec.popcollage.view;

/**
 * Receives taps on the top bar's title.
 */
public interface OnTitleClickListener {
    /**
     * Takes no arguments, so the receiver must know which bar it serves.
     */
    void onTitleClick();
}
