package com.zalratec.popcollage.stats;

import com.zalratec.popcollage.config.GlobalConfig;

/**
 * The stats id, kept in GlobalConfig's "stag" value.
 */
public class StatsConfig {
    private static String statsId = "";

    /** Reads the stored id; it stays empty until one has been stored. */
    public static void init() {
        String stag = GlobalConfig.getStagTag();
        // A null stored value becomes empty, so getStatsId never returns null.
        statsId = stag == null ? "" : stag;
    }

    public static String getStatsId() {
        return statsId;
    }
}
