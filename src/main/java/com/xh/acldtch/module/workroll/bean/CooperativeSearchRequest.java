/*
 * A plain mutable holder for one page of a cooperative-group paper search; callers fill it through
 * the setters, and it is serialized whole. The primitive fields read 0 until set, so an unset page
 * or size goes out as 0, while name and subjectIdList stay null.
 */
package com.xh.acldtch.module.workroll.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Body of the cooperative-group paper search: the teacher and school, one page of size results,
 * the searched name and the subjects to search in.
 */
public class CooperativeSearchRequest implements Serializable {
    private int schoolId;
    private long teacherId;
    private int page;
    private int size;
    private String name;
    /**
     * Stored and returned by reference, so changes made to the list after setSubjectIdList show up
     * in this request.
     */
    private List<Integer> subjectIdList;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getSubjectIdList() {
        return subjectIdList;
    }

    public void setSubjectIdList(List<Integer> subjectIdList) {
        this.subjectIdList = subjectIdList;
    }
}
