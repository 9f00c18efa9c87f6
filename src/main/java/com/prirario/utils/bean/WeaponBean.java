/*
 * Plain data holder for one weapon: id and names, several intensity values with pad-prefixed
 * counterparts, sight and attachment options, and a toString that prints the fields and array
 * contents.
 */
package com.prirario.utils.bean;

import java.util.Arrays;

public class WeaponBean {
    private int id;
    private String name;
    /**强度*/
    private int intensity;
    /**竖直辅助*/
    private int sightsOnIntensity;
    /**
     * Set and read on its own; nothing in this class ties it to sightsOnIntensity.
     */
    private int sightsOnIntensity30;
    /**
     * Three pad-prefixed counterparts of intensity, sightsOnIntensity and sightsOnIntensity30,
     * declared on one line but each with its own getter and setter near the end of the class.
     */
    private int padIntensity, padSightsOnIntensity, padSightsOnIntensity30;
    /**枪械上显示的名称*/
    private String showName;
    /**
     * Held by reference: the setter stores the caller's array and the getter returns that same
     * array, so edits through either side show in this bean.
     */
    private DynamicRange[] dynamicRangeArr;

    /**准星种类*/
    private int[] sights;
    /**有几发子弹*/
    private int shot;
    //是否可以自定义
    private boolean butt;
    /**
     * These flags default to false until a setter runs; they sit beside the butts, grips and
     * muzzles arrays, but no code here checks that a flag and its array agree.
     */
    private boolean grip;
    private boolean muzzle;

    /**
     * Like the other arrays, left null until set; toString still works, since Arrays.toString
     * prints null for a null array.
     */
    private int[] butts;
    private int[] grips;
    private int[] muzzles;

    /**多种准星*/
    private boolean switchable;
    /**是否有连续射击*/
    private boolean continuous;
    /**
     * Free text, null by default and printed as null by toString.
     */
    private String tips;

    public int[] getButts() {
        return butts;
    }

    public void setButts(int[] butts) {
        this.butts = butts;
    }

    public int[] getGrips() {
        return grips;
    }

    public void setGrips(int[] grips) {
        this.grips = grips;
    }

    public int[] getMuzzles() {
        return muzzles;
    }

    public void setMuzzles(int[] muzzles) {
        this.muzzles = muzzles;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setShowName(String showName) {
        this.showName = showName;
    }
    public String getShowName() {
        return showName;
    }
    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
    public int getIntensity() {
        return intensity;
    }
    public void setSightsOnIntensity(int sightsOnIntensity) {
        this.sightsOnIntensity = sightsOnIntensity;
    }
    public int getSightsOnIntensity() {
        return sightsOnIntensity;
    }

    public int getSightsOnIntensity30() {
        return sightsOnIntensity30;
    }

    public void setSightsOnIntensity30(int sightsOnIntensity30) {
        this.sightsOnIntensity30 = sightsOnIntensity30;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
    public String getTips() {
        return tips;
    }
    public void setSights(int[] sights) {
        this.sights = sights;
    }
    public int[] getSights() {
        return sights;
    }
    /**
     * No range check, so zero or negative counts are stored as given.
     */
    public void setShot(int shot) {
        this.shot = shot;
    }
    public int getShot() {
        return shot;
    }
    public void setButt(boolean butt) {
        this.butt = butt;
    }
    public boolean getButt() {
        return butt;
    }

    public void setGrip(boolean grip) {
        this.grip = grip;
    }
    public boolean getGrip() {
        return grip;
    }

    public void setMuzzle(boolean muzzle) {
        this.muzzle = muzzle;
    }
    public boolean getMuzzle() {
        return muzzle;
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }
    public boolean getSwitchable() {
        return switchable;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }
    public boolean getContinuous() {
        return continuous;
    }

    public DynamicRange[] getDynamicRangeArr() {
        return dynamicRangeArr;
    }

    public void setDynamicRangeArr(DynamicRange[] dynamicRangeArr) {
        this.dynamicRangeArr = dynamicRangeArr;
    }

    /**
     * The pad values are separate fields, so setting a pad value leaves the matching non-pad value
     * unchanged.
     */
    public int getPadIntensity() {
        return padIntensity;
    }

    public void setPadIntensity(int padIntensity) {
        this.padIntensity = padIntensity;
    }

    public int getPadSightsOnIntensity() {
        return padSightsOnIntensity;
    }

    public void setPadSightsOnIntensity(int padSightsOnIntensity) {
        this.padSightsOnIntensity = padSightsOnIntensity;
    }

    public int getPadSightsOnIntensity30() {
        return padSightsOnIntensity30;
    }

    public void setPadSightsOnIntensity30(int padSightsOnIntensity30) {
        this.padSightsOnIntensity30 = padSightsOnIntensity30;
    }

    @Override
    public String toString() {
        // Uses Arrays.toString for the five arrays so their contents appear rather than an array
        // identity; each DynamicRange element is printed through its own toString.
        return "WeaponBean{" +
                "id=" + id +
                ", name=" + name +
                ", intensity=" + intensity +
                ", sightsOnIntensity=" + sightsOnIntensity +
                ", sightsOnIntensity30=" + sightsOnIntensity30 +
                ", padIntensity=" + padIntensity +
                ", padSightsOnIntensity=" + padSightsOnIntensity +
                ", padSightsOnIntensity30=" + padSightsOnIntensity30 +
                ", dynamicRangeArr=" + Arrays.toString(dynamicRangeArr) +
                ", sights=" + Arrays.toString(sights) +
                ", shot=" + shot +
                ", butt=" + butt +
                ", grip=" + grip +
                ", muzzle=" + muzzle +
                ", butts=" + Arrays.toString(butts) +
                ", grips=" + Arrays.toString(grips) +
                ", muzzles=" + Arrays.toString(muzzles) +
                ", switchable=" + switchable +
                ", continuous=" + continuous +
                ", tips=" + tips +
                '}';
    }

}
