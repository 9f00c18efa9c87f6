/*
 * A saved script as a plain bean: BaseAutoManage reads its mode, time, count and actions to run
 * it. Its package and name form the key under which moved positions are saved.
 */
package com.galbemex.geek_tok.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个自定义脚本：名称、执行轮数、执行方式（0 点动，1 定时）、定时时长（毫秒）、动作列表，
 * 以及录制时的屏幕尺寸和所属应用包名。
 */
public class AutoActionBean {
    private String autoName;
    private int autoCount;
    private int exeMode;
    /**
     * This is counted down in 1000 ms steps, so 2500 shows 2500, 1500 and 500 before the actions
     * start.
     */
    private long timerExeTime;
    /**
     * It starts empty; setting null makes BaseAutoManage skip the actions entirely.
     */
    private List<ActionBean> actionBeanList = new ArrayList<>();
    private int devWidth;
    private int devHeight;
    private String pageName;
    private String autoIcon;
    private boolean check;

    public String getAutoName() {
        return autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public int getAutoCount() {
        return autoCount;
    }

    public void setAutoCount(int autoCount) {
        this.autoCount = autoCount;
    }

    public int getExeMode() {
        return exeMode;
    }

    public void setExeMode(int exeMode) {
        this.exeMode = exeMode;
    }

    public long getTimerExeTime() {
        return timerExeTime;
    }

    public void setTimerExeTime(long timerExeTime) {
        this.timerExeTime = timerExeTime;
    }

    public List<ActionBean> getActionBeanList() {
        return actionBeanList;
    }

    public void setActionBeanList(List<ActionBean> actionBeanList) {
        this.actionBeanList = actionBeanList;
    }

    public int getDevWidth() {
        return devWidth;
    }

    public void setDevWidth(int devWidth) {
        this.devWidth = devWidth;
    }

    public int getDevHeight() {
        return devHeight;
    }

    public void setDevHeight(int devHeight) {
        this.devHeight = devHeight;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getAutoIcon() {
        return autoIcon;
    }

    public void setAutoIcon(String autoIcon) {
        this.autoIcon = autoIcon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 悬浮菜单保存拖动后动作位置所用的键：包名_脚本名，每个脚本各自一个。
     */
    public String getSaveSPKey() {
        // Example: package "p" and name "a" give "p_a"; a null part is turned into the text
        // "null", and two scripts with the same name in one package share a key.
        return pageName + "_" + autoName;
    }
}
