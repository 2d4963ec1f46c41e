/*
 * Keeps one topic-collect row; besides the empty constructor used for filling by setters, a
 * four-argument constructor sets every field at once.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "TopicCollect"; the columns and accessors are the ones TopicCollectDao reads and writes.
 */
public class TopicCollect {
    private String topicId;
    private long updateTime;
    /**
     * Boxed, so it can stay null even through the full constructor, while both times are primitive
     * longs.
     */
    private Long groupId;
    private long synchronousTime;

    public TopicCollect() {
    }

    /**
     * Copies the arguments straight into the fields with no check, so a null topicId or groupId is
     * kept as is.
     */
    public TopicCollect(String topicId, long updateTime, Long groupId, long synchronousTime) {
        this.topicId = topicId;
        this.updateTime = updateTime;
        this.groupId = groupId;
        this.synchronousTime = synchronousTime;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public long getSynchronousTime() {
        return synchronousTime;
    }

    public void setSynchronousTime(long synchronousTime) {
        this.synchronousTime = synchronousTime;
    }
}
