/*
 * Groups a teacher id, a list of student ids and a list of per-question entries, plus optional
 * layered-paper data, into one request object. Each QuestionIdListBean pairs a question id with an
 * optional set of topic ids and a layout type. It asks TopicUtils whether that layout counts as a
 * child-question layout.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;
import com.xh.acldtch.utils.TopicUtils;

import java.util.List;
import java.util.Set;

public class QuestionStudentNewWrongListBean {
    private long teacherId;
    private List<Long> studentIdList;
    private List<QuestionIdListBean> questionIdList;
    /**
     * Boxed, so it has three states: null when never set, true and false; unboxing the null into a
     * boolean throws NullPointerException.
     */
    private Boolean questionPersonal;
    private List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal; //分层试卷内容
    private String workIdPersonal;

    public List<Long> getStudentIdList() {
        return studentIdList;
    }

    public void setStudentIdList(List<Long> studentIdList) {
        this.studentIdList = studentIdList;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public List<QuestionIdListBean> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(List<QuestionIdListBean> questionIdList) {
        this.questionIdList = questionIdList;
    }

    public Boolean getQuestionPersonal() {
        return questionPersonal;
    }

    public void setQuestionPersonal(Boolean questionPersonal) {
        this.questionPersonal = questionPersonal;
    }

    public List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> getListPersonal() {
        return listPersonal;
    }

    public String getWorkIdPersonal() {
        return workIdPersonal;
    }

    public void setWorkIdPersonal(String workIdPersonal) {
        this.workIdPersonal = workIdPersonal;
    }

    public void setListPersonal(List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal) {
        this.listPersonal = listPersonal;
    }

    public static class QuestionIdListBean {

        /**
         * 题目ID
         */
        private String questionId;
        private Set<String> minTopicIdSet;
        /**
         * Neither constructor sets this, so it stays 0 until setLayoutType is called.
         */
        private int layoutType;

        /**
         * The one-argument form leaves minTopicIdSet null, so readers must handle a null set as
         * well as an empty one.
         */
        public QuestionIdListBean(String questionId) {
            this.questionId = questionId;
        }

        /**
         * Stores the given set itself, so later changes the caller makes to that set show up
         * through getMinTopicIdSet.
         */
        public QuestionIdListBean(String questionId, Set<String> minTopicIdSet) {
            this.questionId = questionId;
            this.minTopicIdSet = minTopicIdSet;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public Set<String> getMinTopicIdSet() {
            return minTopicIdSet;
        }

        public void setMinTopicIdSet(Set<String> minTopicIdSet) {
            this.minTopicIdSet = minTopicIdSet;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        /**
         * Delegates to TopicUtils.isChildQuestionLayout with the stored layoutType; before
         * setLayoutType runs, the answer is whatever that method returns for 0.
         */
        public boolean isChildLayout(){
            return TopicUtils.isChildQuestionLayout(layoutType);
        }
    }
}
