/*
 * Groups an int type with one student-set class and its list of student sets.
 */
package com.xh.acldtch.module.minefragment.bean;

import com.xh.acldtch.bean.StudentSet;
import com.xh.acldtch.bean.StudentSetClass;

import java.util.List;

public class StudentSetClassBean {
    private int type;
    private StudentSetClass mStudentSetClass;
    private List<StudentSet> mStudentSetList;

    /**
     * Leaves type at 0 and both references null until the setters run.
     */
    public StudentSetClassBean() {
    }

    /**
     * Stores the given list reference as is, so later changes made through the caller's list are
     * visible here.
     */
    public StudentSetClassBean(int type, StudentSetClass studentSetClass, List<StudentSet> studentSetList) {
        this.type = type;
        mStudentSetClass = studentSetClass;
        mStudentSetList = studentSetList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StudentSetClass getStudentSetClass() {
        return mStudentSetClass;
    }

    public void setStudentSetClass(StudentSetClass studentSetClass) {
        mStudentSetClass = studentSetClass;
    }

    /**
     * Returns the held list itself, not a copy, so edits through it change this bean's data.
     */
    public List<StudentSet> getStudentSetList() {
        return mStudentSetList;
    }

    public void setStudentSetList(List<StudentSet> studentSetList) {
        mStudentSetList = studentSetList;
    }
}
