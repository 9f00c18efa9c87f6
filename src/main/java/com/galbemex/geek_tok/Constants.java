/*
 * Holds shared constants: package names of the video apps the app can target, keys for stored
 * preferences, codes for swipe directions and a single click, playback mode values and permission
 * request codes.
 */
package com.galbemex.geek_tok;

/**
 * describe：存放常量
 */
public interface Constants {
    String DOU_YIN_HUO_SHAN_PACKAGE = "com.ss.android.ugc.live";//火山
    String DOU_YIN_JI_SU_PACKAGE = "com.ss.android.ugc.aweme.lite";//极速抖音
    String KUAI_SHOU_JI_SU_PACKAGE = "com.kuaishou.nebula";//极速快手
    String TOU_TIAO_JI_SU_PACKAGE = "com.ss.android.article.lite";//极速头条
    String XI_GUA_VIDEO_PACKAGE = "com.ss.android.article.video";//西瓜视频

    /**
     * 应用列表包名数组
     */
    String[] PACKAGE_LIST = {
            TOU_TIAO_JI_SU_PACKAGE,
            KUAI_SHOU_JI_SU_PACKAGE,
            DOU_YIN_JI_SU_PACKAGE,
            DOU_YIN_HUO_SHAN_PACKAGE,
            "com.baidu.searchbos.lite",
            "com.baidu.hkvideo",
            "com.xs.fm",
            XI_GUA_VIDEO_PACKAGE,//西瓜视频
            "com.yuncheapp.android.pearl",
            "com.dragon.read",
            "com.autohome.speed",
            "com.maihan.tredian",
            "com.jd.jdlite",
            "com.qiyi.video.lite",
            "com.cashtoutiao"

    };

    /**
     * These key strings must stay unchanged, or values saved under the old keys will no longer be
     * found.
     */
    String SAVE_APP_LOCAL_KEY = "save_app_local_key";
    String SAVE_APP_AUTO_KEY = "save_app_auto_Key";
    String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";
    String AUTO_WATCH_AD_KEY = "auto_watch_ad_key";

    //滑动方向0上1下2左3右
    int SLIDING_UP = 0;
    /**
     * Values 0 to 3 follow the direction order in the comment above, and 4 stands for a click, so
     * all five can serve as cases of one switch.
     */
    int SLIDING_DOWN = 1;
    int SLIDING_LEFT = 2;
    int SLIDING_RIGHT = 3;
    int CLICK_SINGLE = 4;//点击

    /**
     * 播放模式 0.顺序播放
     */
    int PLAY_MODE_ORDER = 0;

    /**
     * 播放模式 1.单曲播放
     */
    int PLAY_MODE_SINGLE = 1;

    /**
     * 播放模式 2.随机播放
     */
    int PLAY_MODE_RANDOM = 2;

    //请求码
    int REQUEST_CODE_OPEN_GPS = 1;
    int REQUEST_CODE_PERMISSION_LOCATION = 2;

}
