/*
 * Holds the clazz, school and teacher ids and names, a subject, grade, enrollYear and a checked
 * flag, with two accessors that read the same flag.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "Grade_Table_Group"; the columns and accessors are the ones GradeTableGroupDao reads and writes.
 */
public class GradeTableGroup {
    /**
     * The three ids are primitive longs, so an unset id reads 0 rather than null.
     */
    private long clazzId;
    private String subject;
    private long schoolId;
    private long teacherId;
    private String schoolName;
    private String clazzName;
    /**
     * grade and enrollYear are ints that read 0 until set, while subject is a String that reads
     * null.
     */
    private int grade;
    private int enrollYear;
    /**
     * Starts false and is read by both getChecked and isChecked.
     */
    private boolean checked;

    public GradeTableGroup() {
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getEnrollYear() {
        return enrollYear;
    }

    public void setEnrollYear(int enrollYear) {
        this.enrollYear = enrollYear;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the same field as getChecked, so the two can never disagree after setChecked.
     */
    public boolean isChecked() {
        return checked;
    }
}
