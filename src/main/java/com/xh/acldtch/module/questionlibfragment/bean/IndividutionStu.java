/*
 * Holds one student's entry in a personalized homework: id, name, source class id and two lists of
 * question position strings. PersonalizedJobDetailsViewHolder reads the name and both lists to
 * build a student row, summing the list sizes and joining each list into text.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.util.List;

public class IndividutionStu {

    private long stuId;
    private String stuName;
    private long fromClassId;
    /**
     * Both lists are stored and returned by reference and may be null. The viewholder treats a
     * null list as having no positions.
     */
    private List<String> allDoPositions;
    private List<String> wrongDoPositions;

    public long getStuId() {
        return stuId;
    }

    public void setStuId(long stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public long getFromClassId() {
        return fromClassId;
    }

    public void setFromClassId(long fromClassId) {
        this.fromClassId = fromClassId;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public List<String> getAllDoPositions() {
        return allDoPositions;
    }

    public void setAllDoPositions(List<String> allDoPositions) {
        this.allDoPositions = allDoPositions;
    }

    public List<String> getWrongDoPositions() {
        return wrongDoPositions;
    }

    public void setWrongDoPositions(List<String> wrongDoPositions) {
        this.wrongDoPositions = wrongDoPositions;
    }
}
