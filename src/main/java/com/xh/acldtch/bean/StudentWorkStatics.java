/*
 * Holds one student's aggregated homework statistics within a class and school: scores, error and
 * correction counts, hand-in and delay counts, timing, and a trend string. Plain getters and
 * setters carry the data. The only logic is identity-based equality and two error-rate views
 * computed from wrongTopics and topicNum. StudentPerformanceGradeTable's stuWorkStatics relation
 * loads these records by matching their classId against the table's classId, so classId must hold
 * the owning class's id for a record to appear in that list.
 */
package com.xh.acldtch.bean;

import com.xh.acldtch.utils.BigDecimalUtil;

import java.io.Serializable;

public class StudentWorkStatics implements Serializable {

    private static final long serialVersionUID = 819723629423053543L;
    /**
     * userId, studentNo and userName together form this record's identity in equals and hashCode;
     * every other field, scores and counts included, is ignored there.
     */
    long userId;
    float avgScore;
    int checkWrongScore;
    float scoreCount;
    int correctTimes;
    String userName;
    int randomDoTimes;
    int unEmendTimes;
    int delayTimes;
    int emendTopics;
    String studentNo;
    /**
     * Join key read by StudentPerformanceGradeTable's to-many relation; a record whose classId
     * differs from that table's classId is not returned by its getStuWorkStatics.
     */
    long classId;
    long schoolId;
    int wrongTopics;
    int topicNum;
    /**
     * 作业次数
     */
    int workCount;
    int haveEmendTopics;

    int randomCheckTimes;

    int handInTimes;

    int duplicateDoTimes;

    int focusOn;

    String gradeTrend;
    String avgScores;
    long avgCostTime;
    long costTimeCount;
    int riseNum;
    long classAvgCostTime;


    public long getAvgCostTime() {
        return avgCostTime;
    }

    public void setAvgCostTime(long avgCostTime) {
        this.avgCostTime = avgCostTime;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getCheckWrongScore() {
        return checkWrongScore;
    }

    public void setCheckWrongScore(int checkWrongScore) {
        this.checkWrongScore = checkWrongScore;
    }

    public int getCorrectTimes() {
        return correctTimes;
    }

    public void setCorrectTimes(int correctTimes) {
        this.correctTimes = correctTimes;
    }

    public long getCostTimeCount() {
        return costTimeCount;
    }

    public void setCostTimeCount(long costTimeCount) {
        this.costTimeCount = costTimeCount;
    }

    public int getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(int delayTimes) {
        this.delayTimes = delayTimes;
    }

    public int getDuplicateDoTimes() {
        return duplicateDoTimes;
    }

    public void setDuplicateDoTimes(int duplicateDoTimes) {
        this.duplicateDoTimes = duplicateDoTimes;
    }

    public int getEmendTopics() {
        return emendTopics;
    }

    public void setEmendTopics(int emendTopics) {
        this.emendTopics = emendTopics;
    }

    public int getFocusOn() {
        return focusOn;
    }

    public void setFocusOn(int focusOn) {
        this.focusOn = focusOn;
    }

    public int getUnEmendTimes() {
        return unEmendTimes;
    }

    public void setUnEmendTimes(int unEmendTimes) {
        this.unEmendTimes = unEmendTimes;
    }

    public String getGradeTrend() {
        return gradeTrend;
    }

    public void setGradeTrend(String gradeTrend) {
        this.gradeTrend = gradeTrend;
    }

    public int getHandInTimes() {
        return handInTimes;
    }

    public void setHandInTimes(int handInTimes) {
        this.handInTimes = handInTimes;
    }

    public int getHaveEmendTopics() {
        return haveEmendTopics;
    }

    public void setHaveEmendTopics(int haveEmendTopics) {
        this.haveEmendTopics = haveEmendTopics;
    }

    public int getRandomCheckTimes() {
        return randomCheckTimes;
    }

    public void setRandomCheckTimes(int randomCheckTimes) {
        this.randomCheckTimes = randomCheckTimes;
    }

    public int getRandomDoTimes() {
        return randomDoTimes;
    }

    public void setRandomDoTimes(int randomDoTimes) {
        this.randomDoTimes = randomDoTimes;
    }

    public String getAvgScores() {
        return avgScores;
    }

    public void setAvgScores(String avgScores) {
        this.avgScores = avgScores;
    }

    public long getClassAvgCostTime() {
        return classAvgCostTime;
    }

    public void setClassAvgCostTime(long classAvgCostTime) {
        this.classAvgCostTime = classAvgCostTime;
    }

    public int getRiseNum() {
        return riseNum;
    }

    public void setRiseNum(int riseNum) {
        this.riseNum = riseNum;
    }

    public float getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(float scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public int getWrongTopics() {
        return wrongTopics;
    }

    public void setWrongTopics(int wrongTopics) {
        this.wrongTopics = wrongTopics;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Two records are equal when userId matches and studentNo and userName are each equal or both
     * null; for example, two records for user 7 with the same number and name but different
     * avgScore values count as one entry in a HashSet and match each other in List.remove.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StudentWorkStatics)) return false;

        StudentWorkStatics that = (StudentWorkStatics) o;

        if (userId != that.userId) return false;
        if (studentNo != null ? !studentNo.equals(that.studentNo) : that.studentNo != null)
            return false;
        return userName != null ? userName.equals(that.userName) : that.userName == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit userId into an int by XOR of its high and low halves, then mixes in the
        // two strings with the usual 31 multiplier, using 0 for null so the hash stays consistent
        // with equals.
        int result = (int) (userId ^ (userId >>> 32));
        result = 31 * result + (studentNo != null ? studentNo.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        return result;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    /**
     * 错题率（百分比），题目数为0时返回-1
     */
    public int getErrorRate(){
        // A topic count of 0 yields the sentinel -1 instead of dividing by zero, so callers must
        // treat a negative value as no data.
        if (topicNum == 0) return -1;
        // Integer division truncates: 3 wrong out of 7 topics gives 300 / 7 = 42, not 43. The
        // multiplication by 100 is done in int, so wrongTopics above 21474836 overflows before the
        // division.
        return (wrongTopics * 100) / topicNum;
    }

    public String getErrorRateStr(){
        // Returns the placeholder "---" when there are no topics, so the divide helper is never
        // called with a zero divisor.
        if (topicNum == 0) return "---";
        // Both counts are passed to BigDecimalUtil's divide as decimal strings together with the
        // argument 2, and the result is concatenated with an empty string to make it a String;
        // unlike getErrorRate, no factor of 100 is applied here.
        return BigDecimalUtil.INSTANCE.divide(wrongTopics + "", topicNum + "", 2) + "";
    }

}
