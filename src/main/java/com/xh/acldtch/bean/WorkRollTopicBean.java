/*
 * Carries the data for one question entry: the book, catalog and question ids, the parent question
 * id, title text, per-index scores, layout and scoring-rule text, and listening-test content. All
 * state lives in private fields with paired getters and setters, and the calls need no set order.
 * Two members do more than copy a field. haveParentId passes parentQuestionId to TopicUtils.
 * getSynSystemCatalogId turns a stored null into an empty string before returning it.
 */
package com.xh.acldtch.bean;

import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.io.Serializable;
import java.util.List;

public class WorkRollTopicBean implements Serializable {

    /**
     * Fixed serialization version: Java refuses to read previously serialized instances if this
     * number changes, so keep it when adding or removing fields.
     */
    private static final long serialVersionUID = 5653828654790532732L;
    /**
     * The string fields start as null, except synSystemCatalogId, which starts as an empty string.
     * The int and long fields start at 0, except questionLayoutType, which starts at 1.
     */
    private String bookId;
    private String catalogId;
    private int isTitle;
    private int questionSystemType;
    private String questionId;
    private int questionUserType;
    private String systemCatalogId;
    private String titleId;
    private String titleText;
    private int sourceType;
    /**
     * Only haveParentId reads this, so its answer always matches the value setParentQuestionId
     * last stored, including null.
     */
    private String parentQuestionId;
    /**
     * Stays null until setScores runs. getScores hands back this same list reference, so a caller
     * that edits the returned list changes this bean.
     */
    private List<IndexAndScore> scores;
    private JoinSourceBean joinSource;
    //热点时文跨到那些学科
    private String synSystemCatalogId = "";
    //热点时文没有选择预览的内容 在页面搜索的时候 不展示
    private boolean optional = false;
    private String otherFieldStr;
    //试卷每题的序号，仅在答案发布的时候才有值参考 小题号：1，题内序号：1
    private String questionNumber;
    // 0:不显示,1:一列, 2:两列
    private int questionLayoutType = 1;
    //分数变化使用 json 格式
    // [{"方式":"1","分数比例":"1","基本分值":"1"}]
    private String calcRulesJson;
    //题的分数,总分数
    private long score;
    /**
     * Kept apart from score. Nothing in this bean keeps the two in step, so callers that change
     * one must set the other themselves.
     */
    private long totalScores;
    private int isAllDoFlag;
    /**
     * 听说测试题目URL地址
     */
    private String content;
    /**
     * 听说测试题目内容
     */
    private String listeningText;

    public String getQuestionId() {
        return this.questionId;
    }

    /**
     * Decides only from parentQuestionId, delegating the test to TopicUtils, so it does not look
     * at questionId or titleId.
     */
    public boolean haveParentId(){
        return TopicUtils.haveParentId(parentQuestionId);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }


    public String getParentQuestionId() {
        return this.parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public int getQuestionUserType() {
        return this.questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    public int getQuestionSystemType() {
        return this.questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    public String getSystemCatalogId() {
        return this.systemCatalogId;
    }

    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getIsAllDoFlag() {
        return this.isAllDoFlag;
    }

    public void setIsAllDoFlag(int isAllDoFlag) {
        this.isAllDoFlag = isAllDoFlag;
    }

    public long getTotalScores() {
        return this.totalScores;
    }

    public void setTotalScores(long totalScores) {
        this.totalScores = totalScores;
    }

    public long getScore() {
        return this.score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getQuestionNumber() {
        return this.questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int getQuestionLayoutType() {
        return this.questionLayoutType;
    }

    /**
     * No range check: any int is stored, including values outside the 0 to 2 listed on the field.
     */
    public void setQuestionLayoutType(int questionLayoutType) {
        this.questionLayoutType = questionLayoutType;
    }

    public String getCalcRulesJson() {
        return this.calcRulesJson;
    }

    /**
     * Stores the rules text as given, without parsing or checking that it is valid JSON.
     */
    public void setCalcRulesJson(String calcRulesJson) {
        this.calcRulesJson = calcRulesJson;
    }

    public int getIsTitle() {
        return this.isTitle;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public String getTitleId() {
        return this.titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Never returns null: the field starts as an empty string, and a null stored later through the
     * setter is replaced on the next read.
     */
    public String getSynSystemCatalogId()
    {
        // The empty string is written back to the field rather than only returned, so after one
        // read, later serialization also carries the empty string.
        if (this.synSystemCatalogId == null) {
            this.synSystemCatalogId = "";
        }
        return this.synSystemCatalogId;
    }

    /**
     * Accepts null; the getter turns it into an empty string on the next read.
     */
    public void setSynSystemCatalogId(String synSystemCatalogId) {
        this.synSystemCatalogId = synSystemCatalogId;
    }

    public List<IndexAndScore> getScores() {
        return this.scores;
    }

    public void setScores(List<IndexAndScore> scores) {
        this.scores = scores;
    }

    public boolean isOptional() {
        return this.optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getOtherFieldStr() {
        return this.otherFieldStr;
    }

    public void setOtherFieldStr(String otherFieldStr) {
        this.otherFieldStr = otherFieldStr;
    }

    public JoinSourceBean getJoinSource() {
        return this.joinSource;
    }

    public void setJoinSource(JoinSourceBean joinSource) {
        this.joinSource = joinSource;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getListeningText()
    {
        return this.listeningText;
    }

    public void setListeningText(String listeningText)
    {
        this.listeningText = listeningText;
    }
}
