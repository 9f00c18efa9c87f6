package com.prirario.utils.bean;

public class AIGunRangeAdjustBean {
    private String mName;
    private float mAdjustRange;
    private int mType;

    public AIGunRangeAdjustBean(String name, float range, int type) {
        mName = name;
        mAdjustRange = range;
        mType = type;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setRange(float range) {
        mAdjustRange = range;
    }

    public float getRange() {
        return mAdjustRange;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "AIGunRangeAdjustBean{" +
                "mName=" + mName +
                ", mAdjustRange='" + mAdjustRange +
                ", mType='" + mType +
                '}';
    }

    public String toJson() {
        return "{" +
                "\"name\":" + "\"" + mName + "\"" +
                ", \"range\":" + mAdjustRange +
                ", \"type\":" + mType +
                "}";
    }
}
