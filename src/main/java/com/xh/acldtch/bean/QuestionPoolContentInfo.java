/*
 * Serializable data holder for one question in the question pool. It carries the question's
 * content, local copies of that content, status flags, catalog links and the settings used when it
 * serves as a whole paper, each exposed through a getter and setter. The long constructor fills
 * the persisted fields in column order. Position, numbering, source, version, the optional flag
 * and the extra-field text are set only later, through setters. Extra key/value data that has no
 * field of its own travels as JSON text in otherFieldStr, read through getOtherFieldJSONObject and
 * written through appendOtherFieldStr or putSource. getUserTypeName resolves questionUserType to a
 * display name through the database service.
 */
package com.xh.acldtch.bean;

import android.text.TextUtils;

import com.xh.acldtch.bean.base.QuestionUserType;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.utils.TopicUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试题池试题内容类
 */
public class QuestionPoolContentInfo implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7911030903764328555L;

    /**
     * Boxed Long, so it stays null until set, unlike the int fields, which default to 0.
     */
    private Long id;
    private String questionId;
    /**
     * Uses the same 0/1 meaning as verifyStatus below, but nothing in this class ties the two
     * together.
     */
    private int checkType; // 0：未校验 1：已校验
    private int deleteType; // 是否删除
    private String drawingUrl; // 答案图片路径
    private String explainContent; // 解析结果
    private int explainContentType; // 解析类型，1：文本；2：图片
    private String listeningUrl; // 听力文件路径
    private String localDrawingUrl; // 本地答案图片路径
    private String localExplainContent; // 本地解析结果
    private String localListeningUrl; // 本地听力文件路径
    private String localStemContent; // 本地题干内容
    private int lockInputType; // 答案锁定类型，0：未锁定；1：锁定
    private String parentQuestionId; // 父试题id
    private int questionSystemType; // 试题所属编辑系统，1：阿拉丁；2：知天下
    private int questionUserType; // 试题类型
    /**
     * Stored as one joined string; nothing in this class splits or validates it.
     */
    private String sonQuestionIds; // 子试题列表的试题id；多个使用“；”隔开
    private String stemContent; // 题干内容
    private int stemContentType; // 题干类型，1：文本；2：图片
    private String tagCodes; // 标签编辑；多个使用“；”隔开
    private int verifyStatus; // 校验状态，0：未校验；1：已校核
    private int isTitle; // 是否是题干，1：题干；0：试题
    private String titleId; // 题干id
    private long totalScores; // 总分
    private int errorRate; // 易错率
    private int difficulty; // 难易度
    private String catalogId; // 目录id
    private String systemCatalogId; // 系统的目录id（阿拉丁系统）
    private int isWrongQuestion; // 是否错题（错题集）
    private int isEncrypt; // 是否加密 0：不加密 1：加密
    /**
     * Text rather than a number, and set only through its setter; oriQuestionNumber is a separate
     * field that setQuestionNumber does not touch.
     */
    private String questionNumber; // 试题序号
    private String oriQuestionNumber; // 原始试题序号
    /**
     * Not a constructor argument, so it stays 0 until setPosition is called.
     */
    private int position; // 试题在列表中的位置
    private int isAllDoFlag; // 作为整卷是否批改，1：是；0：否
    private String bookId; // 作为整卷时：教材id
    private int subject; // 作为整卷时：学科
    /**
     * Defaults to 1 for the no-argument constructor; the full constructor overwrites it with its
     * last argument, so objects built that way never keep this default.
     */
    private int questionLayoutType = 1; // 试题排版类型（作为整卷时）
    private int workRollVersion = 0; // 作为整卷时：试卷的版本
    private int sourceType = 0; // 试题来源，0：智批卷；1：蓝领学堂；2：指导价；3：个人试题；4：AI助教;5：ai智能分析
    /**
     * Starts as an empty string rather than null, and getSynSystemCatalogId turns a null that is
     * set later back into an empty string.
     */
    private String synSystemCatalogId = ""; // 同步的题库目录id，同步到那个题库的那个目录下
    /**
     * Public and reachable without the accessors; it is not a constructor argument, so it stays
     * false for objects built by the full constructor until set.
     */
    public boolean optional = false;

    /**
     * Filled by neither constructor and not printed by toString; it changes only through
     * setListeningText.
     */
    private String listeningText; // 听力原文

    /**
     * JSON object text holding extra keys such as "source"; null or empty means there are no extra
     * fields. It is kept as text and re-parsed on each read, so edits to a returned JSONObject
     * only take effect once they are written back.
     */
    private String otherFieldStr;

    public QuestionPoolContentInfo() {
    }

    /**
     * The row form QuestionPoolContentInfoDao.readEntity builds, in its column order.
     */
    public QuestionPoolContentInfo(Long id,
            String questionId,
            int checkType,
            int deleteType,
            String drawingUrl,
            String explainContent,
            int explainContentType,
            String listeningUrl,
            String localDrawingUrl,
            String localExplainContent,
            String localListeningUrl,
            String localStemContent,
            int lockInputType,
            String parentQuestionId,
            int questionSystemType,
            int questionUserType,
            String sonQuestionIds,
            String stemContent,
            int stemContentType,
            String tagCodes,
            int verifyStatus,
            long totalScores,
            int errorRate,
            int difficulty,
            String systemCatalogId,
            int isTitle,
            int isWrongQuestion,
            String titleId,
            String catalogId,
            int isEncrypt,
            int isAllDoFlag,
            String bookId,
            int subject,
            int questionLayoutType) {
        // Arguments are assigned one to one, with no checks. Their order follows column order
        // rather than field declaration order: totalScores, errorRate and difficulty come right
        // after verifyStatus, and systemCatalogId comes before isTitle. A caller passing values by
        // position must therefore follow the parameter list. Fields absent from the list keep
        // their initial values: sourceType and workRollVersion 0, synSystemCatalogId empty,
        // optional false, and the rest null or 0.
        this.id = id;
        this.questionId = questionId;
        this.checkType = checkType;
        this.deleteType = deleteType;
        this.drawingUrl = drawingUrl;
        this.explainContent = explainContent;
        this.explainContentType = explainContentType;
        this.listeningUrl = listeningUrl;
        this.localDrawingUrl = localDrawingUrl;
        this.localExplainContent = localExplainContent;
        this.localListeningUrl = localListeningUrl;
        this.localStemContent = localStemContent;
        this.lockInputType = lockInputType;
        this.parentQuestionId = parentQuestionId;
        this.questionSystemType = questionSystemType;
        this.questionUserType = questionUserType;
        this.sonQuestionIds = sonQuestionIds;
        this.stemContent = stemContent;
        this.stemContentType = stemContentType;
        this.tagCodes = tagCodes;
        this.verifyStatus = verifyStatus;
        this.totalScores = totalScores;
        this.errorRate = errorRate;
        this.difficulty = difficulty;
        this.systemCatalogId = systemCatalogId;
        this.isTitle = isTitle;
        this.isWrongQuestion = isWrongQuestion;
        this.titleId = titleId;
        this.catalogId = catalogId;
        this.isEncrypt = isEncrypt;
        this.isAllDoFlag = isAllDoFlag;
        this.bookId = bookId;
        this.subject = subject;
        this.questionLayoutType = questionLayoutType;
    }


    /**
     * 是否有父试题id
     */
    public boolean haveParentId() {
        // The test is entirely TopicUtils.haveParentId applied to parentQuestionId; this class
        // adds nothing to it.
        return TopicUtils.haveParentId(parentQuestionId);
    }

    /**
     * 题干或题目
     */
    public boolean isTitleOrContent() {
        // Only the exact value 1 counts; 0, the default for a fresh object, and any other number
        // give false.
        return this.isTitle == 1;
    }

    /**
     * 获取试题用户类型名称
     */
    public String getUserTypeName() {
        // Each call runs a database query, using questionUserType widened to long as the lookup
        // key; the int value 3, for example, is queried as 3L.
        QuestionUserType type = DBUtil.getQuestionUserTypeService().query((long) questionUserType);
        if (type != null) {
            return type.getName();
        }
        // When no type matches, the result is an empty string, never null, so callers can display
        // it directly.
        return "";
    }

    public void putSource(String source) {
        // Null or empty sources are dropped before any JSON work, leaving otherFieldStr untouched.
        if (TextUtils.isEmpty(source)) return;
        // Passes isCover false, so the first stored source wins: putSource("a") followed by
        // putSource("b") leaves {"source":"a"}.
        appendOtherFieldStr(false, "source", source);
    }

    /**
     * 添加其他字段
     *
     * @param isCover true:覆盖
     */
    public void appendOtherFieldStr(boolean isCover, String key, String val) {
        // Works on a freshly parsed copy. An empty or unparsable otherFieldStr yields an empty
        // object here, so a successful write then replaces the stored text with only this key.
        JSONObject object = getOtherFieldJSONObject();
        try {
            // With isCover false, an existing key is kept as is and nothing is written back. With
            // true, the new value replaces it: for example, {"k":"1"} with (true, "k", "2") gives
            // {"k":"2"}.
            if (isCover || !object.has(key)) {
                object.put(key, val);
                // Re-serialized only after a put, so the stored text changes only when a value was
                // actually written.
                this.otherFieldStr = object.toString();
            }
        } catch (JSONException e) {
            // A JSONException from put is only printed; otherFieldStr keeps its previous text.
            e.printStackTrace();
        }
    }

    /**
     * 获取其他字段对象
     */
    public JSONObject getOtherFieldJSONObject() {
        // Null or empty text gives a new empty object without attempting a parse.
        if (TextUtils.isEmpty(otherFieldStr)) {
            return new JSONObject();
        }
        JSONObject object = null;
        try {
            // Any parse failure is caught below, so malformed text never propagates and the method
            // falls through to an empty object.
            object = new JSONObject(otherFieldStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (object != null) {
            // The returned object is newly built from the text on each call and is not shared with
            // this instance.
            return object;
        }
        return new JSONObject();
    }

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

    public String getDrawingUrl() {
        return drawingUrl;
    }

    public void setDrawingUrl(String drawingUrl) {
        this.drawingUrl = drawingUrl;
    }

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

    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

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

    public int getIsTitle() {
        return isTitle;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public long getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(long totalScores) {
        this.totalScores = totalScores;
    }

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

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getOriQuestionNumber() {
        return oriQuestionNumber;
    }

    public void setOriQuestionNumber(String oriQuestionNumber) {
        this.oriQuestionNumber = oriQuestionNumber;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSystemCatalogId() {
        return systemCatalogId;
    }

    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    public int getIsWrongQuestion() {
        return isWrongQuestion;
    }

    public void setIsWrongQuestion(int isWrongQuestion) {
        this.isWrongQuestion = isWrongQuestion;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getIsAllDoFlag() {
        return isAllDoFlag;
    }

    public void setIsAllDoFlag(int isAllDoFlag) {
        this.isAllDoFlag = isAllDoFlag;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getQuestionLayoutType() {
        return questionLayoutType;
    }

    public void setQuestionLayoutType(int questionLayoutType) {
        this.questionLayoutType = questionLayoutType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSynSystemCatalogId() {
        // Normalizes null to an empty string and stores it, so callers of this getter never
        // receive null. toString reads the field directly, so it can still print null if a null
        // was set and this getter has not run since.
        if (synSystemCatalogId == null) synSystemCatalogId = "";
        return synSystemCatalogId;
    }

    public void setSynSystemCatalogId(String synSystemCatalogId) {
        this.synSystemCatalogId = synSystemCatalogId;
    }

    public int getWorkRollVersion() {
        return workRollVersion;
    }

    public void setWorkRollVersion(int workRollVersion) {
        this.workRollVersion = workRollVersion;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getOtherFieldStr() {
        return otherFieldStr;
    }

    /**
     * Replaces the whole extra-field text without checking that it is valid JSON; invalid text
     * later reads back as an empty object.
     */
    public void setOtherFieldStr(String otherFieldStr) {
        this.otherFieldStr = otherFieldStr;
    }

    /**
     * Backed by the content field declared further down; it is set by neither constructor and is
     * not part of toString.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getListeningText() {
        return listeningText;
    }

    public void setListeningText(String listeningText) {
        this.listeningText = listeningText;
    }

    /**
     * Declared after the accessors, but an ordinary field like the rest; because it is not
     * transient, it is included in serialization.
     */
    private String content;

    @Override
    public String toString() {
        // Lists the constructor fields followed by the setter-only ones, quoting string values and
        // printing null as null; listeningText and content are left out.
        return "QuestionPoolContentInfo{" +
                "id=" + id +
                ", questionId='" + questionId + '\'' +
                ", checkType=" + checkType +
                ", deleteType=" + deleteType +
                ", drawingUrl='" + drawingUrl + '\'' +
                ", explainContent='" + explainContent + '\'' +
                ", explainContentType=" + explainContentType +
                ", listeningUrl='" + listeningUrl + '\'' +
                ", localDrawingUrl='" + localDrawingUrl + '\'' +
                ", localExplainContent='" + localExplainContent + '\'' +
                ", localListeningUrl='" + localListeningUrl + '\'' +
                ", localStemContent='" + localStemContent + '\'' +
                ", lockInputType=" + lockInputType +
                ", parentQuestionId='" + parentQuestionId + '\'' +
                ", questionSystemType=" + questionSystemType +
                ", questionUserType=" + questionUserType +
                ", sonQuestionIds='" + sonQuestionIds + '\'' +
                ", stemContent='" + stemContent + '\'' +
                ", stemContentType=" + stemContentType +
                ", tagCodes='" + tagCodes + '\'' +
                ", verifyStatus=" + verifyStatus +
                ", totalScores=" + totalScores +
                ", errorRate=" + errorRate +
                ", difficulty=" + difficulty +
                ", systemCatalogId='" + systemCatalogId + '\'' +
                ", isTitle=" + isTitle +
                ", isWrongQuestion=" + isWrongQuestion +
                ", titleId='" + titleId + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", isEncrypt=" + isEncrypt +
                ", questionNumber='" + questionNumber + '\'' +
                ", oriQuestionNumber='" + oriQuestionNumber + '\'' +
                ", position=" + position +
                ", isAllDoFlag=" + isAllDoFlag +
                ", bookId='" + bookId + '\'' +
                ", subject=" + subject +
                ", questionLayoutType=" + questionLayoutType +
                ", workRollVersion=" + workRollVersion +
                ", sourceType=" + sourceType +
                ", synSystemCatalogId='" + synSystemCatalogId + '\'' +
                ", optional=" + optional +
                ", otherFieldStr='" + otherFieldStr + '\'' +
                '}';
    }
}
