package com.prirario.utils.bean;

public class PeijianBean {
    private String weapon = "";
    private int sightPosition = -1;
    private int buttPosition = -1;
    private int gripPosition = -1;
    private int muzzlePosition = -1;

    public String getWeapon() {
        return weapon;
    }

    public void setWeapon(String weapon) {
        this.weapon = weapon;
    }

    public int getSightPosition() {
        return sightPosition;
    }

    public void setSightPosition(int position) {
        this.sightPosition = position;
    }

    public int getButtPosition() {
        return buttPosition;
    }

    public void setButtPosition(int position) {
        this.buttPosition = position;
    }

    public int getGripPosition() {
        return gripPosition;
    }

    public void setGripPosition(int position) {
        this.gripPosition = position;
    }

    public int getMuzzlePosition() {
        return muzzlePosition;
    }

    public void setMuzzlePosition(int position) {
        this.muzzlePosition = position;
    }

    @Override
    public String toString() {
        return "PeijianSelectBean{" +
                "weapon=" + weapon +
                ", sightPosition=" + sightPosition +
                ", buttPosition=" + buttPosition +
                ", gripPosition=" + gripPosition +
                ", muzzlePosition=" + muzzlePosition +
                "}";
    }
}
