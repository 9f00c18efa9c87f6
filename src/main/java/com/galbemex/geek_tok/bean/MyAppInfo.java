/*
 * A plain record of an added app and its time left.
 */
package com.galbemex.geek_tok.bean;

/**
 * 已添加的应用：名称、包名和剩余播放时间（毫秒）
 */
public class MyAppInfo {
    public String label;
    public String packageName;
    public long playTime;
}
