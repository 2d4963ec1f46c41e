/*
 * Holds one work's row in a statistics work list: ids, name, flags, topics, times, month grouping
 * tags, a checked flag and position for list state, and hand-in and correct counts. Most members
 * are plain accessors. Two checks derive a value: isSheetWork reports whether scanWorkId is
 * non-empty, and isExam reports whether workMode is 2. Fields without an access modifier are
 * package-private, so code in the same package can set them without going through the setters.
 */
package com.xh.acldtch.bean;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DataStatisticWorkRangeBean {
    String workId;
    String name;
    int workFlag;
    int state;
    String topicIds;
    int topicNum;

    long createTime;
    long updateTime;
    /**
     * Starts false. Both getWorkChecked and isWorkChecked return this same field.
     */
    boolean workChecked = false;
    String timeBelongTag;
    /**
     * This field alone decides isSheetWork.
     */
    private String scanWorkId;
    private String pictureUrl;
    /**
     * Explicitly starts at 0, which matches the default for an int.
     */
    private int proofreadState = 0;
    private int classId;
    /**
     * A boxed Long with a capitalized name. It is null until setId is called, unlike the primitive
     * ids here, which default to 0.
     */
    Long Id;
    /**
     * monthTag, monthTagString and tagMonthState are stored separately. No setter derives one from
     * another.
     */
    int monthTag;
    String monthTagString;
    String tagMonthState;

    private int workMode;//作业模式，2-测试
    /**
     * Holds a list position as given. Nothing here checks its range.
     */
    int position;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getWorkChecked() {
        return workChecked;
    }

    public void setWorkChecked(boolean workChecked) {
        this.workChecked = workChecked;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public String getTimeBelongTag() {
        return timeBelongTag;
    }

    public void setTimeBelongTag(String timeBelongTag) {
        this.timeBelongTag = timeBelongTag;
    }

    public String getScanWorkId() {
        return scanWorkId;
    }

    public void setScanWorkId(String scanWorkId) {
        this.scanWorkId = scanWorkId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getProofreadState() {
        return proofreadState;
    }

    public void setProofreadState(int proofreadState) {
        this.proofreadState = proofreadState;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public boolean isWorkChecked() {
        return workChecked;
    }


    public int getMonthTag() {
        return monthTag;
    }

    public void setMonthTag(int monthTag) {
        this.monthTag = monthTag;
    }

    public String getMonthTagString() {
        return monthTagString;
    }

    public void setMonthTagString(String monthTagString) {
        this.monthTagString = monthTagString;
    }

    public String getTagMonthState() {
        return tagMonthState;
    }

    public void setTagMonthState(String tagMonthState) {
        this.tagMonthState = tagMonthState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string the same way, so both give false. For
     * example, scanWorkId "abc" gives true.
     */
    public boolean isSheetWork() {
        AppMethodBeat.i(25397);
        boolean sheetWork = !TextUtils.isEmpty(scanWorkId);
        AppMethodBeat.o(25397);
        return sheetWork;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * True only for workMode 2. The default 0 and every other value give false.
     */
    public boolean isExam() {
        return workMode == 2;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * correctNum and handInNum start at 0. Nothing checks that correctNum is at most handInNum.
     */
    private int correctNum;
    private int handInNum;

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getHandInNum() {
        return handInNum;
    }

    public void setHandInNum(int handInNum) {
        this.handInNum = handInNum;
    }
}
