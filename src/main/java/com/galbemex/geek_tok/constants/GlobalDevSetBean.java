/*
 * One shared, lazily created holder of the device settings. Its fields are public, so callers read
 * and overwrite them directly, and only getInstance is synchronized.
 */
package com.galbemex.geek_tok.constants;

/**
 * 设备当前设置：先取第一组预设（模式0，5-16秒，每1秒点赞，20%），设备回复 F2 查询后由 BleManager 覆盖。
 */
public class GlobalDevSetBean {
    private static GlobalDevSetBean instance;

    public int currentMode = 0;
    public int customSlidingStart = 5;
    public int customSlidingEnd = 16;
    public int likeFrequency = 1;
    public int likeRandom = 20;

    public static synchronized GlobalDevSetBean getInstance() {
        if (instance == null) {
            instance = new GlobalDevSetBean();
        }
        return instance;
    }
}
