/*
 * Debounces clicks app-wide with one shared timestamp.
 */
package com.galbemex.geek_tok.utils;

public class ClickUtil {

    //最后点击时间
    private static long sLastClickTime;

    public static boolean canClick() {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move the window: taps at 0, 400 and 800 ms give true, false, true.
        if (currentTime - sLastClickTime < 500) {//快速点击
            return false;
        } else {
            sLastClickTime = currentTime;
            return true;
        }
    }
}
