/*
 * Serializable holder of a student work id, a question id and an int index, with plain getters and
 * setters and no logic; both ids are null and index is 0 until set.
 */
package com.pribelio.widget.question.bean;

import java.io.Serializable;

public class ReviseState implements Serializable {

    private static final long serialVersionUID = -1L;

    private String studentWorkId;
    private String questionId;
    private int index;

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
