/*
 * Stores one answer slot's class-wide counts and identifiers as a serializable bean. Each counter
 * has its own setter and none is computed from another, so after one count changes the others keep
 * their old values until they are set too. The attached stemData is a QTResultEntity and is
 * serialized along with the counts.
 */
package com.xh.questiontype.bean;

import java.io.Serializable;

/**
 * Class statistics of one answer slot: how many answered right or wrong, and how many revisions are still to make or to check.
 */
public class QTStatisticsEntity implements Serializable {
    /**
     * Fixed at 1L so earlier serialized statistics stay readable while fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private int num;
    private String topicId;
    private String studentWorkId;
    private int inputType;
    /**
     * Total, right and wrong counts are independent ints. Nothing here checks that right plus
     * wrong stays within the total, or that any count is nonnegative.
     */
    private int totalAnswerCount;
    private int rightAnswerCount;
    private int wrongAnswerCount;
    private int unCorrectCount;
    private int noReviseCount;
    /**
     * Every counter starts at 0, which a reader cannot tell apart from a real count of zero.
     */
    private int noCorrectReviseCount;
    /**
     * Plain ints, not booleans; this class gives their values no meaning.
     */
    private int teacherProof;
    private int studentProof;
    /**
     * Null until set and held by reference, so a QTResultEntity shared with another holder shows
     * changes in both.
     */
    private QTResultEntity stemData;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getTotalAnswerCount() {
        return totalAnswerCount;
    }

    public void setTotalAnswerCount(int totalAnswerCount) {
        this.totalAnswerCount = totalAnswerCount;
    }

    public int getRightAnswerCount() {
        return rightAnswerCount;
    }

    public void setRightAnswerCount(int rightAnswerCount) {
        this.rightAnswerCount = rightAnswerCount;
    }

    public int getWrongAnswerCount() {
        return wrongAnswerCount;
    }

    public void setWrongAnswerCount(int wrongAnswerCount) {
        this.wrongAnswerCount = wrongAnswerCount;
    }

    public int getUnCorrectCount() {
        return unCorrectCount;
    }

    public void setUnCorrectCount(int unCorrectCount) {
        this.unCorrectCount = unCorrectCount;
    }

    public int getNoReviseCount() {
        return noReviseCount;
    }

    public void setNoReviseCount(int noReviseCount) {
        this.noReviseCount = noReviseCount;
    }

    public int getNoCorrectReviseCount() {
        return noCorrectReviseCount;
    }

    public void setNoCorrectReviseCount(int noCorrectReviseCount) {
        this.noCorrectReviseCount = noCorrectReviseCount;
    }

    public int getTeacherProof() {
        return teacherProof;
    }

    public void setTeacherProof(int teacherProof) {
        this.teacherProof = teacherProof;
    }

    public int getStudentProof() {
        return studentProof;
    }

    public void setStudentProof(int studentProof) {
        this.studentProof = studentProof;
    }

    public QTResultEntity getStemData() {
        return stemData;
    }

    public void setStemData(QTResultEntity stemData) {
        this.stemData = stemData;
    }
}
