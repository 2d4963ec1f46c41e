/*
 * Holds one student's submission for a work: ids, name, state, score, submit time, a followed flag
 * and the list of scanned topics. compareTo orders works by the followed flag alone and ignores
 * every other field. clone gives a field-by-field copy. hasStuExhibition scans the topics for one
 * marked for display.
 */
package com.xh.acldtch.module.answersheet.bean;

import java.util.List;

public class SheetStudentWork implements Comparable, Cloneable {
    /**
     * Ids and name default to empty strings rather than null; the other object fields start out
     * null.
     */
    private String studentWorkId = "";
    private String workId = "";
    private long studentId;
    private String studentName = "";
    private int state;
    private boolean attention; //是否关注
    private double score; //分数
    private String submitUrl;
    private long updateTime; //提交时间
    private String classIds;

    /**
     * A clone shares this list with the original, since clone copies fields without copying the
     * list.
     */
    private List<StuScanTopics> studentScanWorkBeanList;


    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the same field as isAttention.
     */
    public boolean getAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public boolean isAttention() {
        return attention;
    }

    public List<StuScanTopics> getStudentScanWorkBeanList() {
        return studentScanWorkBeanList;
    }

    public void setStudentScanWorkBeanList(List<StuScanTopics> studentScanWorkBeanList) {
        this.studentScanWorkBeanList = studentScanWorkBeanList;
    }

    /**
     * Raw Comparable, so the argument is cast; any object that is not a SheetStudentWork throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareTo((SheetStudentWork) o);
    }

    /**
     * A followed work compares greater than an unfollowed one, so an ascending sort puts
     * unfollowed works first; two works with the same flag compare equal, and a stable sort keeps
     * their order; a null argument throws NullPointerException.
     */
    public int compareTo(SheetStudentWork work) {
        if (isAttention()) {
            if (work.isAttention()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (work.isAttention()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }


    @Override
    public String toString() {
        return "SheetStudentWork{" +
                "studentWorkId='" + studentWorkId + '\'' +
                ", workId='" + workId + '\'' +
                ", studentId=" + studentId +
                ", studentName='" + studentName + '\'' +
                ", state=" + state +
                ", attention=" + attention +
                ", score=" + score +
                ", submitUrl=" + submitUrl +
                ", updateTime=" + updateTime +
                ", studentScanWorkBeanList=" + studentScanWorkBeanList +
                ", classIds='" + classIds + '\'' +
                '}';
    }

    /**
     * Object.clone copies each field, so the copy shares the topic list and its StuScanTopics;
     * null comes back only if cloning throws, which implementing Cloneable prevents.
     */
    @Override
    public SheetStudentWork clone() {
        SheetStudentWork studentWork = null;
        try {
            studentWork = (SheetStudentWork) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return studentWork;
    }

    /**
     * 是否有作答被设为展示
     */
    public boolean hasStuExhibition() {
        // A null list means no exhibition; the scan stops at the first topic marked for display.
        if (studentScanWorkBeanList != null) {
            for (StuScanTopics topics : studentScanWorkBeanList) {
                if (topics.isExhibition()) {
                    return true;
                }
            }
        }
        return false;
    }
}
