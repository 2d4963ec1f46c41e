/*
 * Holds the options for publishing a homework or exam as one mutable Serializable object that
 * callers fill through setters. No method validates a value or keeps two fields in step, so each
 * int code, timestamp and id means only what callers put in. Related fields, such as the long
 * times and their text forms or the personalized flag with its id and question list, must be set
 * together by hand. Many switches use 0 for on and 2 for off and start at the off value.
 * getPlaySpeed is the one getter that does not return its own field.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.bean.roll.RollTopicBean;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.module.questionlibfragment.helper.AiTchSettingWorkHelper;
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;
import com.xh.acldtch.module.work.widget.DBUtils;

import java.io.Serializable;
import java.util.List;

public class IssueWorkParamsEntity implements Serializable {
    /**
     * A fixed value keeps instances written by Java serialization readable after compatible field
     * changes. Changing it makes previously serialized data fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -9147565095625877557L;

    /**
     * 纸上作业（拍照）传0，在线作业（题卷库）传1(死数据)，纸上作业(答案卷)传2
     */
    private int paperMode;
    /**
     * 布置为错题作业
     */
    private boolean wrongWork;
    /**
     * 答案关闭计时
     */
    private int answerOff;
    /**
     * 保密模式：0 不开启，1 开启
     */
    private int secrecyType = 0;
    /**
     * 最近点评的后记
     */
    private Postscripts postscript;

    /**
     * 当前选择题的时间戳
     */
    private long currentChoiceMs;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * Kept as free text. Nothing here parses or checks it, and toString prints it in single
     * quotes.
     */
    private String workRollId;
    /**
     * 图片作业发布的时候不为空，上传纸上作业图片后返回结果
     */
    private String contentUrl;
    /**
     * 在线作业（题卷库）的题目信息。
     */
    private List<RollTopicBean> topics;
    /**
     * 检查作业完成状态时传
     */
    private int checkState;
    /**
     * 选择原位作业实体对象
     */
    private SetSelectedObjectBean setSelectedObjectBean;
    /**
     * 作业封面图片的url
     */
    private String pictureUrl;

    /**
     * 作业的名称
     */
    private String workName;

    /**
     * 定时开启具体时间
     */
    private long timingOpenTime = 0;

    /**
     * 校对作业状态， 0没有开启直接发布，1是未校对，2是校对
     */
    private int proofreadState = 0;

    /**
     * 所有错题ids
     */
    private String wrongAllDoIds;

    /**
     * 总分
     */
    private int totalScore;

    /**
     * 播放的速度
     */
    private float playSpeed;

    /**
     * 发布作业，课堂作业限时间，单位：分钟
     */
    private Integer limitTime;

    /**
     * 键盘类型：0普通键盘，1流水线键盘
     */
    private int keyboardType;

    /**
     * 输入锁定状态(开启之后，同一个学生无法取消操作)  0 关闭  1 开启
     */
    private int inputLock;

    /**
     * 微课倍速控制;0:关闭 1:开启
     */
    private int microClassSpeedType;

    /**
     * 开启分段答案后的分段策略设置
     */
    private int subsectionAnswerMode;

    /**
     * 输入关联,0 手写（没有选中），1 相同的空自动关联,2-关闭
     */
    private int inputAssociate = 2;

    /**
     * 作业属性，0-默认，1-模拟考试，2-课堂作业，3-拍照作业，4-AI作业
     */
    private int workFlag;

    /**
     * 考试开始时间
     */
    private long examStartTime;

    /**
     * 考试结束时间
     */
    private long examOverTime;

    /**
     * 考试时长
     */
    private int examLimitTime;

    /**
     * 教材版本ID
     */
    private int subjectId;

    /**
     * 用于展示  （教材版本，学科，年级）
     */
    private String subjectInfo;

    /**
     * 发布作业时间
     */
    private String startDateText;

    /**
     * 考试开始时间
     */
    private String examStartDateText;

    /**
     * 考试结束时间
     */
    private String examOverDateText;

    /**
     * 唯一心跳包string
     */
    private String nonce;

    /**
     * 是否为考试作业
     */
    private boolean isExamWork;

    /**
     * 是否忽略时间冲突
     */
    private boolean isIgnoreTimeConflicts;

    /**
     * 作业位置乱序，0 开启，2 关闭，默认关闭
     */
    private int disorder = 2;

    /**
     * 定时开启，2关闭  1开启,4开机自动
     */
    private Long openAutoTime;

    /**
     * 是否允许超级等级测试生布置，1允许，2不允许
     */
    private int levelWorkOpen;

    /**
     * 是否是普通纸质书
     */
    private int normalBook;

    /**
     * Stored independently of isExamWork and the exam time fields. No setter here keeps them
     * consistent with each other.
     */
    private String examId;

    /**
     * 拍照类型,0快速批改 1普通批改
     */
    private int photoType;

    /**
     * 订正，0开启，2关闭
     */
    private int scoreCorrection;

    /**
     * 精细放大（光标放大）1关闭 0开启
     */
    private int lectureSwitchType;

    /**
     * 1 选择题，打分题，整卷打分 2 选择题，打分题，小题打分
     */
    private int answerOfPhotoType;

    /**
     * 聊天内容
     */
    private String targetContent;
    /**
     * 是否优化
     */
    private boolean optimize = true;
    /**
     * 特殊类题型AI辅助批改
     */
    private List<AiTchSettingWorkHelper.AiScoreReservedData> aiScoreDTOList;

    /**
     * 是否个性化
     */
    private boolean questionPersonal;
    /**
     * 个性化作业Id
     */
    private String workIdPersonal;

    /**
     * 个性化作业题目参数
     */
    private List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal;

    /**
     * 年级id
     */
    private int gradeId;

    /**
     * 自动批改,0开启，2关闭
     */
    private int correctionAuto = 2;

    /**
     * 允许学生批改,0开启，2关闭
     */
    private int studentCorrect = 2;

    /**
     * 过时提交
     */
    private int submitLate = 1;

    /**
     * 开启AI批改，为0 AI批改
     */
    private int openAi = 2;

    /**
     * A long with no initializer, so it reads 0 until a caller sets it.
     */
    private long publishAnswerUnCorrect;

    /**
     * toString prints this one without the single quotes used for the other String fields.
     */
    private String conversationId;

    /**
     * 布置时的附件
     */
    private List<AttachData> attachments;

    /**
     * 是否主观题
     */
    private boolean subjective;

    /**
     * 是否开启展面板:0 未开启；1 开启
     */
    private int showBoard;

    /**
     * ai作业 图片链接
     */
    private String aiWorkImages;

    /**
     * New instances start from the field initializers. secrecyType, timingOpenTime and
     * proofreadState start at 0; inputAssociate, disorder, correctionAuto, studentCorrect and
     * openAi at 2; submitLate at 1; optimize at true. limitTime and openAutoTime start null, and
     * every other field has its Java default of 0, false or null.
     */
    public IssueWorkParamsEntity() {
    }

    /**
     * Starts at 0, which is neither of the two codes in the field comment, so a fresh entity reads
     * as unset until a caller picks one.
     */
    public int getLevelWorkOpen() {
        return levelWorkOpen;
    }

    public void setLevelWorkOpen(int levelWorkOpen) {
        this.levelWorkOpen = levelWorkOpen;
    }

    /**
     * The date text fields are separate from the long timestamps examStartTime and examOverTime.
     * Setting one never updates the other, so callers keep both forms in step.
     */
    public String getExamStartDateText() {
        return examStartDateText;
    }

    public void setExamStartDateText(String examStartDateText) {
        this.examStartDateText = examStartDateText;
    }

    public String getExamOverDateText() {
        return examOverDateText;
    }

    public void setExamOverDateText(String examOverDateText) {
        this.examOverDateText = examOverDateText;
    }

    public String getStartDateText() {
        return startDateText;
    }

    /**
     * The field is named isExamWork behind the examWork accessor pair. The flag is not derived
     * from workFlag, examId or the exam times.
     */
    public boolean isExamWork() {
        return isExamWork;
    }

    public void setExamWork(boolean examWork) {
        isExamWork = examWork;
    }

    public void setStartDateText(String startDateText) {
        this.startDateText = startDateText;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(String subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    /**
     * Returns DBUtils.getSpeedValue() on every call and ignores the playSpeed field. A value
     * passed to setPlaySpeed is therefore not what this getter hands back.
     */
    public float getPlaySpeed() {
        return DBUtils.getSpeedValue();
    }

    /**
     * Writes only the field. toString prints this stored value, while getPlaySpeed reads the speed
     * from DBUtils.
     */
    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }


    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getPaperMode() {
        return paperMode;
    }

    /**
     * Any int is stored as given. There is no check that the value is one of the three documented
     * modes.
     */
    public void setPaperMode(int paperMode) {
        this.paperMode = paperMode;
    }

    public boolean isWrongWork() {
        return wrongWork;
    }

    public void setWrongWork(boolean wrongWork) {
        this.wrongWork = wrongWork;
    }

    public int getAnswerOff() {
        return answerOff;
    }

    public void setAnswerOff(int answerOff) {
        this.answerOff = answerOff;
    }

    public int getSecrecyType() {
        return secrecyType;
    }

    public void setSecrecyType(int secrecyType) {
        this.secrecyType = secrecyType;
    }

    public Postscripts getPostscript() {
        return postscript;
    }

    /**
     * Kept by reference. Java serialization of this entity also writes a non-null postscript, so
     * its type has to be serializable or writeObject fails with NotSerializableException.
     */
    public void setPostscript(Postscripts postscript) {
        this.postscript = postscript;
    }

    public long getCurrentChoiceMs() {
        return currentChoiceMs;
    }

    public void setCurrentChoiceMs(long currentChoiceMs) {
        this.currentChoiceMs = currentChoiceMs;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getWorkRollId() {
        return workRollId;
    }

    public void setWorkRollId(String workRollId) {
        this.workRollId = workRollId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public List<RollTopicBean> getTopics() {
        return topics;
    }

    /**
     * The caller's list is kept by reference, so later changes to that list show through this
     * entity. The elements also go through Java serialization with it.
     */
    public void setTopics(List<RollTopicBean> topics) {
        this.topics = topics;
    }

    public SetSelectedObjectBean getSetSelectedObjectBean() {
        return setSelectedObjectBean;
    }

    /**
     * The field name already starts with "set", which gives the doubled accessor names. The bean
     * is stored by reference like the other object fields.
     */
    public void setSetSelectedObjectBean(SetSelectedObjectBean setSelectedObjectBean) {
        this.setSelectedObjectBean = setSelectedObjectBean;
    }

    public String getWrongAllDoIds() {
        return wrongAllDoIds;
    }

    /**
     * All ids are held in one String. No separator is imposed and no parsing happens here.
     */
    public void setWrongAllDoIds(String wrongAllDoIds) {
        this.wrongAllDoIds = wrongAllDoIds;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public long getTimingOpenTime() {
        return timingOpenTime;
    }

    /**
     * Starts at 0. It is separate from openAutoTime, and neither setter touches the other field.
     */
    public void setTimingOpenTime(long timingOpenTime) {
        this.timingOpenTime = timingOpenTime;
    }

    public int getProofreadState() {
        return proofreadState;
    }

    public void setProofreadState(int proofreadState) {
        this.proofreadState = proofreadState;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Returns an Integer that is null until set. Unboxing it to int without a null check throws
     * NullPointerException.
     */
    public Integer getLimitTime() {
        return limitTime;
    }

    /**
     * Accepts null, which puts the field back to its initial unset state.
     */
    public void setLimitTime(Integer limitTime) {
        this.limitTime = limitTime;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getInputLock() {
        return inputLock;
    }

    public void setInputLock(int inputLock) {
        this.inputLock = inputLock;
    }

    public int getMicroClassSpeedType() {
        return microClassSpeedType;
    }

    public void setMicroClassSpeedType(int microClassSpeedType) {
        this.microClassSpeedType = microClassSpeedType;
    }

    public int getSubsectionAnswerMode() {
        return subsectionAnswerMode;
    }

    public void setSubsectionAnswerMode(int subsectionAnswerMode) {
        this.subsectionAnswerMode = subsectionAnswerMode;
    }

    public int getInputAssociate() {
        return inputAssociate;
    }

    /**
     * Starts at 2, so input association is closed unless a caller changes it.
     */
    public void setInputAssociate(int inputAssociate) {
        this.inputAssociate = inputAssociate;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    /**
     * Nothing here requires examStartTime to come before examOverTime or ties either to
     * examLimitTime.
     */
    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getExamOverTime() {
        return examOverTime;
    }

    public void setExamOverTime(long examOverTime) {
        this.examOverTime = examOverTime;
    }

    public int getExamLimitTime() {
        return examLimitTime;
    }

    /**
     * An int that starts at 0. It is independent of the nullable limitTime used for classroom
     * work.
     */
    public void setExamLimitTime(int examLimitTime) {
        this.examLimitTime = examLimitTime;
    }

    public String getNonce() {
        return nonce;
    }

    /**
     * Stored exactly as passed. Producing a unique value for each request is left to the caller.
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public boolean isIgnoreTimeConflicts() {
        return isIgnoreTimeConflicts;
    }

    /**
     * The setter drops the "is" prefix of the field name, while the getter keeps it.
     */
    public void setIgnoreTimeConflicts(boolean ignoreTimeConflicts) {
        isIgnoreTimeConflicts = ignoreTimeConflicts;
    }

    public int getLectureSwitchType() {
        return lectureSwitchType;
    }

    public void setLectureSwitchType(int lectureSwitchType) {
        this.lectureSwitchType = lectureSwitchType;
    }

    /**
     * The field starts at 2, so shuffling stays off until a caller sets 0.
     */
    public void setDisorder(int disorder) {
        this.disorder = disorder;
    }

    public int getDisorder() {
        return disorder;
    }

    public int getAnswerOfPhotoType() {
        return answerOfPhotoType;
    }

    public void setAnswerOfPhotoType(int answerOfPhotoType) {
        this.answerOfPhotoType = answerOfPhotoType;
    }

    public int getNormalBook() {
        return normalBook;
    }

    public void setNormalBook(int normalBook) {
        this.normalBook = normalBook;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getScoreCorrection() {
        return scoreCorrection;
    }

    public void setScoreCorrection(int scoreCorrection) {
        this.scoreCorrection = scoreCorrection;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    public boolean isOptimize() {
        return optimize;
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    public int getCorrectionAuto() {
        return correctionAuto;
    }

    /**
     * Starts at 2 (off). Only the exact values in the field comment carry meaning, and nothing
     * rejects others.
     */
    public void setCorrectionAuto(int correctionAuto) {
        this.correctionAuto = correctionAuto;
    }

    public int getSubmitLate() {
        return submitLate;
    }

    public void setSubmitLate(int submitLate) {
        this.submitLate = submitLate;
    }

    public int getOpenAi() {
        return openAi;
    }

    /**
     * Starts at 2, so AI marking stays off unless a caller sets 0. toString does not print this
     * field.
     */
    public void setOpenAi(int openAi) {
        this.openAi = openAi;
    }

    public long getPublishAnswerUnCorrect() {
        return publishAnswerUnCorrect;
    }

    public void setPublishAnswerUnCorrect(long publishAnswerUnCorrect) {
        this.publishAnswerUnCorrect = publishAnswerUnCorrect;
    }

    public List<AiTchSettingWorkHelper.AiScoreReservedData> getAiScoreDTOList() {
        return aiScoreDTOList;
    }

    /**
     * Stored by reference, so the list elements are written along with the entity under Java
     * serialization.
     */
    public void setAiScoreDTOList(List<AiTchSettingWorkHelper.AiScoreReservedData> aiScoreDTOList) {
        this.aiScoreDTOList = aiScoreDTOList;
    }

    public boolean isQuestionPersonal() {
        return questionPersonal;
    }

    /**
     * Independent of workIdPersonal and listPersonal. Setting or clearing this flag does not fill
     * or clear them.
     */
    public void setQuestionPersonal(boolean questionPersonal) {
        this.questionPersonal = questionPersonal;
    }

    public String getWorkIdPersonal() {
        return workIdPersonal;
    }

    public void setWorkIdPersonal(String workIdPersonal) {
        this.workIdPersonal = workIdPersonal;
    }

    public List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> getListPersonal() {
        return listPersonal;
    }

    /**
     * The list is kept by reference and can be null. Callers pair it with the personalized flag
     * and id themselves.
     */
    public void setListPersonal(List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal) {
        this.listPersonal = listPersonal;
    }

    public int getGradeId() {
        return gradeId;
    }

    /**
     * An int that starts at 0, with no link to subjectId or subjectInfo.
     */
    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Builds the text by hand-written concatenation, and null fields appear as "null". It prints
     * the stored playSpeed, not the getter's value. It leaves out openAutoTime, aiScoreDTOList,
     * questionPersonal, workIdPersonal, listPersonal, gradeId, openAi, attachments, subjective,
     * showBoard and aiWorkImages, so a field appears only once it is added to this chain.
     */
    @Override
    public String toString() {
        return "IssueWorkParamsEntity{" +
                "paperMode=" + paperMode +
                ", wrongWork=" + wrongWork +
                ", answerOff=" + answerOff +
                ", secrecyType=" + secrecyType +
                ", postscript=" + postscript +
                ", currentChoiceMs=" + currentChoiceMs +
                ", userId=" + userId +
                ", workRollId='" + workRollId + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", topics=" + topics +
                ", checkState=" + checkState +
                ", setSelectedObjectBean=" + setSelectedObjectBean +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", workName='" + workName + '\'' +
                ", timingOpenTime=" + timingOpenTime +
                ", wrongAllDoIds='" + wrongAllDoIds + '\'' +
                ", totalScore=" + totalScore +
                ", playSpeed=" + playSpeed +
                ", proofreadState=" + proofreadState +
                ", limitTime=" + limitTime +
                ", keyboardType=" + keyboardType +
                ", inputLock=" + inputLock +
                ", microClassSpeedType=" + microClassSpeedType +
                ", subsectionAnswerMode=" + subsectionAnswerMode +
                ", inputAssociate=" + inputAssociate +
                ", workFlag=" + workFlag +
                ", isExamWork=" + isExamWork +
                ", examStartTime=" + examStartTime +
                ", examOverTime=" + examOverTime +
                ", examLimitTime=" + examLimitTime +
                ", subjectId=" + subjectId +
                ", subjectInfo='" + subjectInfo + '\'' +
                ", startDateText='" + startDateText + '\'' +
                ", examStartDateText='" + examStartDateText + '\'' +
                ", examOverDateText='" + examOverDateText + '\'' +
                ", nonce='" + nonce + '\'' +
                ", isIgnoreTimeConflicts=" + isIgnoreTimeConflicts +
                ", disorder=" + disorder +
                ", levelWorkOpen=" + levelWorkOpen +
                ", normalBook=" + normalBook +
                ", examId='" + examId + '\'' +
                ", photoType=" + photoType +
                ", scoreCorrection=" + scoreCorrection +
                ", lectureSwitchType=" + lectureSwitchType +
                ", answerOfPhotoType=" + answerOfPhotoType +
                ", targetContent='" + targetContent + '\'' +
                ", optimize=" + optimize +
                ", correctionAuto=" + correctionAuto +
                ", studentCorrect=" + studentCorrect +
                ", submitLate=" + submitLate +
                ", publishAnswerUnCorrect=" + publishAnswerUnCorrect +
                ", conversationId=" + conversationId +
                '}';
    }

    /**
     * A Long that stays null until set, so unboxing it needs a null check first. It is separate
     * from timingOpenTime.
     */
    public Long getOpenAutoTime() {
        return openAutoTime;
    }

    public void setOpenAutoTime(Long openAutoTime) {
        this.openAutoTime = openAutoTime;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getStudentCorrect() {
        return studentCorrect;
    }

    /**
     * Starts at 2, so student marking is off until a caller sets 0.
     */
    public void setStudentCorrect(int studentCorrect) {
        this.studentCorrect = studentCorrect;
    }

    public List<AttachData> getAttachments() {
        return attachments;
    }

    /**
     * Kept by reference like the other lists. Java serialization of the entity writes the
     * attachments too.
     */
    public void setAttachments(List<AttachData> attachments) {
        this.attachments = attachments;
    }

    public boolean isSubjective() {
        return subjective;
    }

    public void setSubjective(boolean subjective) {
        this.subjective = subjective;
    }

    public int getShowBoard() {
        return showBoard;
    }

    /**
     * Starts at 0, which the field comment maps to not open.
     */
    public void setShowBoard(int showBoard) {
        this.showBoard = showBoard;
    }

    public String getAiWorkImages() {
        return aiWorkImages;
    }

    /**
     * All image links are held in one String. Nothing here splits or checks them.
     */
    public void setAiWorkImages(String aiWorkImages) {
        this.aiWorkImages = aiWorkImages;
    }
}
