package com.galbemex.geek_tok.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 字体工具类
 */
public class FontUtil {

    private Typeface iconfont;
    private static volatile FontUtil instance = null;

    private FontUtil() {
    }

    /**
     * Loads the icon font once; later calls ignore ctx. The inner check keeps two racing first
     * callers from both loading it, and the instance is published only with its font set.
     */
    public static FontUtil getInstance(Context ctx) {
        if (instance == null) {
            synchronized (FontUtil.class) {
                if (instance == null) {
                    FontUtil fontUtil = new FontUtil();
                    fontUtil.iconfont = Typeface.createFromAsset(ctx.getResources().getAssets(), "font/iconfont.ttf");
                    instance = fontUtil;
                }
            }
        }
        return instance;
    }

    public Typeface getTypeFace() {
        return iconfont;
    }
}
