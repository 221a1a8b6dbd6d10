package com.zalratec.popcollage;

import android.app.Application;
import android.content.Context;

import com.zalratec.popcollage.config.GlobalConfig;

/**
 * The application: keeps the instance for the classes that need a context without one at hand, and
 * records the installed version at each start.
 */
public class PopCollageApplication extends Application {
    private static PopCollageApplication instance;

    public static PopCollageApplication getInstance() {
        return instance;
    }

    /**
     * Usable only after onCreate has run; before that instance is null.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the version check, so code reached from it can use getAppContext.
        instance = this;
        GlobalConfig.checkAndUpdatePackageVersion();
    }
}
