package com.prirario.utils.bean;

/**
 * 动态压枪信息，多少秒（time）对应多少的压枪范围（rangePercentage）
 */

public class DynamicRange {
    public int time = 0;
    public int rangePercentage = 0;

    public DynamicRange() {

    }

    public DynamicRange(int time, int rangePercentage) {
        this.time = time;
        this.rangePercentage = rangePercentage;
    }

    @Override
    public String toString() {
        return "DynamicRange{" +
                "time=" + time +
                ", rangePercentage=" + rangePercentage +
                '}';
    }
}
