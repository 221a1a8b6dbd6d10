package com.zalratec.popcollage.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler that passes its messages on to its callback while the callback is attached.
 */
public class AutoScrollHandler extends Handler {
    private final MessageCallback callback;

    public AutoScrollHandler(MessageCallback callback) {
        // Bound to the main looper, so messages run on the main thread whichever thread made the
        // handler.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages for a detached callback are dropped, not kept.
        if (callback.isAttached()) {
            callback.handleMessage(msg);
        }
    }
}
