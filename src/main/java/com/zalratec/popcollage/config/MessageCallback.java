package com.zalratec.popcollage.config;

import android.os.Message;

/**
 * Receives an AutoScrollHandler's messages.
 */
public interface MessageCallback {
    /**
     * Called on the main thread, and only while isAttached returns true.
     */
    void handleMessage(Message msg);

    /** False once the receiver is off screen; its messages are then dropped. */
    boolean isAttached();
}
