/*
 * Holds one record keyed by work id and topic id: an answers String, a question index, a type code
 * and a Long row id.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "choice_answer_record_bean"; the columns and accessors are the ones ChoiceAnswerRecordBeanDao reads and writes.
 */
public class ChoiceAnswerRecordBean {
    /**
     * Null until a value is set. The int fields read 0 when unset, so a questionIndex of 0 can't
     * be told apart from an unset one.
     */
    private Long id;
    private String workId;
    private String topicId;
    /**
     * Stored as given; the bean never splits or checks this text.
     */
    private String answers;
    private int questionIndex;
    private int type;

    public ChoiceAnswerRecordBean() {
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

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
