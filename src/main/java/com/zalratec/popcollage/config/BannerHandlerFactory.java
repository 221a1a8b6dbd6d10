package com.zalratec.popcollage.config;

/**
 * Makes the auto-scroll handler of a banner.
 */
public class BannerHandlerFactory {
    private final MessageCallback callback;

    public BannerHandlerFactory(MessageCallback callback) {
        this.callback = callback;
    }

    public AutoScrollHandler create() {
        // Each call gives a new handler, and all of them share the one callback.
        return new AutoScrollHandler(callback);
    }
}
