/*
 * Serializable holder for one answer position, identified by topicNo, index and threeIndex. It
 * carries a proof value, the student answer, the teacher correction, their paths, two handwriting
 * strings and answer photos. getKey joins the three position numbers into one string key.
 */
package com.xh.acldtch.module.answersheet.bean;

import com.xh.acldlib.sheet.bean.SheetPhotoInfo;

import java.io.Serializable;
import java.util.List;

public class SheetTopicMinBranchBean implements Serializable {
    /**
     * Fixed so serialized instances still deserialize after compatible class changes; changing it
     * makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 736843479005539505L;
    private int topicNo;
    private int index;
    private int threeIndex;
    private int proof;
    private String stuAnswer;
    private String teaCorrect;
    private String stuAnswerPath;
    private String teaCorrectPath;
    private String stuHw;
    private String tchHw;
    /**
     * The elements must be serializable for this bean to serialize, or writing it throws
     * NotSerializableException.
     */
    private List<SheetPhotoInfo> answerPhotos;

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

    public int getProof() {
        return proof;
    }

    public void setProof(int proof) {
        this.proof = proof;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public String getTeaCorrect() {
        return teaCorrect;
    }

    public void setTeaCorrect(String teaCorrect) {
        this.teaCorrect = teaCorrect;
    }

    public String getStuAnswerPath() {
        return stuAnswerPath;
    }

    public void setStuAnswerPath(String stuAnswerPath) {
        this.stuAnswerPath = stuAnswerPath;
    }

    public String getTeaCorrectPath() {
        return teaCorrectPath;
    }

    public void setTeaCorrectPath(String teaCorrectPath) {
        this.teaCorrectPath = teaCorrectPath;
    }

    public String getStuHw() {
        return stuHw;
    }

    public void setStuHw(String stuHw) {
        this.stuHw = stuHw;
    }

    public String getTchHw() {
        return tchHw;
    }

    public void setTchHw(String tchHw) {
        this.tchHw = tchHw;
    }

    public List<SheetPhotoInfo> getAnswerPhotos() {
        return answerPhotos;
    }

    public void setAnswerPhotos(List<SheetPhotoInfo> answerPhotos) {
        this.answerPhotos = answerPhotos;
    }

    /**
     * Instance form of the static key, built from this bean's own position.
     */
    public String getKey() {
        return getKey(topicNo, index, threeIndex);
    }

    /**
     * Joins the three numbers with underscores, so topic 3, index 1, threeIndex 0 gives "3_1_0";
     * equal positions always give equal keys, so the string can serve as a map key for a position.
     */
    public static String getKey(int topicNo, int index, int threeIndex) {
        return topicNo + "_" + index + "_" + threeIndex;
    }
}
