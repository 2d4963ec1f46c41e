/*
 * Represents one student's submission for a piece of work: identifiers, score and state, an
 * attention flag, headnote file locations, and the answered topics keyed by topic id. Topics are
 * added one at a time through putTopic, which creates the map on first use. When workSource is
 * WORK_SOURCE_WRONG, topicIds holds a comma-separated id string, which getWorkTopicIds and
 * getTopicIdSet split into a list or a set. For any other source, both methods return null.
 */
package com.xh.acldtch.module.work.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StudentWorkV1 {
    /**
     * Values for workSource. Only WORK_SOURCE_WRONG changes behaviour in this class, by enabling
     * topic id parsing.
     */
    public static final int WORK_SOURCE_TIKU = 1;
    public static final int WORK_SOURCE_WRONG = 2;

    private int redo;
    /**
     * Defaults to an empty string, so the getter returns non-null unless null is set explicitly.
     */
    private String studentWorkId = "";
    private String workId = "";
    /**
     * 作业数据包下载路径
     */
    private String dataPackUrl;
    private String imageList;
    private long studentId;
    private String studentName = "";
    private boolean attention;
    private String relationId;
    /**
     * 错题回顾分数高低排序用的
     */
    private int checkWrongScore;
    /**
     * Keyed by TopicV1.getTopicId(). Null until putTopic or setTopics supplies a map.
     */
    private Map<String, TopicV1> topics;
    private double score;
    private int state;
    private int workSource;
    /**
     * 如果workSource为{@link #WORK_SOURCE_WRONG}这个字段用于保存错题ID
     */
    private String topicIds = "";
    private String headnotePath = "";
    private String headnoteUrl = "";
    private long updateTime;


    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getCheckWrongScore() {
        return checkWrongScore;
    }

    public void setCheckWrongScore(int checkWrongScore) {
        this.checkWrongScore = checkWrongScore;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /**
     * Returns the same field as isAttention.
     */
    public boolean getAttention() {
        return attention;
    }

    public Map<String, TopicV1> getTopics() {
        return topics;
    }

    public void setTopics(Map<String, TopicV1> topics) {
        this.topics = topics;
    }

    public void putTopic(TopicV1 topic) {
        // A null topic is ignored rather than stored.
        if (topic == null) {
            return;
        }
        if (topics == null) {
            topics = new HashMap<>();
        }
        // A topic whose id is already present replaces the earlier one, so the map holds at most
        // one topic per id.
        topics.put(topic.getTopicId(), topic);
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWorkSource() {
        return workSource;
    }

    public void setWorkSource(int workSource) {
        this.workSource = workSource;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public ArrayList<String> getWorkTopicIds() {
        // Only wrong-question work carries ids in topicIds. Other sources return null, so callers
        // must check for null before iterating.
        if (workSource == WORK_SOURCE_WRONG) {
            ArrayList<String> topicIdList = new ArrayList<>();
            // A null or empty topicIds yields an empty list, not null. Otherwise order and
            // duplicates are kept ("a,b,a" gives [a, b, a]). Trailing empty pieces are dropped by
            // split ("a,b," gives [a, b]), but inner ones stay ("a,,b" gives [a, "", b]).
            if (!TextUtils.isEmpty(topicIds)) {
                List<String> list = Arrays.asList(topicIds.split(","));
                topicIdList.addAll(list);
            }
            return topicIdList;
        }
        return null;
    }

    public Set<String> getTopicIdSet() {
        if (workSource == WORK_SOURCE_WRONG) {
            Set<String> topicIdSet = new HashSet<>();
            if (!TextUtils.isEmpty(topicIds)) {
                // The set drops duplicates and order: "a,b,a" gives {a, b}. Empty or null text
                // yields an empty set.
                topicIdSet.addAll(Arrays.asList(topicIds.split(",")));
            }
            return topicIdSet;
        }
        return null;
    }

    public String getHeadnotePath() {
        return headnotePath;
    }

    public void setHeadnotePath(String headnotePath) {
        this.headnotePath = headnotePath;
    }

    public String getHeadnoteUrl() {
        return headnoteUrl;
    }

    public void setHeadnoteUrl(String headnoteUrl) {
        this.headnoteUrl = headnoteUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDataPackUrl() {
        return dataPackUrl;
    }

    public void setDataPackUrl(String dataPackUrl) {
        this.dataPackUrl = dataPackUrl;
    }

    public int getRedo() {
        return redo;
    }

    public void setRedo(int redo) {
        this.redo = redo;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
