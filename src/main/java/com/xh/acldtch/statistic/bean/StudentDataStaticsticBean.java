/*
 * Bundles what the per-student statistics carry: the student's name and id, the work ids, a start
 * and end time as longs, the fromGradeTable flag, and a nested DataBean. The whole object
 * serializes as long as the nested DataBean, itself Serializable, and the list implementation do
 * too.
 */
package com.xh.acldtch.statistic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class StudentDataStaticsticBean implements Serializable {
    private String studentName;
    private long studentId;
    private List<String> workIds;
    private long startTime;
    private long endTime;
    private boolean fromGradeTable;
    /**
     * Held by reference; a null DataBean serializes as null.
     */
    private DataBean dataBean;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public List<String> getWorkIds() {
        return workIds;
    }

    public void setWorkIds(List<String> workIds) {
        this.workIds = workIds;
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

    public boolean isFromGradeTable() {
        return fromGradeTable;
    }

    public void setFromGradeTable(boolean fromGradeTable) {
        this.fromGradeTable = fromGradeTable;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
