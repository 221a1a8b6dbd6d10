package cn.jingling.core.share;

import android.os.SystemClock;

/**
 * Stand-in for the outside sharing library's repeat-tap guard: a share tap within about a second
 * of the last accepted one is blocked.
 */
public final class ShareGuard {
    private static final long MIN_INTERVAL_MS = 1000L;
    /** Marks that no tap has been accepted yet. */
    private static final long NEVER = Long.MIN_VALUE;

    private static long lastAccepted = NEVER;

    private ShareGuard() {
    }

    /** True when the last accepted call was under a second ago; otherwise this call is accepted. */
    public static synchronized boolean isBlocked() {
        long now = SystemClock.elapsedRealtime();
        if (lastAccepted != NEVER && now - lastAccepted < MIN_INTERVAL_MS) {
            return true;
        }
        lastAccepted = now;
        return false;
    }
}
