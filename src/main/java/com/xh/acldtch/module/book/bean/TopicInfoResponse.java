package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer of the catalog question search: the questions found, with their ids, error rate,
 * difficulty and use.
 */
public class TopicInfoResponse implements Serializable {
    private List<TopicInfo> topicInfoList;

    public List<TopicInfo> getTopicInfoList() {
        return topicInfoList;
    }

    public void setTopicInfoList(List<TopicInfo> topicInfoList) {
        this.topicInfoList = topicInfoList;
    }
}
