/*
 * Holds five independent int counters, each with a plain getter and setter and no logic between
 * them, and any counter left unset reads as 0.
 */
package com.xh.acldtch.bean;

public class WorkRollCountParseBean {
    /**
     * The counts are separate, and nothing here sums them or keeps them non-negative.
     */
    private int ownCount;
    private int ownSchoolCount;
    private int publicCount;
    private int appointCount;
    private int collectCount; //收藏卷


    public int getOwnCount() {
        return ownCount;
    }

    public void setOwnCount(int ownCount) {
        this.ownCount = ownCount;
    }

    public int getOwnSchoolCount() {
        return ownSchoolCount;
    }

    public void setOwnSchoolCount(int ownSchoolCount) {
        this.ownSchoolCount = ownSchoolCount;
    }

    public int getPublicCount() {
        return publicCount;
    }

    public void setPublicCount(int publicCount) {
        this.publicCount = publicCount;
    }

    public int getAppointCount() {
        return appointCount;
    }

    public void setAppointCount(int appointCount) {
        this.appointCount = appointCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
