/*
 * A settings list row that wraps one DevSetBean, with itemType telling the multi-type list which
 * layout to use.
 */
package com.galbemex.geek_tok.bean;

import com.galbemex.baseui.adapter.IMultipleItem;

/**
 * 设置页列表项：itemType 0 为一个值，1 为添加按钮。
 */
public class MyMultipleBean implements IMultipleItem {
    private DevSetBean devSetBean;
    private int itemType;

    public DevSetBean getDevSetBean() {
        return devSetBean;
    }

    public void setDevSetBean(DevSetBean devSetBean) {
        this.devSetBean = devSetBean;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * This is the value the IMultipleItem list reads; it returns the same field as getItemType.
     */
    @Override
    public int itemType() {
        return itemType;
    }
}
