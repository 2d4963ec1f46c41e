package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class TitleDataReqBean implements Serializable {
    private long teacherId;

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }
}
