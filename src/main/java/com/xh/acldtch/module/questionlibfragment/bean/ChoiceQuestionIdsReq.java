/*
 * Serializable query body whose accessors store and return each value as given, keeping collection
 * references rather than copying them.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Body of the wrong-question id query: the teacher, the questions, works and exams chosen, a
 * search text and the students.
 */
public class ChoiceQuestionIdsReq implements Serializable {
    /**
     * Primitive long, so an unset teacher id is sent as 0.
     */
    private long teacherId;
    /**
     * A Set rather than a List despite its name, so duplicate question ids collapse before
     * sending.
     */
    private Set<String> questionIdList;
    /**
     * Work and exam ids are Lists, so unlike the question ids they keep their order and can hold
     * duplicates.
     */
    private List<String> workIds;
    private List<String> examIds;
    private String keywords;
    /**
     * Boxed Longs in a Set; null until a caller sets it.
     */
    private Set<Long> studentIds;

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public Set<String> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(Set<String> questionIdList) {
        this.questionIdList = questionIdList;
    }

    public List<String> getWorkIds() {
        return workIds;
    }

    public void setWorkIds(List<String> workIds) {
        this.workIds = workIds;
    }

    public List<String> getExamIds() {
        return examIds;
    }

    public void setExamIds(List<String> examIds) {
        this.examIds = examIds;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Set<Long> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(Set<Long> studentIds) {
        this.studentIds = studentIds;
    }
}
