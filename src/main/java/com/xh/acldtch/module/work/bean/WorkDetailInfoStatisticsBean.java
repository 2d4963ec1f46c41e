/*
 * Holds class-level statistics for a work: the average score, counts of submitted, unsubmitted and
 * uncorrected students, and the per-student WorkDetailStudentBean list. Nothing here derives the
 * counts from the list, so totals and list agree only if whoever fills them keeps them consistent.
 */
package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
import java.util.List;

public class WorkDetailInfoStatisticsBean implements Serializable {
    private static final long serialVersionUID = -6477355421878579957L;

    /**
     * Stored as float, while the per-student scores in WorkDetailStudentBean are double.
     */
    private float average;
    private int noSubmitPerson;
    private int submitPerson;
    private int noCorrect;
    /**
     * Null until set; the getter returns it without creating an empty list.
     */
    private List<WorkDetailStudentBean> scanWorkInfoStatisticsListDTOList;//班级学生列表

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public int getNoSubmitPerson() {
        return noSubmitPerson;
    }

    public void setNoSubmitPerson(int noSubmitPerson) {
        this.noSubmitPerson = noSubmitPerson;
    }

    public int getSubmitPerson() {
        return submitPerson;
    }

    public void setSubmitPerson(int submitPerson) {
        this.submitPerson = submitPerson;
    }

    public int getNoCorrect() {
        return noCorrect;
    }

    public void setNoCorrect(int noCorrect) {
        this.noCorrect = noCorrect;
    }

    public List<WorkDetailStudentBean> getScanWorkInfoStatisticsListDTOList() {
        return scanWorkInfoStatisticsListDTOList;
    }

    public void setScanWorkInfoStatisticsListDTOList(List<WorkDetailStudentBean> scanWorkInfoStatisticsListDTOList) {
        this.scanWorkInfoStatisticsListDTOList = scanWorkInfoStatisticsListDTOList;
    }

}
