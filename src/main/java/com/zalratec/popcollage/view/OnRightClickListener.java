package com.zalratec.popcollage.view;

/**
 * Receives taps on the top bar's right slot.
 */
public interface OnRightClickListener {
    /**
     * The result page goes to the start screen and closes here.
     */
    void onRightClick();
}
