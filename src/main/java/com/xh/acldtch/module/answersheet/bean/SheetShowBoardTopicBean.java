/*
 * A plain holder for one show-board topic record: a no-argument constructor, a getter and a setter
 * for each field, and no logic. Only id, workId and showBoardName can be null. The int positions
 * topicNo, index, threeIndex and fourIndex start at 0 until set, as do the long fields updateTime,
 * addTime and studentId, so 0 looks the same as a value never set.
 */
package com.xh.acldtch.module.answersheet.bean;

/**
 * Row of table "sheet_topic_show_board"; the columns and accessors are the ones SheetShowBoardTopicBeanDao reads and writes.
 */
public class SheetShowBoardTopicBean {
    /**
     * The only boxed number in the class, so it alone can be null.
     */
    private Long id;
    private String workId;
    /**
     * topicNo and the three index fields are four independent ints; setting one never changes the
     * others.
     */
    private int topicNo;
    private int index;
    private int threeIndex;
    private int fourIndex;
    /**
     * updateTime and addTime are separate primitive longs, and each setter writes only its own
     * field.
     */
    private long updateTime;
    private long addTime;
    /**
     * A primitive long, so it reads 0 rather than null until set.
     */
    private long studentId;
    private String showBoardName;

    public SheetShowBoardTopicBean() {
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

    public int getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(int topicNo) {
        this.topicNo = topicNo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getThreeIndex() {
        return threeIndex;
    }

    public void setThreeIndex(int threeIndex) {
        this.threeIndex = threeIndex;
    }

    public int getFourIndex() {
        return fourIndex;
    }

    public void setFourIndex(int fourIndex) {
        this.fourIndex = fourIndex;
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
