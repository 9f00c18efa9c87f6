/*
 * A small stand-in for the outside library me.jessyan.autosize (AndroidAutoSize), which no
 * registry here serves; written from its callers in this app.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public final class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
