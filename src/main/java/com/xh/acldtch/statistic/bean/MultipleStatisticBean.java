/*
 * Carries one assignment's statistics as a mutable holder. Each field has a plain getter and
 * setter with no checks or derived values, so whatever is stored comes back unchanged. Until set,
 * numbers read as 0, String fields as null and flags as false.
 */
package com.xh.acldtch.statistic.bean;

public class MultipleStatisticBean {

    private String workId;           //作业ID
    private String workName;         //作业名称
    private int topicNum;         // 题目个数
    /**
     * Stored as a raw long; this class applies no unit or conversion, and the same holds for
     * delayTime and costTime.
     */
    private long uptoTime;        // 截止时间
    private int workFlag;         // 作业状况
    private long delayTime;       // 逾期时间
    /**
     * The accessors drop the "is" prefix, so as JavaBean properties these two flags are named
     * delay and unHandIn, while the fields keep the prefix.
     */
    private boolean isDelay;         // 是否逾期
    private boolean isUnHandIn;      // 是否未提交
    private int learnAttitude;    //学习态度
    /**
     * Kept as text, as are checkWrongScore and unEmendNum, so callers that need a number must
     * parse it themselves and deal with null or non-numeric values.
     */
    private String score;              //成绩
    private long costTime;           //耗时
    private String checkWrongScore;            //检查纠错成绩
    private String unEmendNum;       // 未订正数
    /**
     * Any int is accepted by setType; no allowed range is enforced here.
     */
    private int type;                // 类型
    private String scanWorkId;    // 作业Code
    private int workVersion;             // 作业版本号
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int newCorrectEmendVersionFlag;

    private int workMode;            // 作业模式

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public long getUptoTime() {
        return uptoTime;
    }

    public void setUptoTime(long uptoTime) {
        this.uptoTime = uptoTime;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public void setDelay(boolean delay) {
        isDelay = delay;
    }

    public boolean isUnHandIn() {
        return isUnHandIn;
    }

    public void setUnHandIn(boolean unHandIn) {
        isUnHandIn = unHandIn;
    }

    public int getLearnAttitude() {
        return learnAttitude;
    }

    public void setLearnAttitude(int learnAttitude) {
        this.learnAttitude = learnAttitude;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public String getCheckWrongScore() {
        return checkWrongScore;
    }

    public void setCheckWrongScore(String checkWrongScore) {
        this.checkWrongScore = checkWrongScore;
    }

    public String getUnEmendNum() {
        return unEmendNum;
    }

    public void setUnEmendNum(String unEmendNum) {
        this.unEmendNum = unEmendNum;
    }

    public String getScanWorkId() {
        return scanWorkId;
    }

    public void setScanWorkId(String scanWorkId) {
        this.scanWorkId = scanWorkId;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public void setWorkVersion(int workVersion) {
        this.workVersion = workVersion;
    }

    public int getNewCorrectEmendVersionFlag() {
        return newCorrectEmendVersionFlag;
    }

    public void setNewCorrectEmendVersionFlag(int newCorrectEmendVersionFlag) {
        this.newCorrectEmendVersionFlag = newCorrectEmendVersionFlag;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }
}
