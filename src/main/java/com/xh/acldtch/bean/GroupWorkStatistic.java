/*
 * Holds one group's statistics for a single work: scores, counts of emended, checked and redone
 * work, pass rates, late hand-ins, and the per-student statistics list. It is serializable, and
 * almost all members are plain accessors. getAllNoCorrected is the only one that computes a value,
 * by scanning the student list. correctedHalf can be read through both isCorrectedHalf and
 * getCorrectedHalf.
 */
package com.xh.acldtch.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 学生组作业统计实体类
 */

public class GroupWorkStatistic implements Serializable {
    /**
     * Earlier serialized instances stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = 471265999553354732L;
    private String workId;

    /**
     * A primitive long that defaults to 0 until set.
     */
    private long groupId;//组ID

    private float avgScore;//平均分

    private int emendNum;//被改人数
    private int microCourseNum;//补课人数
    private int showBoardNum;//晒板书次数
    /**
     * A long stored as given. No conversion happens here.
     */
    private long serverTime;

    private int randomCheckNum;//抽测人数
    private int unCorrectEmendNum;//未订正被改人数
    private int unEmendNum;//未被改人数
    /**
     * Held as a long, while the other averages here are floats.
     */
    private long avgCostTime;//平均耗时
    private float avgWrongTopic;//平均错题数
    private int randomDoNum;//随机做练习/补练
    private int duplicateNum;//作业重做
    private boolean correctedHalf;//是否批改一半
    private float avgCheckScore;//抽测平均分
    /**
     * May be null. The getter returns the stored list itself, and getAllNoCorrected reads it
     * directly.
     */
    private List<StudentWorkStatistic> workStatisticDtos;
    private int groupType;//班级组类型
    /**
     * passRate and redoPassRate are doubles, while the score averages are floats.
     */
    private double passRate;//通过率
    private float redoAvgScore;//重做平均分
    private double redoPassRate;//重做通過率
    private int lateHandInCount;//迟交人数

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getEmendNum() {
        return emendNum;
    }

    public void setEmendNum(int emendNum) {
        this.emendNum = emendNum;
    }

    public int getMicroCourseNum() {
        return microCourseNum;
    }

    public void setMicroCourseNum(int microCourseNum) {
        this.microCourseNum = microCourseNum;
    }

    public int getShowBoardNum() {
        return showBoardNum;
    }

    public void setShowBoardNum(int showBoardNum) {
        this.showBoardNum = showBoardNum;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getRandomCheckNum() {
        return randomCheckNum;
    }

    public void setRandomCheckNum(int randomCheckNum) {
        this.randomCheckNum = randomCheckNum;
    }

    public int getUnCorrectEmendNum() {
        return unCorrectEmendNum;
    }

    public void setUnCorrectEmendNum(int unCorrectEmendNum) {
        this.unCorrectEmendNum = unCorrectEmendNum;
    }

    public int getUnEmendNum() {
        return unEmendNum;
    }

    public void setUnEmendNum(int unEmendNum) {
        this.unEmendNum = unEmendNum;
    }

    public long getAvgCostTime() {
        return avgCostTime;
    }

    public void setAvgCostTime(long avgCostTime) {
        this.avgCostTime = avgCostTime;
    }

    public float getAvgWrongTopic() {
        return avgWrongTopic;
    }

    public void setAvgWrongTopic(float avgWrongTopic) {
        this.avgWrongTopic = avgWrongTopic;
    }

    public int getRandomDoNum() {
        return randomDoNum;
    }

    public void setRandomDoNum(int randomDoNum) {
        this.randomDoNum = randomDoNum;
    }

    public int getDuplicateNum() {
        return duplicateNum;
    }

    public void setDuplicateNum(int duplicateNum) {
        this.duplicateNum = duplicateNum;
    }

    public boolean isCorrectedHalf() {
        return correctedHalf;
    }

    public void setCorrectedHalf(boolean correctedHalf) {
        this.correctedHalf = correctedHalf;
    }

    public float getAvgCheckScore() {
        return avgCheckScore;
    }

    public void setAvgCheckScore(float avgCheckScore) {
        this.avgCheckScore = avgCheckScore;
    }

    public List<StudentWorkStatistic> getWorkStatisticDtos() {
        return workStatisticDtos;
    }

    public void setWorkStatisticDtos(List<StudentWorkStatistic> workStatisticDtos) {
        this.workStatisticDtos = workStatisticDtos;
    }

    /**
     * Returns the same field as isCorrectedHalf.
     */
    public boolean getCorrectedHalf() {
        return correctedHalf;
    }

    public int getGroupType() {

        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public double getPassRate() {
        return passRate;
    }

    public void setPassRate(double passRate) {
        this.passRate = passRate;
    }

    /**
     * Returns false when Utils.isListEmpty reports the list as empty. So a group with no students
     * is not reported as all uncorrected.
     */
    public boolean getAllNoCorrected() {
        AppMethodBeat.i(25344);
        if (Utils.isListEmpty(workStatisticDtos)) {
            // Each return has its own AppMethodBeat.o with the same id as the i call, which keeps
            // the trace's entry and exit paired.
            AppMethodBeat.o(25344);
            return false;
        }

        // Stops at the first student whose correct state is above 0 and returns false. For
        // example, states [0, 0, 1] return false at the third entry, while [0, 0] returns true. A
        // null entry would throw NullPointerException.
        for (int i = 0; i < workStatisticDtos.size(); i++) {
            StudentWorkStatistic studentWorkStatistic = workStatisticDtos.get(i);
            if (studentWorkStatistic.getCorrectState() > 0) {
                AppMethodBeat.o(25344);
                return false;
            }
        }
        AppMethodBeat.o(25344);
        return true;
    }

    public float getRedoAvgScore() {
        return redoAvgScore;
    }

    public void setRedoAvgScore(float redoAvgScore) {
        this.redoAvgScore = redoAvgScore;
    }

    public double getRedoPassRate() {
        return redoPassRate;
    }

    public void setRedoPassRate(double redoPassRate) {
        this.redoPassRate = redoPassRate;
    }

    public int getLateHandInCount() {
        return lateHandInCount;
    }

    public void setLateHandInCount(int lateHandInCount) {
        this.lateHandInCount = lateHandInCount;
    }
}
