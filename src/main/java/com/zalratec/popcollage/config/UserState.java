package com.zalratec.popcollage.config;

/**
 * App-wide user state: the paid state and whether clicks are blocked while a capture is saved.
 */
public class UserState {
    /**
     * Plain statics that are never stored, so both reset to false whenever the process starts
     * again.
     */
    private static boolean premium = false;
    private static boolean clickBlocked = false;

    /** The paid state; nothing in the app sells it, so it stays false unless a test sets it. */
    public static boolean isPremium() {
        return premium;
    }

    /** For tests only; nothing in the app calls it. */
    public static void setPremium(boolean isPremium) {
        premium = isPremium;
    }

    /** True while a capture is being saved (see CaptureManager). */
    public static boolean isClickBlocked() {
        return clickBlocked;
    }

    /**
     * Package-private, so only config classes such as CaptureManager change it.
     */
    static void setClickBlocked(boolean blocked) {
        clickBlocked = blocked;
    }
}
