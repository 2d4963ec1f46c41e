/*
 * Pairs a work id with the long value of its last use time. The no-argument constructor leaves
 * workId null and lastUseTime 0 until the setters run.
 */
package com.xh.acldtch.bean.db;

public class WorkUseTime {
    private String workId;
    private long lastUseTime;

    public WorkUseTime(String workId, long lastUseTime)
    {
        this.workId = workId;
        this.lastUseTime = lastUseTime;
    }

    public WorkUseTime() {

    }

    public String getWorkId() {
        return this.workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getLastUseTime() {
        return this.lastUseTime;
    }

    public void setLastUseTime(long randomAnswer) {
        this.lastUseTime = randomAnswer;
    }

}
