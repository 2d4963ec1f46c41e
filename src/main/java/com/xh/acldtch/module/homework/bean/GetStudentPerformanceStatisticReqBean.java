/*
 * Mutable holder of a work id, a class id and a server time, filled through its setters; until
 * set, the numbers read 0 and workId reads null.
 */
package com.xh.acldtch.module.homework.bean;

public class GetStudentPerformanceStatisticReqBean {
    private String workId;
    private long classId;
    private long serverTime;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
