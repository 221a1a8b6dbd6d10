/*
 * Gives static access to one private SharedPreferences file, plus one in-memory flag. The file
 * holds install and upgrade bookkeeping, a few persisted flags and counters, and per-id timestamps
 * for a throttled check. Every getter supplies its own default for a missing key. Writers use
 * apply, except setIjfpFlag, which uses commit and so writes synchronously. The preferences are
 * opened when the class is first loaded, so the application instance must already be available by
 * then.
 */
package com.zalratec.popcollage.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratec.popcollage.PopCollageApplication;

import java.util.Calendar;

public class GlobalConfig {
    private static String blurredPicDownloadIndexKey = "blurred_pic_download_index";
    private static String blurredPicDownloadFailedKey = "blurred_pic_download_faild";
    private static String startPageFirstShowKey = "start_page_first_show";

    private static SharedPreferences prefs = PopCollageApplication.getInstance()
            .getSharedPreferences("global_config", Context.MODE_PRIVATE);

    public static long getInstallTime() {
        return prefs.getLong("key_install_time", 0);
    }

    /**
     * Returns true only on an upgrade, that is when a version was recorded before and differs from
     * the built-in value. A first install records the version and install time but returns false,
     * and an unchanged version writes nothing.
     */
    public static boolean checkAndUpdatePackageVersion() {
        int recordedVersion = prefs.getInt("key_cur_pkg_ver", -1);
        int currentVersion = 105;
        // -1 is the default for a missing key, so it means no version was ever recorded.
        if (recordedVersion == -1) {
            //首次安装
            handleFreshInstall();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key_cur_pkg_ver", currentVersion);
            editor.putLong("key_install_time", System.currentTimeMillis());
            editor.apply();
        } else if (currentVersion != recordedVersion) {
            // 升级安装
            handleUpgrade(recordedVersion);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key_cur_pkg_ver", currentVersion);
            // Keeps the previous version next to the new one so both can be read after the
            // upgrade.
            editor.putInt("key_old_pkg_ver", recordedVersion);
            editor.putLong("key_update_time", System.currentTimeMillis());
            editor.apply();
            return true;
        }
        return false;
    }

    private static void handleFreshInstall() {
    }

    private static void handleUpgrade(int lastVersion) {
    }

    public static String getStagTag() {
        return prefs.getString("stag", null);
    }

    public static void setStagTag(String stag) {
        prefs.edit().putString("stag", stag).apply();
    }

    public static long getLastStReportTime() {
        return prefs.getLong("bl_last_st_report_time", 0);
    }

    public static void setLastStReportTime(long millis) {
        prefs.edit().putLong("bl_last_st_report_time", millis).apply();
    }

    /**
     * 检查是否需要定期刷新这个分类用于检测是否需要进行实时点击的预约活跃时间
     *
     * @param id 分类的id
     * @return 如果需要刷新返回true，不需要，则返回false
     */
    public static boolean isClassificateTimeReady(int id) {
        // One timestamp per id, so each id is throttled on its own.
        String key = "bl_classificate_active_time" + id;
        long nowMillis = System.currentTimeMillis();
        long lastReportActiveTime = prefs.getLong(key, -1);
        // True when no time is stored, when more than 21600000 ms (6 hours) have passed, or when
        // the stored time falls on an earlier calendar day. Example: stored at 23:00 and now 01:00
        // the next day is only 2 hours apart, but the day starts differ by 86400000 ms, so it
        // returns true. A true result also stores now, so a second call inside the window returns
        // false.
        if (lastReportActiveTime < 0
                || (nowMillis - lastReportActiveTime) > 21600000L
                || getDayStartMillis(nowMillis) - getDayStartMillis(lastReportActiveTime) >= 86400000L) {
            prefs.edit().putLong(key, nowMillis).apply();
            return true;
        }
        return false;
    }

    /**
     * Truncates to midnight in the default time zone so two timestamps can be compared by calendar
     * day.
     */
    private static long getDayStartMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void setReferrer(String referrer) {
        prefs.edit().putString("key_referrer", referrer).apply();
    }

    public static void markNotOrganicUser() {
        prefs.edit().putBoolean("key_is_organic_user", false).apply();
    }

    public static boolean isOrganicUser() {
        return prefs.getBoolean("key_is_organic_user", true);
    }

    public static int getRcShowCount() {
        return prefs.getInt("rc_show_count", 0);
    }

    public static void setRcShowCount(int showCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rc_show_count", showCount);
        editor.apply();
    }

    public static boolean hasRcClicked() {
        return prefs.getBoolean("rc_has_click", false);
    }

    public static void setRcHasClick(boolean hasClick) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rc_has_click", hasClick);
        editor.apply();
    }

    public static boolean hasRcUnlikeClicked() {
        return prefs.getBoolean("rc_unlike_has_click", false);
    }

    /**
     * Lives only in memory, so it reads 0 again after the process restarts. PipCameraActivity sets
     * it and PipResultActivity reads it.
     */
    private static int firstRunFlag = 0;

    public static void markFirstRun() {
        firstRunFlag = 1;
    }

    public static int getFirstRunFlag() {
        return firstRunFlag;
    }

    public static void setIjfpFlag(boolean ijfpFlag) {
        prefs.edit().putBoolean("ijfp", ijfpFlag).commit();
    }

    public static boolean isIjfpFlagSet() {
        return prefs.getBoolean("ijfp", false);
    }
}
