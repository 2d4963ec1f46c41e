/*
 * Serializable holder of two ready-made display strings, a subject line and a start-date text,
 * which it stores and returns without formatting; both are null until set.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class ExamShowInfoBean implements Serializable {
    private String subjectInfo;
    private String startDateText;

    public String getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(String subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    public String getStartDateText() {
        return startDateText;
    }

    public void setStartDateText(String startDateText) {
        this.startDateText = startDateText;
    }
}
