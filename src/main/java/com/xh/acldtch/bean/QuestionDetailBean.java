/*
 * Holds one question's stored data as a plain bean: stem and explanation content, remote media
 * paths with their local copies, type and difficulty codes, parent and child links, error
 * statistics and assorted flags. Every accessor only reads or writes a field. The exception is
 * encrypt(), which turns the isEncrypt code into a boolean. Unlike the neighbouring beans, the
 * class does not implement Serializable.
 */
package com.xh.acldtch.bean;

/**
 * 试题实体
 */
public class QuestionDetailBean {
    /**
     * id is a boxed Long, so it stays null until assigned, while the int codes below default to 0.
     */
    private Long id;

    //任务id
    private String questionId;

    //速算验算类型
    private int checkType;

    //删除标志:0、未删除 1、已删除
    private int deleteType;

    //题目难度等级
    private int difficulty;

    //思考动画地址 只是保存地址 0、无 1、有
    private String drawingUrl;

    //错题字符串
    private String errorQuestionStr;
    //错误率
    private int errorRate;

    //错误率转换为错题数
    private int errorRateToWrong;

    //试题讲解 只是保存地址 0、无 1、有
    private String explainContent;

    //试题讲解内容类型（1：普通文本；2：ctml文本）
    private int explainContentType;

    //是否是错题 0=引用 1=错题
    private int isErrorQuestion;

    //听说地址 只是保存地址 0、无 1、有
    private String listeningUrl;

    //本地思考动画地址 只是保存地址 0、无 1、有
    private String localDrawingUrl;

    //试题讲解本地路径
    private String localExplainContent;

    //听说本地地址 只是保存地址 0、无 1、有
    private String localListeningUrl;

    //题干本地地址 只是保存地址 0、无 1、有
    private String localStemContent;

    //锁定输入（0、不锁定 1、锁定）
    private int lockInputType;

    //父级id
    private String parentQuestionId;

    //系统内置试题类型：0：自定义试题(低) ; n：系统内置开始 1：判断(低）；2：填空(低）；3：单选(低）；4：多选(低）；5：计算(低）；6：作文(低); ----------------------------> 默认：0  <-----------------------------------
    private int questionSystemType;

    //试题类型（0：自定义试题;n: 系统内置开始 1：判断(低）；2：填空(低）；3：单选(低）；4：多选(低）；5：计算(低）；6：作文(低)）
    //默认老师改过是大于系统的 435
    private int questionUserType;

    //子试题ids 逗号拼接
    private String sonQuestionIds;

    //题干内容
    private String stemContent;

    //题干内容类型（1：普通文本；2：ctml文本）
    private int stemContentType;

    //标签 逗号拼接
    private String tagCodes;

    //拍一拍必做题 1必做题 0普通题
    private int isAllDoFlag;

    //是否为加密题 1加密题 0普通题
    private int isEncrypt;

    //是否用过
    private int usedFlag;

    //题号
    private int questionIndex;

    //得分
    private long totalScores;

    //学科
    private int subjectId;

    //是否题目是新版小拍
    private int verifyStatus;

    //额外字段 json格式{TablePageId=6aff7ce5-c60c-4417-8026-cda31453dfd2-q_details, strQuestionKID=6aff7ce5-c60c-4417-8026-cda31453dfd2-q_details-295, }
    private String otherFieldStr;

    //班级id
    private String systemCatalogId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    /**
     * The remote drawing path and its local copy, localDrawingUrl, are separate fields, and
     * nothing here keeps them in step when one changes.
     */
    public String getDrawingUrl() {
        return drawingUrl;
    }

    public void setDrawingUrl(String drawingUrl) {
        this.drawingUrl = drawingUrl;
    }

    /**
     * explainContent has a local counterpart in localExplainContent, and its text format is given
     * separately by explainContentType.
     */
    public String getExplainContent() {
        return explainContent;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public int getExplainContentType() {
        return explainContentType;
    }

    public void setExplainContentType(int explainContentType) {
        this.explainContentType = explainContentType;
    }

    /**
     * The remote listening path; its local copy is localListeningUrl, and the two are set
     * independently.
     */
    public String getListeningUrl() {
        return listeningUrl;
    }

    public void setListeningUrl(String listeningUrl) {
        this.listeningUrl = listeningUrl;
    }

    public String getLocalDrawingUrl() {
        return localDrawingUrl;
    }

    public void setLocalDrawingUrl(String localDrawingUrl) {
        this.localDrawingUrl = localDrawingUrl;
    }

    public String getLocalExplainContent() {
        return localExplainContent;
    }

    public void setLocalExplainContent(String localExplainContent) {
        this.localExplainContent = localExplainContent;
    }

    public String getLocalListeningUrl() {
        return localListeningUrl;
    }

    public void setLocalListeningUrl(String localListeningUrl) {
        this.localListeningUrl = localListeningUrl;
    }

    /**
     * The local stem path is independent of stemContent, so setting one does not update the other.
     */
    public String getLocalStemContent() {
        return localStemContent;
    }

    public void setLocalStemContent(String localStemContent) {
        this.localStemContent = localStemContent;
    }

    public int getLockInputType() {
        return lockInputType;
    }

    public void setLockInputType(int lockInputType) {
        this.lockInputType = lockInputType;
    }

    /**
     * The parent link is a single id, while the children are a comma-joined string in
     * sonQuestionIds. The class stores both as given and does not check that they agree.
     */
    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public int getQuestionSystemType() {
        return questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    /**
     * questionUserType and questionSystemType both default to 0, the custom-question code, until
     * set.
     */
    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    /**
     * Returns the raw comma-joined string, or null if it was never set; callers must split it
     * themselves.
     */
    public String getSonQuestionIds() {
        return sonQuestionIds;
    }

    public void setSonQuestionIds(String sonQuestionIds) {
        this.sonQuestionIds = sonQuestionIds;
    }

    public String getStemContent() {
        return stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    public int getStemContentType() {
        return stemContentType;
    }

    public void setStemContentType(int stemContentType) {
        this.stemContentType = stemContentType;
    }

    /**
     * Also a comma-joined string returned unparsed.
     */
    public String getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(String tagCodes) {
        this.tagCodes = tagCodes;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * totalScores is a long, and no conversion to another score unit happens here.
     */
    public long getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(long totalScores) {
        this.totalScores = totalScores;
    }

    /**
     * errorRate and errorRateToWrong are stored independently, so setting one does not recompute
     * the other.
     */
    public int getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(int errorRate) {
        this.errorRate = errorRate;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Reads questionNumber, a field declared further down among the accessors. It is separate from
     * questionIndex.
     */
    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getSystemCatalogId() {
        return systemCatalogId;
    }

    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    //题目使用量
    private int questionNumber;

    public int getErrorRateToWrong() {
        return errorRateToWrong;
    }

    public void setErrorRateToWrong(int errorRateToWrong) {
        this.errorRateToWrong = errorRateToWrong;
    }

    /**
     * Returns the raw code; use encrypt() for the boolean reading.
     */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    /**
     * True only for code 1. Any other value, including the default 0, counts as not encrypted.
     */
    public boolean encrypt() {
        return isEncrypt == 1;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /**
     * Returns the raw flag, which is 0 on a new instance, matching the ordinary-question code.
     */
    public int getIsAllDoFlag() {
        return isAllDoFlag;
    }

    public void setIsAllDoFlag(int isAllDoFlag) {
        this.isAllDoFlag = isAllDoFlag;
    }

    /**
     * usedFlag is a plain int with no helper, so callers compare its codes themselves.
     */
    public int getUsedFlag() {
        return usedFlag;
    }

    public void setUsedFlag(int usedFlag) {
        this.usedFlag = usedFlag;
    }

    /**
     * questionIndex is the question's number and is distinct from questionNumber.
     */
    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    //额外字段 json格式{TablePageId=6aff7ce5-c60c-4417-8026-cda31453dfd2-q_details, strQuestionKID=6aff7ce5-c60c-4417-8026-cda31453dfd2-q_details-295, }
    public String getOtherFieldStr() {
        return otherFieldStr;
    }

    public void setOtherFieldStr(String otherFieldStr) {
        this.otherFieldStr = otherFieldStr;
    }

    /**
     * Returns the raw code, which is 0 on a new instance.
     */
    public int getIsErrorQuestion() {
        return isErrorQuestion;
    }

    public void setIsErrorQuestion(int isErrorQuestion) {
        this.isErrorQuestion = isErrorQuestion;
    }


    /**
     * The error-question string is stored as given, with no parsing or check against
     * isErrorQuestion.
     */
    public String getErrorQuestionStr() {
        return errorQuestionStr;
    }

    public void setErrorQuestionStr(String errorQuestionStr) {
        this.errorQuestionStr = errorQuestionStr;
    }
}
