package com.zalratec.popcollage.config;

import android.widget.Toast;

import com.zalratec.popcollage.PopCollageApplication;

/**
 * Short toasts on the application context, so a finishing screen can still show one.
 */
public class ToastUtils {

    public static void show(int resId) {
        show(PopCollageApplication.getAppContext().getString(resId));
    }

    public static void show(String text) {
        // Call this on the main thread, because a Toast needs a looper thread, and only after the
        // application's onCreate.
        Toast.makeText(PopCollageApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
