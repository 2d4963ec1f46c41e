/*
 * Describes one class a work can be published to: ids, name, group type, answering and lecture
 * switches, student count, a lesson flag, and a checked flag for selecting the class to publish.
 * tableColKey is a composite key that genTableColKey builds from a work id and class id. The class
 * never fills that key by itself, so callers compute and set it.
 */
package com.xh.acldtch.module.work.bean;

import java.io.Serializable;

public class WorkInfoClassBean implements Serializable {
    private static final long serialVersionUID = -8169616613013676585L;

    /**
     * Composite key of the form workId_classId when built with genTableColKey; null until set.
     */
    private String tableColKey;
    private String workId = "";//作业id
    private int groupType;//班级的类型
    private long classId;//班级id
    private String className;//班级名称
    private int answerState;//是否开启作答
    private int lectureSwitchType;//讲题开关
    private int studentCount;//学生人数
    private int lesson;//是否已上课
    private boolean checked;//是否选中班级发布

    public String getTableColKey() {
        return tableColKey;
    }

    public void setTableColKey(String tableColKey) {
        this.tableColKey = tableColKey;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getAnswerState() {
        return answerState;
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    public int getLectureSwitchType() {
        return lectureSwitchType;
    }

    public void setLectureSwitchType(int lectureSwitchType) {
        this.lectureSwitchType = lectureSwitchType;
    }

    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Builds the key from the arguments, not from this object's fields, and stores nothing.
     * genTableColKey("w1", 42) returns "w1_42", and a null workId becomes "null_42" through string
     * concatenation.
     */
    public String genTableColKey(String workId, long classId) {
        return workId + "_" + classId;
    }

    @Override
    public String toString() {
        // studentCount and lesson are not included, so log output will not show them.
        return "WorkInfoClassBean{" +
                "tableColKey='" + tableColKey + '\'' +
                ", workId='" + workId + '\'' +
                ", classId=" + classId +
                ", className='" + className + '\'' +
                ", answerState=" + answerState +
                ", lectureSwitchType=" + lectureSwitchType +
                ", checked=" + checked +
                ", groupType=" + groupType +
                '}';
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }
}
