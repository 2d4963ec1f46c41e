/*
 * Holds one work entry as plain data: ids, name, timestamps, counts, month-tag labels and
 * selection flags, each with its own accessor. A few methods derive values instead of returning
 * fields. isExam reads workMode, isSheetWork tests scanWorkId, sheetImgs splits pictureUrl, and
 * getNoProofreadWork queries the stored homework record for workId.
 */
package com.xh.acldtch.widget.multitree;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;

import java.util.Arrays;
import java.util.List;

public class AchievementTableLeftWorkBean {
    private String topicIds;
    private String name;
    private String workId;
    private int state;
    private long createTime;
    private long updateTime;
    private int position;
    private int openState;
    private int topicNum;
    /**
     * monthTag, monthTagString and tagMonthState are only stored and returned; no method in this
     * class reads them.
     */
    private int monthTag;

    private String monthTagString;
    private String tagMonthState;
    private int workMode;//2-考试模式
    private int correctNum;
    private int handInNum;
    private int workFlag;
    private String timeBelongTag;
    /**
     * Starts false, and only setWorkChecked changes it.
     */
    private boolean workChecked = false;
    private String scanWorkId;
    private String pictureUrl;

    private int subjectId;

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

    /**
     * Defaults to 0 and is separate from getNoProofreadWork, which reads the database rather than
     * this field.
     */
    private int proofreadState = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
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

    public boolean getWorkChecked() {
        return workChecked;
    }

    public void setWorkChecked(boolean workChecked) {
        this.workChecked = workChecked;
    }

    public boolean isSheetWork() {
        AppMethodBeat.i(25518);
        // True only when scanWorkId is non-null and non-empty, since TextUtils.isEmpty treats null
        // and "" alike.
        boolean result =!TextUtils.isEmpty(scanWorkId);
        AppMethodBeat.o(25518);
        return result;
    }

    public List<String> sheetImgs() {
        AppMethodBeat.i(25520);
        // pictureUrl must be non-null here. It is split on commas, so "a.png,b.png" gives two
        // entries and a string without a comma gives one. The list from Arrays.asList is
        // fixed-size, so callers cannot add or remove entries.
        List<String> result = Arrays.asList(pictureUrl.split(","));
        AppMethodBeat.o(25520);
        return result;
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

    public int getNoProofreadWork() {
        AppMethodBeat.i(25528);
        // Queries the homework record by workId on every call; the result is not stored in this
        // object.
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        // A missing record yields 0, and the trace exit call must also run on this early return to
        // pair with the entry call.
        if (homeWorkListBean == null) {
            AppMethodBeat.o(25528);
            return 0;
        }
        int proofreadState = homeWorkListBean.getProofreadState();
        AppMethodBeat.o(25528);
        return proofreadState;
    }

    public int getProofreadState() {
        return proofreadState;
    }

    public void setProofreadState(int proofreadState) {
        this.proofreadState = proofreadState;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * Only workMode 2 counts as an exam; any other value, including the default 0, does not.
     */
    public boolean isExam() {
        return workMode == 2;
    }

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

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
