package com.galbemex.geek_tok.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 字体工具类
 */
public class FontUtil {

    private Typeface iconfont;
    private static FontUtil instance = null;

    private FontUtil() {
    }

    /**
     * Loads the icon font once; later calls ignore ctx. The inner check keeps two racing first
     * callers from both loading it.
     */
    public static FontUtil getInstance(Context ctx) {
        if (instance == null) {
            synchronized (FontUtil.class) {
                if (instance == null) {
                    instance = new FontUtil();
                    instance.iconfont = Typeface.createFromAsset(ctx.getResources().getAssets(), "font/iconfont.ttf");
                }
            }
        }
        return instance;
    }

    public Typeface getTypeFace() {
        return iconfont;
    }
}
