/*
 * Carries the id of the student whose focus changed, and optionally that student's statistics
 * object. The statistics object can be attached after construction.
 */
package com.xh.acldtch.eventbus;

import java.io.Serializable;
import com.xh.acldtch.bean.StudentWorkStatics;

/**
 * Posted when the focus (attention) of a student changes in the student statistics.
 */
public class UpdateFocusOnEvent implements Serializable {
    /**
     * Stays 0 when the no-argument constructor is used and setStudentId is never called.
     */
    private long studentId;
    private StudentWorkStatics studentWorkStatics;

    public UpdateFocusOnEvent() {
    }

    /**
     * Sets only the id. studentWorkStatics stays null until setStudentWorkStatics is called.
     */
    public UpdateFocusOnEvent(long studentId) {
        this.studentId = studentId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public StudentWorkStatics getStudentWorkStatics() {
        return studentWorkStatics;
    }

    public void setStudentWorkStatics(StudentWorkStatics studentWorkStatics) {
        this.studentWorkStatics = studentWorkStatics;
    }
}
