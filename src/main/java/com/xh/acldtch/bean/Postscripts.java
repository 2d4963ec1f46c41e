/*
 * Holds one postscript: a Long row id, a pid, a creation time, text content and a teacher id.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "postscripts"; the columns and accessors are the ones PostscriptsDao reads and writes.
 */
public class Postscripts {
    private Long id;
    /**
     * A String kept apart from the Long id; setting one never changes the other.
     */
    private String pid;
    /**
     * A primitive long that reads 0 when unset, while teacherId is a boxed Long that can be null.
     */
    private long createTime;
    private String content;
    private Long teacherId;

    public Postscripts() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }
}
