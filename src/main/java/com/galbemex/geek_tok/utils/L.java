/*
 * Logging helpers over android.util.Log at error, debug and info levels, gated by a debug flag.
 */
package com.galbemex.geek_tok.utils;

import android.util.Log;

import com.galbemex.geek_tok.BaseApplication;

public class L {

    /**
     * Tag for the one-argument e and d; there is no one-argument i.
     */
    private static final String TAG = "log--->";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }


    /**
     * All output is dropped unless BaseApplication.sDebug is set; the one-argument forms use the
     * shared tag.
     */
    public static void e(String tag, String msg) {
        if (BaseApplication.sDebug) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (BaseApplication.sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BaseApplication.sDebug) {
            Log.i(tag, msg);
        }
    }
}
