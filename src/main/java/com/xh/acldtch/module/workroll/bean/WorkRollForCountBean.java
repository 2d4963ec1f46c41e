/*
 * Parameter model for the request that counts practice sheets, holding teacher id, subject and
 * school ids, with setters that return this for chaining and a toString for logging.
 */
package com.xh.acldtch.module.workroll.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 获取练习单个数接口传参模型
 */
public class WorkRollForCountBean {
    private int teacherId;
    private int subject;
    /**
     * All school ids travel as one string rather than as a list.
     */
    private String schoolIds;

    public int getTeacherId() {
        return teacherId;
    }

    /**
     * Returning this allows chains such as new
     * WorkRollForCountBean().setTeacherId(3).setSubject(2).
     */
    public WorkRollForCountBean setTeacherId(int teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public int getSubject() {
        return subject;
    }

    public WorkRollForCountBean setSubject(int subject) {
        this.subject = subject;
        return this;
    }

    public String getSchoolIds() {
        return schoolIds;
    }

    public WorkRollForCountBean setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
        return this;
    }

    @Override
    public String toString() {
        // Both trace markers use one id and wrap the builder.
        AppMethodBeat.i(25086);
        final StringBuilder sb = new StringBuilder("WorkRollForCountBean{");
        sb.append("teacherId=").append(teacherId);
        sb.append(", subject=").append(subject);
        sb.append(", schoolIds='").append(schoolIds).append('\'');
        sb.append('}');
        AppMethodBeat.o(25086);
        return sb.toString();
    }
}
