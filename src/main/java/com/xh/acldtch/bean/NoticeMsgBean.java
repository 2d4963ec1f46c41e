/*
 * Plain holder that pairs a teacher id and a work id with two int notice values, noticeDing and
 * noticeSubmit; it has no logic and no defaults beyond Java's zero and null values.
 */
package com.xh.acldtch.bean;

public class NoticeMsgBean {

    private long teacherId;
    private String workId;
    private int noticeDing;
    private int noticeSubmit;

    public int getNoticeSubmit() {
        return noticeSubmit;
    }

    public void setNoticeSubmit(int noticeSubmit) {
        this.noticeSubmit = noticeSubmit;
    }

    public int getNoticeDing() {
        return noticeDing;
    }

    public void setNoticeDing(int noticeDing) {
        this.noticeDing = noticeDing;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }
}
