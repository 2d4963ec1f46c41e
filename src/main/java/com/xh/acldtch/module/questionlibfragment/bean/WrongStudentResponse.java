package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A student's wrong questions in the chosen works, as the wrong-question query answers them: the
 * student and the questions they got wrong.
 */
public class WrongStudentResponse implements Serializable {
    private long studentId;
    private String studentName;
    private List<WrongTopicsList> wrongQuestionDTOList;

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

    public List<WrongTopicsList> getWrongQuestionDTOList() {
        return wrongQuestionDTOList;
    }

    public void setWrongQuestionDTOList(List<WrongTopicsList> wrongQuestionDTOList) {
        this.wrongQuestionDTOList = wrongQuestionDTOList;
    }
}
