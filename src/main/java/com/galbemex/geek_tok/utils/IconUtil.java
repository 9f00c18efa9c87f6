package com.galbemex.geek_tok.utils;

import android.util.SparseIntArray;

import com.galbemex.geek_tok.Constants;
import com.galbemex.geek_tok.R;

/**
 * 直播图标工具类
 */
public class IconUtil {

    /**
     * 直播播放类型用的图标
     */
    private static final SparseIntArray PLAY_MODE_ICONS = new SparseIntArray();

    static {
        PLAY_MODE_ICONS.put(Constants.PLAY_MODE_ORDER, R.mipmap.frame34248);//应用内
        PLAY_MODE_ICONS.put(Constants.PLAY_MODE_SINGLE, R.mipmap.frame34249);//直播间
        PLAY_MODE_ICONS.put(Constants.PLAY_MODE_RANDOM, R.mipmap.frame34250);//直播间内

    }

    /**
     * Play modes 0 to 2 map to icons; any other mode returns 0, the SparseIntArray default.
     */
    public static int getPlayModeIcon(int mode) {
        return PLAY_MODE_ICONS.get(mode);
    }
}
