/*
 * Pairs a topic id with the list of chosen answers. Both the constructor and the setters store the
 * references as given, without a null or empty check. Later changes the poster makes to the list
 * are therefore visible to subscribers.
 */
package com.xh.acldtch.eventbus;

import java.io.Serializable;
import java.util.List;

/**
 * Posted when the answer of a choice topic is changed.
 */
public class ChangeChoiceAnswerEvent implements Serializable {
    private String topicId;
    private List<String> answer;

    public ChangeChoiceAnswerEvent() {
    }

    public ChangeChoiceAnswerEvent(String topicId, List<String> answer) {
        this.topicId = topicId;
        this.answer = answer;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }
}
