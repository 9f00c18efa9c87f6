/*
 * One scripted action. x and y are screen pixels, which BleManager clamps to 0..65535 when it
 * sends them. Index is 1-based, and the delay is waited before the action runs.
 */
package com.galbemex.geek_tok.bean;

import com.galbemex.geek_tok.Constants;

/**
 * 脚本中的一个动作：屏幕坐标、序号（从1起）、执行前延时（秒）、动作类型。
 * actionID：上滑0 下滑1 左滑2 右滑3 单击4；新建的动作为单击。
 */
public class ActionBean {
    /**
     * The coordinates are the dot's centre point, not its window origin.
     */
    private int x;
    private int y;
    private int index;
    /**
     * BaseAutoManage multiplies this by 1000 to get milliseconds.
     */
    private int delayedTime;
    private int actionID = Constants.CLICK_SINGLE;
    private String autoAction = "单击";
    private boolean check;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public int getActionID() {
        return actionID;
    }

    public void setActionID(int actionID) {
        this.actionID = actionID;
    }

    public String getAutoAction() {
        return autoAction;
    }

    public void setAutoAction(String autoAction) {
        this.autoAction = autoAction;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
