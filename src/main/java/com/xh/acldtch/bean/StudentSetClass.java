package com.xh.acldtch.bean;

/**
 * Row of table "StudentSetClass"; the columns and accessors are the ones StudentSetClassDao reads and writes.
 */
public class StudentSetClass {
    private long classId;
    private String className;
    private int number;

    public StudentSetClass() {
    }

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
}
