/*
 * Holds one comparison of a standard answer with a student's answer together with its
 * CompareResult, as a plain mutable row with a no-argument constructor and a getter and setter per
 * column.
 */
package com.xh.acldtch.module.work.bean;

import com.pribelio.component.base.bean.CompareResult;

/**
 * Row of table "ComparisonResult"; the columns and accessors are the ones ComparisonResultDao reads and writes.
 */
public class ComparisonResult {
    /**
     * Boxed Long, so it can stay null, unlike a primitive; the other three fields are references
     * too and start as null.
     */
    private Long id;
    private CompareResult result;
    private String standardAnswer;
    private String studentAnswer;

    public ComparisonResult() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CompareResult getResult() {
        return result;
    }

    public void setResult(CompareResult result) {
        this.result = result;
    }

    public String getStandardAnswer() {
        return standardAnswer;
    }

    public void setStandardAnswer(String standardAnswer) {
        this.standardAnswer = standardAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }
}
