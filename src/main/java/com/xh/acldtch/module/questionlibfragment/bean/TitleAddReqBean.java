/*
 * Serializable request holding a name and a teacher id. The id is a primitive long, so an unset id
 * is sent as 0.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class TitleAddReqBean implements Serializable {
    private String name;
    private long teacherId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }
}
