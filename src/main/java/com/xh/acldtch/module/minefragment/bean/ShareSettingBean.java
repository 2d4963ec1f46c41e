/*
 * Holder for a teacher's sharing settings: an id string, public status, school ids, teacher id,
 * ignore-case state and work mode, each with a plain getter and setter.
 */
package com.xh.acldtch.module.minefragment.bean;

public class ShareSettingBean {
    /**
     * Kept as a String. IMineModel.getAsyncStatus also takes the id as a String, while other model
     * calls take a long.
     */
    private  String wvssid;
    /**
     * An int rather than a boolean, and setPublicStatus stores any value without a range check.
     */
    private int publicStatus;

    /**
     * Several school ids are held in one String; this class does no splitting or parsing.
     */
    private String schoolIds;

    /**
     * 老师ID
     */
    private long teacherId;

    /**
     * Also an int flag, whereas IWorkShareSetModel.saveShareSetting takes the ignore-case setting
     * as a boolean.
     */
    private int ignoreCaseState;

    private int workMode;

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getSchoolIds() {
        return schoolIds;
    }

    public void setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getWvssid() {
        return wvssid;
    }

    public void setWvssid(String wvssid) {
        this.wvssid = wvssid;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getIgnoreCaseState() {
        return ignoreCaseState;
    }

    public void setIgnoreCaseState(int ignoreCaseState) {
        this.ignoreCaseState = ignoreCaseState;
    }
}
