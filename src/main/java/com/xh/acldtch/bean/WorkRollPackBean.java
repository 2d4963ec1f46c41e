/*
 * Serializable bundle of a work roll's question data: pool content infos, per-question properties
 * and answers, lecture info, a score flag, a version and a map of join sources. topics and
 * updateQuestionMap are transient, so they exist only in memory and are null after Java
 * deserialization. joinSourceBeanMap is built by QuestionJoinSourceHelper, either from question
 * pool beans or from the in-memory topics, or it is set directly.
 */
package com.xh.acldtch.bean;

import com.xh.acldlib.bean.roll.RollTopicBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.support.QuestionJoinSourceHelper;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WorkRollPackBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized packs readable, and changing it breaks
     * deserialization of existing data.
     */
    private static final long serialVersionUID = 2657837153100996857L;
    private List<QuestionPoolContentInfo> questionPoolContentInfos;
    /**
     * Not serialized, so it is null after deserialization until setTopics is called.
     * initJoinSource reads it.
     */
    transient private List<RollTopicBean> topics; //题目列表
    private List<QuestionProperty> questionProperties; //单个题目的属性
    private List<QuestionAnswer> questionAnswers; //单个题目的答案

    private List<LectureBean> lectureInfoList;
    /**
     * If these fields are never set they keep these values, false and 0.
     */
    private boolean isCustomScore=false;
    private int workRollVersion=0; //作业卷的版本
    /**
     * Replaced wholesale by either init method or by setJoinSourceBeanMap, and never merged.
     */
    private Map<String, JoinSourceBean> joinSourceBeanMap;  //来源
    /**
     * Transient as well, so it holds nothing after deserialization until it is set again.
     */
    transient private Map<String, String> updateQuestionMap;

    public Map<String, String> getUpdateQuestionMap() {
        return updateQuestionMap;
    }

    public void setUpdateQuestionMap(Map<String, String> updateQuestionMap) {
        this.updateQuestionMap = updateQuestionMap;
    }

    public List<QuestionPoolContentInfo> getQuestionPoolContentInfos() {
        return questionPoolContentInfos;
    }

    public List<LectureBean> getLectureInfoList() {
        return lectureInfoList;
    }

    public void setLectureInfoList(List<LectureBean> lectureInfoList) {
        this.lectureInfoList = lectureInfoList;
    }

    public void setQuestionPoolContentInfos(List<QuestionPoolContentInfo> questionPoolContentInfos) {
        this.questionPoolContentInfos = questionPoolContentInfos;
    }

    public List<QuestionProperty> getQuestionProperties() {
        return questionProperties;
    }

    public void setQuestionProperties(List<QuestionProperty> questionProperties) {
        this.questionProperties = questionProperties;
    }

    public List<QuestionAnswer> getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(List<QuestionAnswer> questionAnswers) {
        this.questionAnswers = questionAnswers;
    }

    public boolean isCustomScore() {
        return isCustomScore;
    }

    public void setCustomScore(boolean customScore) {
        isCustomScore = customScore;
    }

    public int getWorkRollVersion() {
        return workRollVersion;
    }

    public void setWorkRollVersion(int workRollVersion) {
        this.workRollVersion = workRollVersion;
    }

    public Map<String, JoinSourceBean> getJoinSourceBeanMap() {
        return joinSourceBeanMap;
    }

    public List<RollTopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<RollTopicBean> topics) {
        this.topics = topics;
    }

    public void initJoinSourceByPoll(List<QuestionPoolBean> questionPoolBeans) {
        // Rebuilds the map from the given pool beans and discards any earlier map.
        joinSourceBeanMap = QuestionJoinSourceHelper.generateMap(questionPoolBeans);
    }


    public void initJoinSource() {
        // Builds the map from the current topics. On a deserialized instance, call setTopics
        // first, or the helper receives null.
        joinSourceBeanMap = QuestionJoinSourceHelper.generateMapByTopic(topics);

    }

    public void setJoinSourceBeanMap(Map<String, JoinSourceBean> map) {
        // Stores the caller's map reference as is, so later changes to that map show through this
        // object.
        joinSourceBeanMap=map;
    }
}
