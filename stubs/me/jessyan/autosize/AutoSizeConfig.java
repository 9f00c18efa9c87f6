/*
 * A small stand-in for the outside library me.jessyan.autosize (AndroidAutoSize), which no
 * registry here serves; written from its callers in this app.
 */
package me.jessyan.autosize;

/**
 * 适配配置（单例），保存适配监听
 */
public final class AutoSizeConfig {

    private static volatile AutoSizeConfig sInstance;

    private onAdaptListener mOnAdaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public void setOnAdaptListener(onAdaptListener onAdaptListener) {
        mOnAdaptListener = onAdaptListener;
    }
}
