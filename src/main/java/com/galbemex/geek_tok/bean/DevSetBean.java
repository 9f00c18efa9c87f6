/*
 * One settings option, held in public fields that are read and written directly.
 */
package com.galbemex.geek_tok.bean;

/**
 * 设置页的一个选项：显示文字、起止值（秒或百分比）、是否选中、是否处于删除编辑状态。
 * 字段为 public，SetActivity 直接读写，fastjson 按字段存取。
 */
public class DevSetBean {
    public String checkText;
    public int startTime;
    public int endTime;
    public boolean isCheck;
    public boolean isEdit;
}
