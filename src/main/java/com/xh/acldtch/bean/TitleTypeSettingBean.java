/*
 * Plain mutable holder for one setting row; no value is checked or derived.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "xh_yzy_titleTypeSetting"; the columns and accessors are the ones TitleTypeSettingBeanDao reads and writes.
 */
public class TitleTypeSettingBean {
    /**
     * Boxed Long, so it is null on a new object until set.
     */
    private Long id;
    private String tid;
    private String name;
    /**
     * Also boxed, so it can be null, and unboxing a null into a long would throw.
     */
    private Long teacherId;

    public TitleTypeSettingBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }
}
