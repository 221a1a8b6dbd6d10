package com.zalratec.popcollage.resultpage.share;

/**
 * Marks a screen that starts shares; it declares no callbacks.
 */
public interface ResultItemListener {
}
