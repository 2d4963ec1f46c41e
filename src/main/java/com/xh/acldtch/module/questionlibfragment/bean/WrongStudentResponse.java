package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Server answer; the fields its callers read.
 */
public class WrongStudentResponse implements Serializable {
    private String studentId;
    private String studentName;
    private String wrongQuestionDTOList;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getWrongQuestionDTOList() {
        return wrongQuestionDTOList;
    }

    public void setWrongQuestionDTOList(String wrongQuestionDTOList) {
        this.wrongQuestionDTOList = wrongQuestionDTOList;
    }
}
