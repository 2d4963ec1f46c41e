package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Server answer; the fields its callers read.
 */
public class TopicInfoResponse implements Serializable {
    private boolean topicInfoList;

    public boolean getTopicInfoList() {
        return topicInfoList;
    }

    public void setTopicInfoList(boolean topicInfoList) {
        this.topicInfoList = topicInfoList;
    }
}
