/*
 * Describes one topic placed on a show board for a work: which work, topic and branch number,
 * which student, its add and update times and the board's name. WorkV1 keeps a list of these for
 * each load, and the work, topic, branch and student fields match those that ShowBoardRequestBean
 * carries.
 */
package com.xh.acldtch.module.work.bean;

/**
 * Row of table "topic_show_board"; the columns and accessors are the ones ShowBoardTopicBeanDao reads and writes.
 */
public class ShowBoardTopicBean {
    /**
     * Boxed Long, so a row can be held without an id; the remaining fields are primitives that
     * default to 0 or strings that default to null.
     */
    private Long id;
    private String workId;
    private int topicBranchNo;
    private String topicId;
    private long updateTime;
    private long addTime;
    private long studentId;
    private String showBoardName;

    public ShowBoardTopicBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getTopicBranchNo() {
        return topicBranchNo;
    }

    public void setTopicBranchNo(int topicBranchNo) {
        this.topicBranchNo = topicBranchNo;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getShowBoardName() {
        return showBoardName;
    }

    public void setShowBoardName(String showBoardName) {
        this.showBoardName = showBoardName;
    }
}
