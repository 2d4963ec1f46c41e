/*
 * Carries one scanned homework record: identifiers, hand-in and corrected counts, total score,
 * version, the per-student works and a map of board topics. Accessors store and return values as
 * given, and the int overload of setIgnoreCaseState is the only conversion.
 */
package com.xh.acldtch.module.answersheet.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class StudentScanWorkBean {

    private Long id;
    private int type;
    private int correctNum;  //已经批改数
    private int handIn;
    private String scanWorkId;    //唯一标识
    private long serverTime;
    private int totalScore;
    private String workId; //原始workId
    private int workVersion; //作业版本
    private List<SheetStudentWork> stuWorkList;
    /**
     * Defaults to true, so case is ignored until a setter changes it; getIgnoreCaseState and
     * isIgnoreCaseState both read this field.
     */
    private boolean ignoreCaseState = true; //是否忽略大小写  true 是     false 否

    /**
     * Stays null until setShowBoardBeansMap is called, so readers must handle null; toString
     * leaves it out.
     */
    private Map<String, SheetShowBoardTopicBean> showBoardBeansMap = null; //板书题目集合

    public StudentScanWorkBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getHandIn() {
        return handIn;
    }

    public void setHandIn(int handIn) {
        this.handIn = handIn;
    }

    public String getScanWorkId() {
        return scanWorkId;
    }

    public void setScanWorkId(String scanWorkId) {
        this.scanWorkId = scanWorkId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public void setWorkVersion(int workVersion) {
        this.workVersion = workVersion;
    }

    public List<SheetStudentWork> getStuWorkList() {
        return stuWorkList;
    }

    public void setStuWorkList(List<SheetStudentWork> stuWorkList) {
        this.stuWorkList = stuWorkList;
    }

    public boolean getIgnoreCaseState() {
        return ignoreCaseState;
    }

    /**
     * Maps a numeric flag: 0 becomes true (ignore case), and any other value, such as 1 or -1,
     * becomes false. The boolean overload below stores its argument directly.
     */
    public void setIgnoreCaseState(int ignoreCaseState) {
        this.ignoreCaseState = ignoreCaseState == 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field except showBoardBeansMap, and prints stuWorkList through the list's
        // toString, which uses each element's own toString.
        return "StudentScanWorkBean{" +
                "id=" + id +
                ", type=" + type +
                ", correctNum=" + correctNum +
                ", handIn=" + handIn +
                ", scanWorkId='" + scanWorkId + '\'' +
                ", serverTime=" + serverTime +
                ", totalScore=" + totalScore +
                ", workId='" + workId + '\'' +
                ", workVersion=" + workVersion +
                ", ignoreCaseState=" + ignoreCaseState +
                ", stuWorkList=" + stuWorkList +
                '}';
    }

    public void setIgnoreCaseState(boolean ignoreCaseState) {
        this.ignoreCaseState = ignoreCaseState;
    }


    public boolean isIgnoreCaseState() {
        return ignoreCaseState;
    }

    public Map<String, SheetShowBoardTopicBean> getShowBoardBeansMap() {
        return showBoardBeansMap;
    }

    public void setShowBoardBeansMap(Map<String, SheetShowBoardTopicBean> showBoardBeansMap) {
        this.showBoardBeansMap = showBoardBeansMap;
    }
}
