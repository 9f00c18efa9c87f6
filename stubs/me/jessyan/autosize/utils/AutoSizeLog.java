/*
 * A small stand-in for the outside library me.jessyan.autosize (AndroidAutoSize), which no
 * registry here serves; written from its callers in this app.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

/**
 * 适配日志
 */
public final class AutoSizeLog {
    private static final String TAG = "AndroidAutoSize";

    private AutoSizeLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
