/*
 * A small stand-in for the outside library me.jessyan.autosize (AndroidAutoSize), which no
 * registry here serves; written from its callers in this app.
 */
package me.jessyan.autosize;

import android.app.Activity;

/**
 * 适配前后的回调
 */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
