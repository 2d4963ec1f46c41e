package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class TopicListenTimeForClass implements Serializable {
    private List<TopicListenTimeForClass.TopicListenTime> topicListenTimes;
    private String className;

    public List<TopicListenTimeForClass.TopicListenTime> getTopicListenTimes() {
        return topicListenTimes;
    }

    public void setTopicListenTimes(List<TopicListenTimeForClass.TopicListenTime> topicListenTimes) {
        this.topicListenTimes = topicListenTimes;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
