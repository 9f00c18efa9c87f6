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
    private static final SparseIntArray S_LIVE_TYPE_MAP = new SparseIntArray();

    static {
        S_LIVE_TYPE_MAP.put(Constants.PLAY_MODE_ORDER, R.mipmap.frame34248);//应用内
        S_LIVE_TYPE_MAP.put(Constants.PLAY_MODE_SINGLE, R.mipmap.frame34249);//直播间
        S_LIVE_TYPE_MAP.put(Constants.PLAY_MODE_RANDOM, R.mipmap.frame34250);//直播间内

    }

    /**
     * Keys 0 to 2 map to icons; any other key returns 0, the SparseIntArray default.
     */
    public static int getPlayModeIcon(int key) {
        return S_LIVE_TYPE_MAP.get(key);
    }
}
