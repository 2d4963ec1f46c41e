/*
 * Gathers a batch correction request for one topic: the work, user, scene and class it belongs to,
 * the correction types, and the student ids split into right, wrong, empty and not-correct lists.
 * It is Serializable so the whole request can travel through Java serialization. No
 * serialVersionUID is declared, so the runtime computes one from the class shape, and adding or
 * removing fields changes it.
 */
package com.xh.acldtch.module.answersheet.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ScaleSheetJoinBean implements Serializable {

    /**
     * 提交批量标记
     */
    private String workId;
    /**
     * 题号
     */
    private int topicNo;
    /**
     * 申请批量用户
     */
    private int userId;
    /**
     * 申请批量场景
     */
    private int scene;
    /**
     * 批量类型
     */
    private int correctType;
    /**
     * 全不对批量描述
     */
    private int allCorrectType;
    /**
     * 班级id
     */
    private long classId;
    /**
     * 对 stuId集合
     */
    private ArrayList<Integer> rightStuIds;
    /**
     * 错 stuId集合
     */
    private ArrayList<Integer> wrongStuIds;
    /**
     * 空 stuId集合
     */
    private ArrayList<Integer> emptyStuIds;
    /**
     * 全不对 stuId集合
     */
    private ArrayList<Integer> noCorrectStuIds;
    /**
     * 是否考试试卷
     */
    private boolean isExamSheet;
    /**
     * The three index ints below default to 0, so an unset index cannot be told apart from a real
     * index of 0.
     */
    private boolean isSurportSmallTopic;
    private int sonIndex;
    private int threeIndex;
    private int fourIndex;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getCorrectType() {
        return correctType;
    }

    public void setCorrectType(int correctType) {
        this.correctType = correctType;
    }

    public int getAllCorrectType() {
        return allCorrectType;
    }

    public void setAllCorrectType(int allCorrectType) {
        this.allCorrectType = allCorrectType;
    }

    /**
     * Class ids are long while the student ids in the lists are Integer, so the two are not
     * interchangeable.
     */
    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    /**
     * The list getters return the stored lists themselves, so a caller that adds or removes ids
     * changes this request.
     */
    public ArrayList<Integer> getRightStuIds() {
        return rightStuIds;
    }

    /**
     * Setters keep the given list reference; a null list stays null and is not replaced with an
     * empty one.
     */
    public void setRightStuIds(ArrayList<Integer> rightStuIds) {
        this.rightStuIds = rightStuIds;
    }

    public ArrayList<Integer> getWrongStuIds() {
        return wrongStuIds;
    }

    public void setWrongStuIds(ArrayList<Integer> wrongStuIds) {
        this.wrongStuIds = wrongStuIds;
    }

    public ArrayList<Integer> getEmptyStuIds() {
        return emptyStuIds;
    }

    public void setEmptyStuIds(ArrayList<Integer> emptyStuIds) {
        this.emptyStuIds = emptyStuIds;
    }

    public ArrayList<Integer> getNoCorrectStuIds() {
        return noCorrectStuIds;
    }

    public void setNoCorrectStuIds(ArrayList<Integer> noCorrectStuIds) {
        this.noCorrectStuIds = noCorrectStuIds;
    }

    public boolean isExamSheet() {
        return isExamSheet;
    }

    /**
     * The boolean setters drop the is prefix, pairing with the isExamSheet and isSurportSmallTopic
     * getters.
     */
    public void setExamSheet(boolean examSheet) {
        isExamSheet = examSheet;
    }

    public boolean isSurportSmallTopic() {
        return isSurportSmallTopic;
    }

    public void setSurportSmallTopic(boolean surportSmallTopic) {
        isSurportSmallTopic = surportSmallTopic;
    }

    public int getSonIndex() {
        return sonIndex;
    }

    public void setSonIndex(int sonIndex) {
        this.sonIndex = sonIndex;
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
}
