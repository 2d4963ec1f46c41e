package com.xh.acldtch.eventbus;

import java.io.Serializable;
/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read. Posted when a
 * teacher's handwritten correction of a topic changes, with that topic's id.
 */
public class HandWritingEvent implements Serializable {

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
