/*
 * Holds one teacher's question-bank sharing settings along with related per-teacher options:
 * whether the teacher is a public teacher, the schools as a single string, an AI marking system
 * id, a work mode and a flag for ignoring case in subjective answers. It is a plain data holder
 * with getters and setters and no validation. The int flags default to 0 and the strings to null
 * when not set.
 */
package com.xh.acldtch.bean;

/**
 * 老师公有私有题库设置的bean
 */

public class TchShareSet {
    private long teacherId;
    private int publicStatus;//该老师是否是公用教师
    private String teacherName;
    private String schoolIds;
    private String wvssid; //ai阅卷wvss段系统id
    private int workMode;//作业模式
    private int ignoreCaseState;//主观题是否忽略大小写

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSchoolIds() {
        return schoolIds;
    }

    public void setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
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
