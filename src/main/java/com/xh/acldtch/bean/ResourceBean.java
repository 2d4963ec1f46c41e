/*
 * Wraps one question-pool record, mQuestionInfo, so the question widget can read it through
 * IQuestionInfo and IQuestionStem, and a multi-item list can use it as a row. Most interface
 * getters pass through to mQuestionInfo. When the record or the field is null they return "", 0, 1
 * or null instead. Besides that record, the bean keeps its own display state: the current and
 * original answer lists, lectures, child beans, sub-question ids and several flags. getStem
 * returns this, so one instance acts as both the question and its stem.
 */
package com.xh.acldtch.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.IQuestionStem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceBean implements MultiItemEntity, Serializable, IQuestionInfo, IQuestionStem {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after the class changes;
     * changing the value makes those forms fail to deserialize.
     */
    private static final long serialVersionUID = -6223966081098821738L;
    public QuestionPoolContentInfo mQuestionInfo;
    private QuestionProperty mQuestionProperty;
    public ArrayList<QuestionAnswer> mQuestionAnswers;//当前显示的作答数据
    /**
     * Kept apart from mQuestionAnswers; getAnswers reads only mQuestionAnswers, so this list never
     * reaches the widget through the interface.
     */
    public ArrayList<QuestionAnswer> mOrgQuestionAnswers;
    private List<LectureBean> lectureInfoList;
    /**
     * Null until addChild or setChildList runs, so getChildList can return null.
     */
    private List<ResourceBean> childList;
    /**
     * A LinkedHashMap keeps entries in insertion order, index to id; setIndexQuestionIdsMap can
     * swap in any Map, and that order may then be lost.
     */
    private Map<Integer, String> indexQuestionIdsMap = new LinkedHashMap<>();//当前题目的子题Id列表
    /**
     * Null by default and returned as is by getChildQuestionIds, so callers may receive null.
     */
    private Set<String> childQuestionIds;
    public boolean showLecture = false;
    private boolean matchCase = false;

    private int workRollVersion = 0;

    private boolean showSimilarQuestion = false;//是否为变式题列表
    private String sourceId;//变式题的来源题，不一定是直接来源

    /**
     * Stored as an int rather than a boolean; no value range is enforced here.
     */
    private int isWrongQuestion;
    /**
     * Held separately from mQuestionInfo's subject; getSubjectId reads the record, not this field.
     */
    private int subject;

    private boolean isCustomScore;//是否设置分数，默认false

    public ResourceBean() {
    }

    public ResourceBean(QuestionPoolContentInfo mQuestionInfo){
        this.mQuestionInfo = mQuestionInfo;
    }

    public List<ResourceBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ResourceBean> childList) {
        this.childList = childList;
    }

    /**
     * Null beans are ignored, and the list is created on the first add. Duplicates are not
     * checked, so adding the same bean twice stores it twice.
     */
    public void addChild(ResourceBean bean){
        if(null == bean){
            return;
        }
        if(null == childList){
            childList = new ArrayList<>();
        }

        childList.add(bean);
    }

    public List<LectureBean> getLectureInfoList() {
        return lectureInfoList;
    }

    public void setLectureInfoList(List<LectureBean> lectureInfoList) {
        this.lectureInfoList = lectureInfoList;
    }

    public ArrayList<QuestionAnswer> getmQuestionAnswers() {
        return mQuestionAnswers;
    }

    public void setmQuestionAnswers(ArrayList<QuestionAnswer> mQuestionAnswers) {
        this.mQuestionAnswers = mQuestionAnswers;
    }

    public QuestionProperty getmQuestionProperty() {
        return mQuestionProperty;
    }

    public void setmQuestionProperty(QuestionProperty mQuestionProperty) {
        this.mQuestionProperty = mQuestionProperty;
    }

    public QuestionPoolContentInfo getmQuestionInfo() {
        return mQuestionInfo;
    }

    public void setmQuestionInfo(QuestionPoolContentInfo mQuestionInfo) {
        this.mQuestionInfo = mQuestionInfo;
    }

    /**
     * The list adapter takes the record's title flag as the view type, for example 1 when the
     * record is a title. A bean with no record gets -1.
     */
    @Override
    public int getItemType() {
        return null == mQuestionInfo ? -1 : mQuestionInfo.getIsTitle();
    }


    /**
     * True only when the flag is exactly 1; any other value, such as 0, or a missing record, gives
     * false.
     */
    public boolean isTitle() {
        return (null != mQuestionInfo && mQuestionInfo.getIsTitle() == 1);
    }


    public Map<Integer, String> getIndexQuestionIdsMap() {
        return indexQuestionIdsMap;
    }

    public void setIndexQuestionIdsMap(Map<Integer, String> indexQuestionIdsMap) {
        this.indexQuestionIdsMap = indexQuestionIdsMap;
    }

    @Override
    public Set<String> getChildQuestionIds() {
        return childQuestionIds;
    }

    public void setChildQuestionIds(Set<String> childQuestionIds) {
        this.childQuestionIds = childQuestionIds;
    }

    public boolean isShowLecture() {
        return showLecture;
    }

    public void setShowLecture(boolean showLecture) {
        this.showLecture = showLecture;
    }

    public int getIsWrongQuestion() {
        return isWrongQuestion;
    }

    public void setIsWrongQuestion(int isWrongQuestion) {
        this.isWrongQuestion = isWrongQuestion;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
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

    @Override
    public String toString() {
        return "ResourceBean{" +
                "mQuestionInfo=" + mQuestionInfo +
                ", mQuestionProperty=" + mQuestionProperty +
                ", mQuestionAnswers=" + mQuestionAnswers +
                ", lectureInfoList=" + lectureInfoList +
                ", childList=" + childList +
                '}';
    }

    /**
     * Nested ternary: a missing record gives "", a null number gives "", and otherwise the number
     * itself. The string getters below use the same pattern.
     */
    @Override
    public String getNumber() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getQuestionNumber() ? mQuestionInfo.getQuestionNumber() : "";
    }

    @Override
    public String getOriQuestionNumber() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getOriQuestionNumber() ? mQuestionInfo.getOriQuestionNumber() : "";
    }

    /**
     * Unlike its neighbours, this getter does not null-check the record's user type name, so it
     * can return null even when a record is present.
     */
    @Override
    public String getUserType() {
        return null == mQuestionInfo ? "" : mQuestionInfo.getUserTypeName();
    }

    @Override
    public long getScore() {
        return null == mQuestionInfo ? 0 : mQuestionInfo.getTotalScores();
    }

    @Override
    public boolean isMatchCase() {
        return matchCase;
    }

    public void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    /**
     * Returns null, not "", when no record is set.
     */
    @Override
    public String getCatalogId() {
        return null == mQuestionInfo ? null : mQuestionInfo.getCatalogId();
    }

    /**
     * Builds a fresh list on each call. An ArrayList<QuestionAnswer> is not a
     * List<IQuestionAnswer>, because generic types are invariant, so the entries are copied over.
     * Changing the returned list leaves mQuestionAnswers untouched, and a null field yields an
     * empty list.
     */
    @Override
    public List<IQuestionAnswer> getAnswers() {
        List<IQuestionAnswer> mAnswerList = new ArrayList<>();
        if (null != mQuestionAnswers) {
            mAnswerList.addAll(mQuestionAnswers);
        }
        return mAnswerList;
    }

    @Override
    public String getQuestionId() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getQuestionId() ? mQuestionInfo.getQuestionId() : "";
    }

    @Override
    public String getParentId() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getParentQuestionId() ? mQuestionInfo.getParentQuestionId() : "";
    }

    @Override
    public String getStemContent() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getStemContent() ? mQuestionInfo.getStemContent() : "";
    }

    @Override
    public int getStemContentType() {
        return null == mQuestionInfo ? 0 : mQuestionInfo.getStemContentType();
    }

    @Override
    public String getDrawingUrl() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getDrawingUrl() ? mQuestionInfo.getDrawingUrl() : "";
    }

    @Override
    public String getListeningUrl() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getListeningUrl() ? mQuestionInfo.getListeningUrl() : "";
    }

    @Override
    public String getExplainContent() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getExplainContent() ? mQuestionInfo.getExplainContent() : "";
    }

    @Override
    public int getExplainContentType() {
        return null == mQuestionInfo ? 0 : mQuestionInfo.getExplainContentType();
    }

    @Override
    public String getSonQuestionIds() {
        return null == mQuestionInfo ? "" : null != mQuestionInfo.getSonQuestionIds() ? mQuestionInfo.getSonQuestionIds() : "";
    }

    /**
     * Returns null for every instance, never true or false.
     */
    @Override
    public Boolean isShowAnswer(){
        return null;
    }

    @Override
    public int getSystemType(){
        return null == mQuestionInfo ? 0 : mQuestionInfo.getQuestionSystemType();
    }

    @Override
    public int getQuestionUserType() {
        return null == mQuestionInfo ? 0 : mQuestionInfo.getQuestionUserType();
    }

    /**
     * Defaults to 1 when no record is set; the other int getters here default to 0.
     */
    @Override
    public int getQuestionLayoutType() {
        return null == mQuestionInfo ? 1 : mQuestionInfo.getQuestionLayoutType();
    }

    public ArrayList<QuestionAnswer> getmOrgQuestionAnswers() {
        return mOrgQuestionAnswers;
    }

    public void setmOrgQuestionAnswers(ArrayList<QuestionAnswer> mOrgQuestionAnswers) {
        this.mOrgQuestionAnswers = mOrgQuestionAnswers;
    }

    /**
     * Reads the record's subject, not the bean's own subject field.
     */
    @Override
    public int getSubjectId() {
        return null == mQuestionInfo ? 0 : mQuestionInfo.getSubject();
    }

    @Override
    public boolean isOptional() {
        return null != mQuestionInfo && mQuestionInfo.isOptional();
    }

    public void setShowSimilarQuestion(boolean showSimilarQuestion) {
        this.showSimilarQuestion = showSimilarQuestion;
    }

    @Override
    public boolean isShowSimilarQuestion() {
        return showSimilarQuestion;
    }

    /**
     * Comes from the bean's own field, set through setSourceId, not from mQuestionInfo.
     */
    @Override
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String getOtherFieldStr() {
        return null == mQuestionInfo ? null : mQuestionInfo.getOtherFieldStr();
    }

    /**
     * Does nothing when no record is set.
     */
    public void putSource(String source) {
        if(null != mQuestionInfo) {
            mQuestionInfo.putSource(source);
        }
    }

    /**
     * Returns the same object, so the stem getters above serve both interfaces.
     */
    @Override
    public IQuestionStem getStem() {
        return this;
    }
}
