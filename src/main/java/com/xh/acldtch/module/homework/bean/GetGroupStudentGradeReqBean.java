/*
 * Collects the filters of a group grade request: teacher, school and class ids, a start and an end
 * time, a set of work ids, a joinExam int and a map of doubles keyed by string. Setters store the
 * values as given, without range or order checks.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Request body; the fields its callers set.
 */
public class GetGroupStudentGradeReqBean implements Serializable {
    private long teacherId;
    private int schoolId;
    private long classId;
    /**
     * Plain long values; nothing here makes sure that startTime is not after endTime.
     */
    private long startTime;
    private long endTime;
    /**
     * Declared as an ArrayList despite its name, so duplicates are kept and the order is the
     * caller's.
     */
    private ArrayList<String> workIdSet;
    private int joinExam;
    /**
     * The values are boxed Double, so a key may map to null.
     */
    private Map<String, Double> openMap;

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ArrayList<String> getWorkIdSet() {
        return workIdSet;
    }

    public void setWorkIdSet(ArrayList<String> workIdSet) {
        this.workIdSet = workIdSet;
    }

    public int getJoinExam() {
        return joinExam;
    }

    public void setJoinExam(int joinExam) {
        this.joinExam = joinExam;
    }

    public Map<String, Double> getOpenMap() {
        return openMap;
    }

    public void setOpenMap(Map<String, Double> openMap) {
        this.openMap = openMap;
    }
}
