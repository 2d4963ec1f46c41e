/*
 * Query model for fetching practice-sheet lists: a type, a time cursor, a page limit, teacher,
 * subject, search content, school ids, sort order and owner type. It can be filled by the
 * eight-argument constructor or by chained setters, and toString renders it for logging.
 */
package com.xh.acldtch.module.workroll.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * <p>练习单数据请求bean
 *
 **/
public class WorkRollReqBean {
    private int type;
    /**
     * Boxed Long, so time and teacherId can be null when unset, unlike the int fields, which
     * default to 0.
     */
    private Long time;
    private int limit;
    private Long teacherId;
    private int subject;
    private String content;
    private String schoolIds;
    private String orderBy;
    private int ownerType;
    public int getType() {
        return type;
    }

    public WorkRollReqBean setType(int type) {
        this.type = type;
        return this;
    }

    public Long getTime() {
        return time;
    }

    public WorkRollReqBean setTime(Long time) {
        this.time = time;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public WorkRollReqBean setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public WorkRollReqBean setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public int getSubject() {
        return subject;
    }

    public WorkRollReqBean setSubject(int subject) {
        this.subject = subject;
        return this;
    }

    public String getContent() {
        return content;
    }

    public WorkRollReqBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getSchoolIds() {
        return schoolIds;
    }

    public WorkRollReqBean setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
        return this;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public WorkRollReqBean setOwnerType(int ownerType) {
        this.ownerType = ownerType;
        return this;
    }

    public WorkRollReqBean() {
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain: new
     * WorkRollReqBean().setType(1).setLimit(20) must be followed by a separate setOrderBy call.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Sets every field except orderBy, which stays null until setOrderBy is called; the boxed
     * arguments may be passed as null.
     */
    public WorkRollReqBean(int type, Long time, int limit, Long teacherId, int subject, String content, String schoolIds, int ownerType) {
        this.type = type;
        this.time = time;
        this.limit = limit;
        this.teacherId = teacherId;
        this.subject = subject;
        this.content = content;
        this.schoolIds = schoolIds;
        this.ownerType = ownerType;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(25074);
        // Strings are quoted and null values print as null, e.g. time=null when no cursor was set;
        // orderBy is not part of the output.
        final StringBuilder sb = new StringBuilder("WorkRollReqBean{");
        sb.append("type=").append(type);
        sb.append(", time=").append(time);
        sb.append(", limit=").append(limit);
        sb.append(", teacherId=").append(teacherId);
        sb.append(", subject=").append(subject);
        sb.append(", content='").append(content).append('\'');
        sb.append(", schoolIds='").append(schoolIds).append('\'');
        sb.append(", ownerType=").append(ownerType);
        sb.append('}');
        AppMethodBeat.o(25074);
        return sb.toString();
    }
}
