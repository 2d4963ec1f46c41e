/*
 * Holds one copy-topic record from the server, with question, teacher and work ids, a trace URL
 * and an update time. It has only plain getters and setters and no logic. Each field keeps its
 * Java default, null or 0, until its setter fills it.
 */
package com.xh.acldtch.module.work.bean;

public class CopyTopicResponseBean {
    private String questionId;
    private String teacherId;
    private String topicTraceUrl;
    private long updateTime;
    private String workId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTopicTraceUrl() {
        return topicTraceUrl;
    }

    public void setTopicTraceUrl(String topicTraceUrl) {
        this.topicTraceUrl = topicTraceUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
