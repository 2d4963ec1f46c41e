/*
 * Carries the settings a teacher chooses when publishing a piece of work, as a mutable,
 * serializable request object that callers fill through setters and then pass on as one unit. The
 * only value fixed at construction is workVersion. The constructor also derives newWork from it
 * once through WorkVersionUtil.isAiNewWork, and neither has a setter, so the two always agree.
 * Many fields get non-zero defaults from their initializers, so a field that is never set goes out
 * with that default rather than zero, and the boxed fields can also hold null. toString joins a
 * fixed list of fields into one line for logging.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.bean.roll.RollTopicBean;
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.constants.MicroLessonSwitchEnum;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.module.questionlibfragment.helper.AiTchSettingWorkHelper;
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 发布作业
 */
public class IssueWorkReqBean implements Serializable {

    /**
     * Fixed explicitly so that adding or reordering fields does not change the serialized class
     * identity; changing this number makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5506976976723733916L;
    private long teacherId;   //老师id
    private String teacherName;  //老师姓名
    /**
     * Being a primitive, this starts at 0, not at the -1 no-deadline marker, so a caller who wants
     * no deadline must call setUptoTime(-1) explicitly.
     */
    private long uptoTime; // 截止时间 -1代表无期限 其他按照传入时间进行截止
    private int workFlag; //0-非周考，1-周考

    private String workVolumeId; // AI 试卷ID

    /**
     * Starts null; nothing in this class keeps it in step with totalScore or with the topics list,
     * so callers must fill them consistently.
     */
    private List<String> allRequiredTopics; //满足AI后的所有topicId集合
    private int totalScore; // 总分 int

    private int showBoard; // 作业配置显示答题板配置开关，0 关闭，1 开启
    private int levelWorkOpen; // 作业配置答题模版开关，0 关闭，1 开启

    /**
     * Defaults to 0 when never set, like every other primitive long here that has no initializer.
     */
    private long timingOpenTime;
    private float playSpeed;
    private String pictureUrl;
    private int proofreadState;
    /**
     * Boxed, so null is a separate state from 0; unboxing a null returned by getLimitTime into an
     * int throws NullPointerException.
     */
    private Integer limitTime; // 作业限制时间 int
    private String nonce; // 随机标识
    private String name; // 作业名字
    private List<SetSelectedObjectBean.TargetsBean> targets;  //副本对象
    private List<Long> classIdList;
    /**
     * These two initializers give the segmented-explanation settings the defaults 2 and 1, which
     * are sent unless setLesson or setSubsectionAnswerMode replaces them.
     */
    private int lesson = 2;//分段讲解
    private int subsectionAnswerMode = 1;//分段讲解-答案展示方式
    /**
     * The default is whatever getValue reports for that enum constant when each instance is
     * created, so changing the enum's value changes what unset requests carry.
     */
    private int lectureSwitchType = MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER.getValue(); //微课开关,MicroLessonSwitchEnum
    /**
     * Follows the same pattern as lectureSwitchType: the default is read from the CLOSE constant
     * of the enum, not written as a literal.
     */
    private int photoSwitch = AnswerOfPhotoSwitchEnum.CLOSE.getValue(); //拍照上传开关
    /**
     * Sent as the client version unless setClientVersion replaces it; it is a fixed literal, not
     * read from the running build.
     */
    private String clientVersion = "V3.68.7.20260709";//客户端版本
    private boolean subjective;
    private List<AttachData> attachments; //作业内容的附件item

    private int answerState;  //有无答案0开启,1关闭，默认开启
    private int subjectId;//科目ID
    /**
     * Works together with workIdPersonal and listPersonal to describe layered questions, but the
     * class does not link them, so callers must set all three to match.
     */
    private boolean questionPersonal;//题目分层
    private String workIdPersonal;//题目分层时的作业id
    private List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal;
    private String questionGrade;
    private String conversationId;

    /**
     * Boxed with no initializer, so it stays null until set, unlike the primitive time fields,
     * which start at 0.
     */
    private Long openAutoTime;
    /**
     * correctionAuto and openAi are boxed with a default of 2; their setters accept null, so their
     * getters can return null, and unboxing that null throws.
     */
    private Integer correctionAuto = 2; //0-教师批改 2-AI+教师
    private Integer openAi = 2; //0-关 2-开

    public long getPublishAnswer() {
        return publishAnswer;
    }

    public void setPublishAnswer(long publishAnswer) {
        this.publishAnswer = publishAnswer;
    }

    /**
     * Field initializers such as this one run before the constructor body wherever they appear in
     * the class, so declaring it below its accessors still gives it a starting value of 2.
     */
    private long publishAnswer = 2L;//立即发布、预算后开放：1    关闭作业后开放：2

    /**
     * Returns the stored boxed value unchanged, which can be null after setOpenAi(null).
     */
    public Integer getOpenAi() {
        return openAi;
    }

    public void setOpenAi(Integer openAi) {
        this.openAi = openAi;
    }

    /**
     * Boxed, with a default of 1; like the other Integer settings it can be set to null.
     */
    private Integer submitLate = 1; //是否允许迟交 1-允许

    public Integer getSubmitLate() {
        return submitLate;
    }

    public void setSubmitLate(Integer submitLate) {
        this.submitLate = submitLate;
    }

    public Integer getCorrectionAuto() {
        return correctionAuto;
    }

    public void setCorrectionAuto(Integer correctionAuto) {
        this.correctionAuto = correctionAuto;
    }

    public long getTimingOpenTime() {
        return timingOpenTime;
    }

    public void setTimingOpenTime(long timingOpenTime) {
        this.timingOpenTime = timingOpenTime;
    }

    private List<AiTchSettingWorkHelper.AiScoreReservedData> aiScoreDTOList;//保留数据

    private int checkState; // 双栏模式 0关闭 1开启

    private int keyboardType; //0非系统输入法,1系统输入法
    /**
     * Both fields use a 1/2 scale, on which the int default 0 has no meaning; the initializers
     * start inputAssociate at 2 and inputLock at 1.
     */
    private int inputAssociate = 2;//1开;2关
    private int inputLock = 1;//1开;2关
    /**
     * Final and assigned only in the constructor with no setter, so the version passed at creation
     * holds for the object's whole life.
     */
    private final int workVersion;

    /**
     * Computed once in the constructor and never reassigned by any method of the class, so it
     * always reflects the workVersion given at construction.
     */
    private boolean newWork;//是否属于新作业，区分作业老接口和新接口

    /**
     * Starts at 1 rather than 0, so requests that never call setAssignWay carry 1.
     */
    private int assignWay = 1; //作业分层

    /**
     * Unlike subjective and questionPersonal, which start false, this flag starts true and must be
     * cleared explicitly.
     */
    private boolean optimize = true;

    private int normalBook;
    private String targetContent;

    private int newErrorRate;
    private int disorder;

    /**
     * Takes the version up front because both workVersion and the derived newWork flag are fixed
     * here; whatever WorkVersionUtil.isAiNewWork returns for the given version becomes newWork for
     * good.
     */
    public IssueWorkReqBean(int workVersion) {
        this.workVersion = workVersion;
        this.newWork = WorkVersionUtil.isAiNewWork(workVersion);
    }


    public List<AiWorkImageBean> getImages() {
        return images;
    }

    public void setImages(List<AiWorkImageBean> images) {
        this.images = images;
    }

    /**
     * Declared after its accessors, which Java allows; it starts null, so getImages returns null
     * until setImages is called.
     */
    private List<AiWorkImageBean> images;

    public int getLevelWorkOpen() {
        return levelWorkOpen;
    }

    public void setLevelWorkOpen(int levelWorkOpen) {
        this.levelWorkOpen = levelWorkOpen;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Primitive, so it defaults to 0 when setSchoolId is never called; handInNum below behaves the
     * same way.
     */
    private int schoolId; // 学校Id
    private int handInNum; //提交次数
    private String postscript; // 文字评语
    private String postscriptId;//语音评语

    public int getHandInNum() {
        return handInNum;
    }

    public void setHandInNum(int handInNum) {
        this.handInNum = handInNum;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getPostscriptId() {
        return postscriptId;
    }


    public void setPostscriptId(String postscriptId) {
        this.postscriptId = postscriptId;
    }


    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getUptoTime() {
        return uptoTime;
    }

    public void setUptoTime(long uptoTime) {
        this.uptoTime = uptoTime;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }

    public int getAnswerState() {
        return answerState;
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    public List<String> getAllRequiredTopics() {
        return allRequiredTopics;
    }

    public void setAllRequiredTopics(List<String> allRequiredTopics) {
        this.allRequiredTopics = allRequiredTopics;
    }

    public List<AiTchSettingWorkHelper.AiScoreReservedData> getAiScoreDTOList() {
        return aiScoreDTOList;
    }

    public void setAiScoreDTOList(List<AiTchSettingWorkHelper.AiScoreReservedData> aiScoreDTOList) {
        this.aiScoreDTOList = aiScoreDTOList;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getProofreadState() {
        return proofreadState;
    }

    public void setProofreadState(int proofreadState) {
        this.proofreadState = proofreadState;
    }

    /**
     * contentUrl and topics both start null, and nothing here requires one of them to be set or
     * prevents both from being set.
     */
    private String contentUrl;//题目
    private List<RollTopicBean> topics;//自定义题目

    public Integer getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(Integer limitTime) {
        this.limitTime = limitTime;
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

    public void setTopics(List<RollTopicBean> topics) {
        this.topics = topics;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SetSelectedObjectBean.TargetsBean> getTargets() {
        return targets;
    }

    public void setTargets(List<SetSelectedObjectBean.TargetsBean> targets) {
        this.targets = targets;
    }

    public List<Long> getClassIdList() {
        return classIdList;
    }

    public void setClassIdList(List<Long> classIdList) {
        this.classIdList = classIdList;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getInputAssociate() {
        return inputAssociate;
    }

    public void setInputAssociate(int inputAssociate) {
        this.inputAssociate = inputAssociate;
    }

    public int getInputLock() {
        return inputLock;
    }

    public void setInputLock(int inputLock) {
        this.inputLock = inputLock;
    }

    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public int getSubsectionAnswerMode() {
        return subsectionAnswerMode;
    }

    public void setSubsectionAnswerMode(int subsectionAnswerMode) {
        this.subsectionAnswerMode = subsectionAnswerMode;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public int getLectureSwitchType() {
        return lectureSwitchType;
    }

    public void setLectureSwitchType(int lectureSwitchType) {
        this.lectureSwitchType = lectureSwitchType;
    }

    public int getNewErrorRate() {
        return newErrorRate;
    }

    public void setNewErrorRate(int newErrorRate) {
        this.newErrorRate = newErrorRate;
    }

    public int getDisorder() {
        return disorder;
    }

    public void setDisorder(int disorder) {
        this.disorder = disorder;
    }

    public int getPhotoSwitch() {
        return photoSwitch;
    }

    public void setPhotoSwitch(int photoSwitch) {
        this.photoSwitch = photoSwitch;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getAssignWay() {
        return assignWay;
    }

    public void setAssignWay(int assignWay) {
        this.assignWay = assignWay;
    }

    public int getNormalBook() {
        return normalBook;
    }

    public void setNormalBook(int normalBook) {
        this.normalBook = normalBook;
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


    public boolean isQuestionPersonal() {
        return questionPersonal;
    }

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

    public void setListPersonal(List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal) {
        this.listPersonal = listPersonal;
    }

    public Integer getStudentCorrect() {
        return studentCorrect;
    }

    public void setStudentCorrect(Integer studentCorrect) {
        this.studentCorrect = studentCorrect;
    }

    /**
     * Boxed, with a default of 2; setStudentCorrect(null) is accepted and then passed back by the
     * getter.
     */
    private Integer studentCorrect = 2; //是否开启学生自己上传答案之后批改。 1-开启，2-关闭。

    public String getQuestionGrade() {
        return questionGrade;
    }

    public void setQuestionGrade(String questionGrade) {
        this.questionGrade = questionGrade;
    }


    public List<AttachData> getAttachments() {
        return attachments;
    }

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

    public void setShowBoard(int showBoard) {
        this.showBoard = showBoard;
    }

    /**
     * Null until setLeaderWorkId is called; the class neither checks nor derives it.
     */
    private String leaderWorkId;//主副本

    public String getLeaderWorkId() {
        return leaderWorkId;
    }

    public void setLeaderWorkId(String leaderWorkId) {
        this.leaderWorkId = leaderWorkId;
    }

    @Override
    public String toString() {
        // Builds one log line from the listed fields in a fixed order; string values are wrapped
        // in single quotes, and a null field prints as null.
        return "IssueWorkReqBean{" +
                "workVersion=" + workVersion +
                ", schoolId=" + schoolId +
                ", handInNum=" + handInNum +
                ", postscript='" + postscript + '\'' +
                ", postscriptId='" + postscriptId + '\'' +
                ", teacherId=" + teacherId +
                ", teacherName='" + teacherName + '\'' +
                ", uptoTime=" + uptoTime +
                ", workFlag=" + workFlag +
                ", workVolumeId='" + workVolumeId + '\'' +
                ", answerState=" + answerState +
                ", allRequiredTopics=" + allRequiredTopics +
                ", totalScore=" + totalScore +
                ", checkState=" + checkState +
                ", timingOpenTime=" + timingOpenTime +
                ", playSpeed=" + playSpeed +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", proofreadState=" + proofreadState +
                ", limitTime=" + limitTime +
                ", contentUrl='" + contentUrl + '\'' +
                ", topics=" + topics +
                ", nonce='" + nonce + '\'' +
                ", name='" + name + '\'' +
                ", targets=" + targets +
                ", classIdList=" + classIdList +
                ", keyboardType=" + keyboardType +
                ", inputAssociate=" + inputAssociate +
                ", inputLock=" + inputLock +
                ", lesson=" + lesson +
                ", subsectionAnswerMode=" + subsectionAnswerMode +
                ", lectureSwitchType=" + lectureSwitchType +
                ", newErrorRate=" + newErrorRate +
                ", disorder=" + disorder +
                ", photoSwitch=" + photoSwitch +
                ", levelWorkOpen=" + levelWorkOpen +
                ", clientVersion='" + clientVersion + '\'' +
                ", subjectId=" + subjectId +
                ", assignWay=" + assignWay +
                ", normalBook=" + normalBook +
                ", targetContent='" + targetContent + '\'' +
                ", optimize=" + optimize +
                ", correctionAuto=" + correctionAuto +
                ", studentCorrect=" + studentCorrect +
                ", submitLate=" + submitLate +
                ", publishAnswer=" + publishAnswer +
                ", openAutoTime=" + openAutoTime +
                ", conversationId=" + conversationId +
                '}';
    }
}
