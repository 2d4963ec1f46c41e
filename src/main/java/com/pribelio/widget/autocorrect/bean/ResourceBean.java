/*
 * Wraps one question record (QuestionBean) so it can be used as a row in a multi-type list and as
 * both the question info and the stem for the question API. Most getters read from the wrapped
 * bean and fall back to "", 0 or null when none is attached. getStem returns the object itself, so
 * info and stem calls share one state. Rows can hold child rows, built up through addChild or
 * setChildList.
 */
package com.pribelio.widget.autocorrect.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.IQuestionStem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ResourceBean implements Serializable, MultiItemEntity, IQuestionInfo, IQuestionStem {
    /**
     * Fixed value so that serialized instances keep deserializing after fields are added or
     * reordered.
     */
    private static final long serialVersionUID = 5725236122953577491L;
    private int isTitle;// 是否为标题，同时用作列表条目类型
    private String titleId;
    /**
     * Starts as "" so getNumber returns an empty string until set, but setNumber accepts null and
     * then returns it.
     */
    private String number = "";//题号，可能为空
    private String questionOriNumber = "";//问题原始的题号
    private int position;
    private boolean matchCase = false;
    private boolean showAnswer = false;
    private boolean showSimilarQuestion = false;//显示同类题
    /**
     * Stays null until the first addChild or setChildList, so getChildList may return null for a
     * row with no children.
     */
    private List<ResourceBean> childList;
    /**
     * When null, every delegating getter below returns its default instead of throwing.
     */
    private QuestionBean questionBean;// 题目信息

    /**
     * Null children are dropped and the list is created lazily. Children keep their insertion
     * order, and adding the same child twice stores it twice.
     */
    public void addChild(ResourceBean child) {
        if (child == null) {
            return;
        }
        if (childList == null) {
            childList = new ArrayList<>();
        }
        childList.add(child);
    }

    public void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getQuestionOriNumber() {
        return questionOriNumber;
    }

    public void setQuestionOriNumber(String questionOriNumber) {
        this.questionOriNumber = questionOriNumber;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public boolean isTitle() {
        return false;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public List<ResourceBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ResourceBean> childList) {
        this.childList = childList;
    }

    public void setQuestionLayoutType(int questionLayoutType) {

    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public void setShowSimilarQuestion(boolean showSimilarQuestion) {
        this.showSimilarQuestion = showSimilarQuestion;
    }

    @Override
    public Set<String> getChildQuestionIds() {
        return null;
    }

    @Override
    public int getQuestionLayoutType() {
        return 1;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getOriQuestionNumber() {
        return questionOriNumber;
    }

    @Override
    public long getScore() {
        // Returns 0 when no question bean is attached, so a row without a record counts nothing
        // toward a total.
        return questionBean != null ? questionBean.getTotalScores() : 0;
    }

    /**
     * Not part of the API interfaces. It gives the fractional topic score as a double, or 0
     * without a bean.
     */
    public double getTopicScore() {
        return questionBean != null ? questionBean.getTopicScore() : 0;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public String getSourceId() {
        return null;
    }

    @Override
    public IQuestionStem getStem() {
        // The same object serves as its own stem, so stem getters such as getStemContent read the
        // same questionBean as the info getters.
        return this;
    }

    @Override
    public boolean isMatchCase() {
        return matchCase;
    }

    @Override
    public Boolean isShowAnswer() {
        // The primitive is autoboxed, so this Boolean is never null.
        return showAnswer;
    }

    @Override
    public String getCatalogId() {
        // Unlike the string getters that fall back to "", this returns null when no bean is
        // attached.
        return questionBean != null ? questionBean.getSystemCatalogId() : null;
    }

    @Override
    public List<IQuestionAnswer> getAnswers() {
        // A raw list lets the answer-file beans be returned under the interface's element type. A
        // new list is built on each call, so changing it does not alter the bean's own list. It is
        // empty when there is no bean or no answer files.
        List result = new ArrayList<>();
        if (questionBean != null) {
            List<AnswerFilesBean> answers = questionBean.getAnswerFiles();
            if (answers != null) {
                result.addAll(answers);
            }
        }
        return result;
    }

    @Override
    public String getQuestionId() {
        return questionBean != null ? questionBean.getQuestionId() : "";
    }

    @Override
    public String getParentId() {
        return questionBean != null ? questionBean.getParentQuestionId() : "";
    }

    @Override
    public String getStemContent() {
        return questionBean != null ? questionBean.getStemContent() : "";
    }

    @Override
    public int getStemContentType() {
        return questionBean != null ? questionBean.getStemContentType() : 0;
    }

    @Override
    public String getDrawingUrl() {
        return questionBean != null ? questionBean.getDrawingUrl() : "";
    }

    @Override
    public String getListeningUrl() {
        return questionBean != null ? questionBean.getListeningUrl() : "";
    }

    @Override
    public String getExplainContent() {
        return questionBean != null ? questionBean.getExplainContent() : "";
    }

    @Override
    public int getExplainContentType() {
        return questionBean != null ? questionBean.getExplainContentType() : 0;
    }

    @Override
    public String getSonQuestionIds() {
        return questionBean != null ? questionBean.getSonQuestionIds() : "";
    }

    @Override
    public int getSystemType() {
        return questionBean != null ? questionBean.getQuestionSystemType() : 0;
    }

    @Override
    public int getQuestionUserType() {
        return questionBean != null ? questionBean.getQuestionUserType() : 0;
    }

    @Override
    public String getUserType() {
        return "";
    }

    @Override
    public int getSubjectId() {
        return questionBean != null ? questionBean.getSubjectId() : 0;
    }

    @Override
    public boolean isShowSimilarQuestion() {
        return showSimilarQuestion;
    }

    @Override
    public int getItemType() {
        // The adapter receives the raw isTitle value as the view type, so title and question rows
        // differ only by this int.
        return isTitle;
    }

    public int getQuestionIndex() {
        return questionBean != null ? questionBean.getQuestionIndex() : 0;
    }

    @Override
    public String getOtherFieldStr() {
        // Returns null rather than "" when no bean is attached, like getCatalogId.
        return questionBean != null ? questionBean.getOtherFieldStr() : null;
    }
}
