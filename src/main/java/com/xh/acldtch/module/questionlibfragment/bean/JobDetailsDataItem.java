/*
 * Holds one entry of a job-details list: an int type fixed at construction, plus a student count
 * and an optional group or student payload that callers set afterwards and read back unchanged.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

public class JobDetailsDataItem {

    private final int type;

    private IndividutionGroup mIndividutionGroup;

    private IndividutionStu mIndividutionStu;

    private int studentCount;

    /**
     * The type is final, so an entry's kind cannot change after creation, while the count stays 0
     * and the two payloads stay null until their setters run.
     */
    public JobDetailsDataItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public IndividutionGroup getIndividutionGroup() {
        return mIndividutionGroup;
    }

    public void setIndividutionGroup(IndividutionGroup individutionGroup) {
        mIndividutionGroup = individutionGroup;
    }

    public IndividutionStu getIndividutionStu() {
        return mIndividutionStu;
    }

    public void setIndividutionStu(IndividutionStu individutionStu) {
        mIndividutionStu = individutionStu;
    }
}
