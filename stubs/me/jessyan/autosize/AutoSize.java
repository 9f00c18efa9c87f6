/*
 * A small stand-in for the outside library me.jessyan.autosize (AndroidAutoSize), which no
 * registry here serves; written from its callers in this app.
 */
package me.jessyan.autosize;

import android.content.Context;

/**
 * 屏幕适配入口；本应用不做适配，此方法只需存在
 */
public final class AutoSize {

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        // 不做任何适配
    }
}
