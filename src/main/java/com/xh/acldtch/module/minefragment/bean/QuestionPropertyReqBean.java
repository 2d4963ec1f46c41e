/*
 * Request holder for a catalog id, a children update time and an optional teacher id, with a
 * toString that is timed by Matrix tracing.
 */
package com.xh.acldtch.module.minefragment.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class QuestionPropertyReqBean {
    private String catalogId;
    private long childrenUpdateTime;
    /**
     * Boxed Long, so it can be null. By contrast, childrenUpdateTime is a primitive that defaults
     * to 0.
     */
    private Long teacherId;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public long getChildrenUpdateTime() {
        return childrenUpdateTime;
    }

    public void setChildrenUpdateTime(long childrenUpdateTime) {
        this.childrenUpdateTime = childrenUpdateTime;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public String toString() {
        // Opens the Matrix trace for this method. The matching o call with the same tag must run
        // before the return, or the enter and exit marks will not pair up.
        AppMethodBeat.i(24739);
        // For catalogId c1, time 5 and no teacher, this yields
        // QuestionPropertyReqBean{catalogId='c1', childrenUpdateTime=5, teacherId=null}; a null
        // catalogId prints as 'null' inside the quotes.
        String sb = "QuestionPropertyReqBean{" +
                "catalogId='" + catalogId + '\'' +
                ", childrenUpdateTime=" + childrenUpdateTime +
                ", teacherId=" + teacherId +
                '}';
        AppMethodBeat.o(24739);
        return sb;
    }
}
