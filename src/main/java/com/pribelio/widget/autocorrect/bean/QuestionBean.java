/*
 * Describes one question: stem, explanation, drawing and listening resources, scoring and status
 * values, source and catalog ids, and the student's answers as AnswerFilesBean items. Questions
 * form a parent/child tree. The first getChild call loads the children from the database through
 * QuestionBeanDaoImpl by this questionId and caches them in the field. getSonTopicIds joins the
 * children's ids with commas, falling back to the stored sonQuestionIds string when there are
 * none, and getSonQuestionIdList splits that string into a list. The remaining members are plain
 * accessors.
 */
package com.pribelio.widget.autocorrect.bean;

import com.pribelio.component.base.utils.StringUtilsKt;
import com.pribelio.widget.autocorrect.db.QuestionBeanDaoImpl;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with a fixed serialVersionUID, so a serialized question carries its
 * cached children and answers, whose classes are also Serializable.
 */
public class QuestionBean implements Serializable {

    private static final long serialVersionUID = 1470847500400299157L;

    /**
     * 题目主键创建需要由学生端进行创建
     */
    private String questionId = "";

    private String tagCodes;//拥有多种特性的topic

    private int questionSystemType;

    private int questionUserType;
    /**
     * 长流程题目的parentQuestionId（即父题目的questionId）
     */
    private String parentQuestionId;
    /**
     * 长流程题目的所有子题目Ids拼接的字符串
     */
    private String sonQuestionIds;

    /**
     * 题目子项目列表
     */
    private List<QuestionBean> child;

    /**
     * Only a null field triggers the lookup. An empty list from the lookup is cached and not
     * queried again, while a null result leaves the field null and the next call queries again.
     * Nothing resets the cache, and because the field is not transient the list is serialized with
     * the bean.
     */
    public List<QuestionBean> getChild() {
        if (child == null) {
            child = QuestionBeanDaoImpl.getChildQuestionList(questionId);
        }
        return child;
    }

    /**
     * May hit the database through getChild. Children with ids a, b and c give "a,b,c", a single
     * child gives its id alone, and no children returns sonQuestionIds as stored, which can be
     * null.
     */
    public String getSonTopicIds() {
        List<QuestionBean> sonList = getChild();
        // The null-or-empty check covers both a null lookup result and a question with no
        // children, and either way the stored string is returned unchanged.
        if (sonList == null || sonList.isEmpty()) {
            return getSonQuestionIds();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sonList.size(); i++) {
            // Reads each child's questionId field directly; StringBuilder appends a null id as the
            // text null.
            sb.append(sonList.get(i).questionId);
            // Commas go only between items, so the result has no trailing separator.
            if (i < sonList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Inherits the sources of getSonTopicIds, so the children may be loaded first; what a null or
     * empty joined string becomes is up to string2ListWithEmptyCheck.
     */
    public List<String> getSonQuestionIdList() {
        return StringUtilsKt.string2ListWithEmptyCheck(getSonTopicIds());
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Does not clear a child list already loaded by getChild, so after changing the id the cached
     * children still belong to the old id.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(String tagCodes) {
        this.tagCodes = tagCodes;
    }

    public int getQuestionSystemType() {
        return questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    /**
     * Raw stored value only; getSonTopicIds uses it just when no children are found.
     */
    public String getSonQuestionIds() {
        return sonQuestionIds;
    }

    public void setSonQuestionIds(String sonQuestionIds) {
        this.sonQuestionIds = sonQuestionIds;
    }

    /**
     * 题目内容
     */
    private String stemContent;
    /**
     * 题目内容类型，1文本，2图片
     */
    private int stemContentType;
    /**
     * 解析内容，可为图片URL，文本
     */
    private String explainContent;
    /**
     * 解析内容类型，1图片，2文本
     */
    private int explainContentType;
    /**
     * 辅助图URL/听力URL（保存听力）
     */
    private String drawingUrl;
    /**
     * 听力URL（即录音文件路径）
     */
    private String listeningUrl;
    /**
     * 听力的名称
     */
    private String listeningName;
    /**
     * 是否需要主动提交得分
     */
    private int checkType;
    /**
     * 学生答案，可以图片/文本
     */
    private List<AnswerFilesBean> answerFiles;
    /**
     * 总的分值
     */
    private int totalScores;
    /**
     * 0：正确，1：部分正确，2：错误
     */
    private int verifyStatus;
    /**
     * 难度ID
     */
    private int difficulty;
    /**
     * 错误率
     */
    private int errorRate;
    /**
     * 学校ID
     */
    private Long schoolId;
    /**
     * 教材ID
     */
    private String sourceBookId;
    /**
     * 教材名称
     */
    private String sourceBookName;
    /**
     * 教材目录ID
     */
    private String sourceCatalogId;
    /**
     * 系统目录
     */
    private String systemCatalogId;
    /**
     * 题目来源:1提分宝自有题库，2其他
     */
    private Long source;
    private String description;
    /**
     * 答案输入类型(针对文字)，1手写，2键盘，3普通键盘(废弃)， 4符号键盘(废弃)(符号键盘和普通键盘都是键盘)
     */
    private int lockInputType;// 针对题目的，选择题、判断、解答图片生效
    /**
     * 是否锁定属性：1药眼识题，7锁定，0撤销预提交，5已提交(说白了不是5状态，就不能修改)
     */
    private int publishStatus;
    /**
     * 本题总用时 单位秒(注意如果是子类的，就是子类的用时，主题目可在前端中对子题目用时进行叠加)
     */
    private Long costTime;
    /**
     * 题目索引 0开始，自增
     */
    private int questionIndex;
    /**
     * 创建人
     */
    private int createUserId;
    /**
     * 修改人
     */
    private int modifyUserId;

    /**
     * 扩展字段
     * */
    private String otherFieldStr;

    /**
     * 科目ID
     */
    private int subjectId;

    /**
     * 暂时无用参数
     */
    private String newQuestionId;

    public String getNewQuestionId() {
        return newQuestionId;
    }

    public void setNewQuestionId(String newQuestionId) {
        this.newQuestionId = newQuestionId;
    }



    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getLockInputType() {
        return lockInputType;
    }

    public void setLockInputType(int lockInputType) {
        this.lockInputType = lockInputType;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(int totalScores) {
        this.totalScores = totalScores;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getSourceBookId() {
        return sourceBookId;
    }

    public void setSourceBookId(String sourceBookId) {
        this.sourceBookId = sourceBookId;
    }

    public String getSourceCatalogId() {
        return sourceCatalogId;
    }

    public void setSourceCatalogId(String sourceCatalogId) {
        this.sourceCatalogId = sourceCatalogId;
    }

    public String getSystemCatalogId() {
        return systemCatalogId;
    }

    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    public int getStemContentType() {
        return stemContentType;
    }

    public void setStemContentType(int stemContentType) {
        this.stemContentType = stemContentType;
    }

    public String getStemContent() {
        return stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    public int getExplainContentType() {
        return explainContentType;
    }

    public void setExplainContentType(int explainContentType) {
        this.explainContentType = explainContentType;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(int errorRate) {
        this.errorRate = errorRate;
    }

    public String getSourceBookName() {
        return sourceBookName;
    }

    public void setSourceBookName(String sourceBookName) {
        this.sourceBookName = sourceBookName;
    }
//        添加听力题需要知道名称与网络地址

    public String getListeningUrl() {
        return listeningUrl;
    }

    public void setListeningUrl(String listeningUrl) {
        this.listeningUrl = listeningUrl;
    }

    public String getListeningName() {
        return listeningName;
    }

    public void setListeningName(String listeningName) {
        this.listeningName = listeningName;
    }

    public String getDrawingUrl() {
        return drawingUrl;
    }

    public void setDrawingUrl(String drawingUrl) {
        this.drawingUrl = drawingUrl;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(int modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * Returns the held list, not a copy, so edits made through it change this question's answers;
     * it is null until set.
     */
    public List<AnswerFilesBean> getAnswerFiles() {
        return answerFiles;
    }

    public void setAnswerFiles(List<AnswerFilesBean> answerFiles) {
        this.answerFiles = answerFiles;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This is a boxed Long that is null when never set, so unboxing it into a primitive long
     * without a check throws NullPointerException. getCostTime and getSchoolId behave the same
     * way.
     */
    public Long getSource() {
        return source;
    }

    public void setSource(Long source) {
        this.source = source;
    }

    public Long getCostTime() {
        return costTime;
    }

    public void setCostTime(Long costTime) {
        this.costTime = costTime;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Kept as a double, unlike the int totalScores, so per-item scores can be fractional; it is
     * 0.0 until set.
     */
    public double getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(double topicScore) {
        this.topicScore = topicScore;
    }

    //每一个topic小题的分数，默认是0
    private double topicScore;

    public String getOtherFieldStr() {
        return otherFieldStr;
    }

    public void setOtherFieldStr(String otherFieldStr) {
        this.otherFieldStr = otherFieldStr;
    }
}
