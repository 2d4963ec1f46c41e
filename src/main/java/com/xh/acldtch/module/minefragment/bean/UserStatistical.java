/*
 * Serializable record of a class: its id, its name, a count and a list of StudentSet entries. Each
 * accessor stores or returns the value as given, without validation.
 */
package com.xh.acldtch.module.minefragment.bean;

import com.xh.acldtch.bean.StudentSet;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class UserStatistical implements Serializable {
    private long classId;
    private String className;
    /**
     * Stored on its own, so nothing here ties it to the size of the list.
     */
    private int number;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show through
     * the getter. The field is null until set.
     */
    private List<StudentSet> userStatisticalDtos;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<StudentSet> getUserStatisticalDtos() {
        return userStatisticalDtos;
    }

    public void setUserStatisticalDtos(List<StudentSet> userStatisticalDtos) {
        this.userStatisticalDtos = userStatisticalDtos;
    }
}
