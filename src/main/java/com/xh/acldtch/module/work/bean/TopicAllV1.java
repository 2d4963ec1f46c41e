/*
 * Describes one topic of a work: its work and topic ids, a url and a local path for the topic
 * file, and three counts (wrong, no-revise, no-correct-revise). WorkV1's allCorrectMap maps string
 * keys to these, and the extra time field lets callers order topics without touching the counts.
 */
package com.xh.acldtch.module.work.bean;

/**
 * Row of table "TopicAll_V1"; the columns and accessors are the ones TopicAllV1Dao reads and writes.
 */
public class TopicAllV1 {
    /**
     * Boxed Long id, nullable unlike the int counts and the long time.
     */
    private Long id;
    private String workId;
    private String topicId;
    private String url;
    private String path;
    /**
     * The three counts are ints that default to 0, so a row that was never filled reads as zero in
     * each of them rather than unknown.
     */
    private int wrongCount;
    private int noReviseCount;
    private int noCorrectReviseCount;
    /** Update time of the topic file at path; set before sorting, not stored. */
    private long time;

    public TopicAllV1() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getNoReviseCount() {
        return noReviseCount;
    }

    public void setNoReviseCount(int noReviseCount) {
        this.noReviseCount = noReviseCount;
    }

    public int getNoCorrectReviseCount() {
        return noCorrectReviseCount;
    }

    public void setNoCorrectReviseCount(int noCorrectReviseCount) {
        this.noCorrectReviseCount = noCorrectReviseCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
