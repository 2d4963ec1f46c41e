/*
 * Holds one work item's data for the tree list as plain getters and setters, plus a few flags
 * derived from those fields. isExam reads workMode, isGrading compares workBook with normalBook,
 * isSheetWork tests scanWorkId, and sheetImgs splits pictureUrl. Two beans are equal when their
 * boxed id values are equal, so id must be set before equals is used.
 */
package com.xh.acldtch.widget.multitree;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Arrays;
import java.util.List;

public class LeftWorkBean {
    private String workId;//考试id
    private String name;//考试名称
    private int state;
    private String minTopicIds;
    /**
     * Only the value 2 makes isExam true; the default 0 and every other value read as not an exam.
     */
    private int workMode;//2考试，
    /**
     * Read together with normalBook by isGrading: a nonzero workBook with a zero normalBook counts
     * as grading.
     */
    private int workBook;
    private int normalBook;
    /**
     * Starts at 0 unless setType changes it; no method here branches on it.
     */
    private int type = 0;
    private int subjectId;
    private String topicIds;
    private String monthTagString;
    private String timeBelongTag;
    private String tagMonthState;
    /**
     * sheetImgs splits this string, so it must be non-null before that call.
     */
    private String pictureUrl;//扫描同步作业图片地址，用逗号分隔
    private int isChecked;
    private long createTime;
    private String answerSheetId;//答题卡ID
    /**
     * Any non-empty value makes isSheetWork true; null and the empty string both give false.
     */
    private String scanWorkId;
    private int position;
    private int isMonthTag;
    private long updateTime;//更新时间
    private int topicNum;//试题的个数
    /**
     * Boxed, so it stays null until assigned; equals compares it with Long.equals, so two distinct
     * Long objects holding 5 are equal.
     */
    private Long id;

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

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getIsMonthTag() {
        return isMonthTag;
    }

    public void setIsMonthTag(int isMonthTag) {
        this.isMonthTag = isMonthTag;
    }

    public String getMonthTagString() {
        return monthTagString;
    }

    public void setMonthTagString(String monthTagString) {
        this.monthTagString = monthTagString;
    }

    public String getTimeBelongTag() {
        return timeBelongTag;
    }

    public void setTimeBelongTag(String timeBelongTag) {
        this.timeBelongTag = timeBelongTag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    @Override
    public boolean equals(Object o) {
        // Each AppMethodBeat.i call is paired with an AppMethodBeat.o call using the same number,
        // and every return path in the method closes that pair before leaving.
        AppMethodBeat.i(25525);
        // A null or non-LeftWorkBean argument fails instanceof and gives false; otherwise the
        // argument's id is asked to equal this one, so that id must be non-null.
        boolean equal = (o instanceof LeftWorkBean) && ((LeftWorkBean) o).id.equals(id);
        AppMethodBeat.o(25525);
        return equal;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with equals whatever id
        // holds.
        return 0;
    }

    /**
     * 作业卡
     */
    public boolean isSheetWork(){
        AppMethodBeat.i(25532);
        // TextUtils.isEmpty treats null and the empty string alike, so only a scanWorkId with at
        // least one character marks sheet work.
        boolean sheetWork = !TextUtils.isEmpty(scanWorkId);
        AppMethodBeat.o(25532);
        return sheetWork;
    }

    /**
     * 试卷图片
     */
    public List<String> sheetImgs(){
        AppMethodBeat.i(25537);
        // Splits at each comma, so "a.jpg,b.jpg" gives [a.jpg, b.jpg] and trailing empty parts are
        // dropped. Arrays.asList returns a fixed-size list, so callers cannot add or remove
        // entries.
        List<String> asList = Arrays.asList(pictureUrl.split(","));
        AppMethodBeat.o(25537);
        return asList;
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

    public String getMinTopicIds() {
        return minTopicIds;
    }

    public void setMinTopicIds(String minTopicIds) {
        this.minTopicIds = minTopicIds;
    }

    /**
     * 是否考试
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
     * 批阅册
     */
    public boolean isGrading() {
        // Both conditions must hold: workBook 3 with normalBook 0 gives true, while workBook 3
        // with normalBook 1, or workBook 0, gives false.
        return workBook != 0 && normalBook == 0;
    }

    public int getWorkBook() {
        return workBook;
    }

    public void setWorkBook(int workBook) {
        this.workBook = workBook;
    }

    public int getNormalBook() {
        return normalBook;
    }

    public void setNormalBook(int normalBook) {
        this.normalBook = normalBook;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getAnswerSheetId() {
        return answerSheetId;
    }

    public void setAnswerSheetId(String answerSheetId) {
        this.answerSheetId = answerSheetId;
    }
}
