/*
 * Serializable entry linking one question id to a set of topic ids; both are stored and returned
 * as given.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * Bean; the fields its callers read and write.
 */
public class WrongTopicsList implements Serializable {
    private String questionId;
    /**
     * A Set, so repeated topic ids collapse; null until set.
     */
    private Set<String> topicIdSet;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Set<String> getTopicIdSet() {
        return topicIdSet;
    }

    public void setTopicIdSet(Set<String> topicIdSet) {
        this.topicIdSet = topicIdSet;
    }
}
