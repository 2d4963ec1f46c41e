/*
 * Stores one watch row as mutable fields: it is created empty and is set and read field by field,
 * with no logic, so the two state ints hold whatever is written.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "xh_yzy_watchinfo"; the columns and accessors are the ones WatchInfoBeanDao reads and writes.
 */
public class WatchInfoBean {
    /**
     * Boxed Long, null until set; the other numbers are primitive ints starting at 0.
     */
    private Long id;
    private String lectureId;
    private String workId;
    /**
     * Plain int with no range check.
     */
    private int watchState;
    /**
     * Both ids here are int, unlike the long user and class ids in StudentSet and
     * TeacherSchoolInfo, so moving a value between them needs a cast.
     */
    private int fromClassId;
    private int userId;
    private String userName;
    private int state;

    public WatchInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWatchState() {
        return watchState;
    }

    public void setWatchState(int watchState) {
        this.watchState = watchState;
    }

    public int getFromClassId() {
        return fromClassId;
    }

    public void setFromClassId(int fromClassId) {
        this.fromClassId = fromClassId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
