/*
 * Holds one student's scanned answer to a single question slot, addressed by topicNo, index,
 * threeIndex and fourIndex, and serves it to the sheet and scoring library through the
 * SheetWorkData and IJudgeResult methods it overrides. Raw stored values become typed ones only
 * when read: proof goes through JudgeResult, systemType through SheetQuestionType, and the
 * photoJson, auxiliary and recording-answer strings are parsed as JSON on every call, so setters
 * take effect at once. compareTo orders answers by their four indices. clone swaps the statistics
 * and question beans for the results of their own clone calls. getHalfScore applies the
 * multi-choice rule fields only to multi-choice questions.
 */
package com.xh.acldtch.module.answersheet.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.IJudgeResult;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetWorkData;
import com.xh.acldlib.sheet.bean.Auxiliary;
import com.xh.acldlib.sheet.bean.JudgeType;
import com.xh.acldlib.sheet.bean.SheetPhotoInfo;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean;
import com.xh.acldlib.sheet.bean.SheetStatisticsInfo;
import com.xh.acldlib.sheet.helper.SheetQuestionProofHelper;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.List;

public class StuScanTopics extends SheetWorkData implements IJudgeResult, Cloneable, Comparable<StuScanTopics> {

    /**
     * Second-level position inside topicNo. With threeIndex and fourIndex it forms the compareTo
     * key, and in isArtsOtherTopic a non-zero value marks an arts or recording entry as a
     * follow-on one.
     */
    int index;//子题索引
    private int threeIndex;//小问子题
    private int fourIndex;//更小的小问子题
    int topicNo;
    String stuAnswer;
    String teaCorrect;
    private String stuHw;//学生手写内容
    private String tchHw;//老师手写内容
    Long id;
    private int level;//题目等级
    /**
     * Raw type code, read through SheetQuestionType.getType. It decides isKeyboard, isMultiChoice,
     * isJudgeRight, the half-score rule and whether the recording JSON parsers run, and it takes
     * part in isArtsOtherTopic; it stays 0 until set.
     */
    int systemType = 0;//系统题目类型
    /**
     * Raw judge code. getJudgeResult converts it on each read, so isNeedReCorrectWrong sees a
     * setProof change immediately.
     */
    int proof;//批改结果
    String workId;//作业ID
    String studentWorkId;//学生作业id
    int userId;
    private boolean isCorrected;//是否批改
    String studentName;//学生名称
    boolean isFocus;//是否关注
    boolean isUpdate;//是否更新了数据
    String classIds;//班级id
    /**
     * Reported by getTeacherWriteScore and getHandWriteScore only when writeCorrect has text; a
     * score stored without annotation text reads as null there.
     */
    Long writeScore;//手写批注评分
    String writeCorrect;//批注内容
    /**
     * JSON list of SheetPhotoInfo. Null or empty text means no photo reply, which isNotDone treats
     * the same as an empty list.
     */
    @Nullable
    private String photoJson;//学生留图或答案列表
    //统计信息
    @Nullable
    public SheetStatisticsInfo sheetStatisticsInfo;
    //题目实体类
    @Nullable
    private SheetQuestionBean sheetQuestionBean;
    /**
     * Judge code returned by getNoStuAnswerProof; it starts as the JudgeResult.NONE value, set
     * both here and again in the constructor.
     */
    private int emptyStuReplyProof = JudgeResult.NONE.getValue();

    /**
     * 多选题半对计分规则
     */
    private Integer halfRules;
    /**
     * 多选题错选计分规则
     */
    private Integer errorRules;

    /**
     * Starts at -1 here and in the constructor, and getHalfScore passes it unchanged to the
     * multi-choice half-score helper.
     */
    private long checkScore = -1;

    /**
     * 附加内容 JSON，可解析为 Auxiliary
     */
    private String auxiliary;

    /**
     * 多选项判断对的个数
     */
    private int choiceRightCount;

    private boolean isExhibition;

    @Nullable
    public Long getId() {
        return id;
    }

    /**
     * 题目板书名称
     */
    @Nullable
    private String showBoardName;

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int getSheetQuestionIndex() {
        return topicNo;
    }

    @Override
    public int getSonQuestionIndex() {
        return index;
    }

    @Override
    public int getThreeQuestionIndex() {
        return threeIndex;
    }

    @Override
    public int getFourQuestionIndex() {
        return fourIndex;
    }

    @Nullable
    private String stuEmendAnswer;

    @Nullable
    public String getStuEmendAnswer() {
        return stuEmendAnswer;
    }

    public void setStuEmendAnswer(@Nullable String stuEmendAnswer) {
        this.stuEmendAnswer = stuEmendAnswer;
    }

    /**
     * 学生修改答案
     */
    @Nullable
    @Override
    public String getStuRevise() {
        // Reads the same field as getStuEmendAnswer; getRecordingAudioStuReviseBean parses that
        // field for recording questions.
        return stuEmendAnswer;
    }

    @Override
    public String getQuestionId() {
        return null;
    }

    @Override
    public int getAnswerIndex() {
        return 0;
    }

    @Override
    public int getQuestionLevel() {
        return level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @NonNull
    @Override
    public JudgeResult getJudgeResult() {
        // Converted from proof on every call rather than cached, so a later setProof is reflected
        // immediately.
        return JudgeResult.Companion.getType(proof);
    }

    @Nullable
    @Override
    public String getStuReply() {
        return stuAnswer;
    }

    @NonNull
    @Override
    public SheetQuestionType getQuestionType() {
        // Looked up from systemType on every call; the recording parsers compare this result with
        // RECORDING.
        return SheetQuestionType.getType(systemType);
    }

    @Nullable
    @Override
    public String getTchCorrect() {
        return teaCorrect;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getThreeIndex() {
        return threeIndex;
    }

    public void setThreeIndex(int threeIndex) {
        this.threeIndex = threeIndex;
    }

    public int getFourIndex() {
        return fourIndex;
    }

    public void setFourIndex(int fourIndex) {
        this.fourIndex = fourIndex;
    }

    public int getProof() {
        return proof;
    }

    public void setProof(int proof) {
        this.proof = proof;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public String getTeaCorrect() {
        return teaCorrect;
    }

    public void setTeaCorrect(String teaCorrect) {
        this.teaCorrect = teaCorrect;
    }

    public String getStuHw() {
        return stuHw;
    }

    public void setStuHw(String stuHw) {
        this.stuHw = stuHw;
    }

    public String getTchHw() {
        return tchHw;
    }

    public void setTchHw(String tchHw) {
        this.tchHw = tchHw;
    }

    public int getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(int topicNo) {
        this.topicNo = topicNo;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isCorrected() {
        return isCorrected;
    }

    public void setCorrected(boolean corrected) {
        isCorrected = corrected;
    }

    /**
     * Alternate accessor names for the same isCorrected flag used by isCorrected and setCorrected,
     * so either naming style reads and writes one value.
     */
    public boolean getIsCorrected() {
        return isCorrected;
    }

    public void setIsCorrected(boolean corrected) {
        isCorrected = corrected;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public boolean getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean focus) {
        isFocus = focus;
    }


    @Override
    public Boolean isDone() {
        // Only typed text counts here. An answer given only as photos in photoJson is not done by
        // this test, yet isNotDone also returns false for it.
        return !TextUtils.isEmpty(stuAnswer);
    }

    @Nullable
    public Long getWriteScore() {
        return writeScore;
    }

    public void setWriteScore(Long writeScore) {
        this.writeScore = writeScore;
    }

    public String getWriteCorrect() {
        return writeCorrect;
    }

    public void setWriteCorrect(String writeCorrect) {
        this.writeCorrect = writeCorrect;
    }

    public String getPhotoJson() {
        return photoJson;
    }

    public void setPhotoJson(String photoJson) {
        this.photoJson = photoJson;
    }

    /**
     * 老师的手写得分
     */
    @Nullable
    @Override
    public Long getTeacherWriteScore() {
        // The annotation text gates the score: with writeCorrect null or empty this returns null
        // even when writeScore is set. Unlike getHandWriteScore, the score comes back unformatted.
        if (TextUtils.isEmpty(writeCorrect)) {
            return null;
        }
        return writeScore;
    }

    @Nullable
    @Override
    public String getTeacherWriteHand() {
        return writeCorrect;
    }

    @Nullable
    @Override
    public SheetStatisticsInfo getStatisticsInfo() {
        return sheetStatisticsInfo;
    }

    public void setSheetStatisticsInfo(@Nullable SheetStatisticsInfo sheetStatisticsInfo) {
        this.sheetStatisticsInfo = sheetStatisticsInfo;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public Integer getHalfRules() {
        return halfRules;
    }

    public void setHalfRules(Integer halfRules) {
        this.halfRules = halfRules;
    }

    public Integer getErrorRules() {
        return errorRules;
    }

    public void setErrorRules(Integer errorRules) {
        this.errorRules = errorRules;
    }

    public int getChoiceRightCount() {
        return choiceRightCount;
    }

    public void setChoiceRightCount(int choiceRightCount) {
        this.choiceRightCount = choiceRightCount;
    }

    @NonNull
    @Override
    public StuScanTopics clone() throws CloneNotSupportedException {
        // Object.clone copies every field by reference. The statistics and question beans are then
        // replaced by whatever their clone and cloneOrThrow calls return, so the copy does not
        // hold the original's references to them.
        StuScanTopics clone = (StuScanTopics) super.clone();
        // 深拷贝 sheetStatisticsInfo
        if (sheetStatisticsInfo != null) {
            clone.setSheetStatisticsInfo(sheetStatisticsInfo.clone());
        }

        // 深拷贝 sheetQuestionBean
        if (sheetQuestionBean != null) {
            clone.setSheetQuestionBean(sheetQuestionBean.cloneOrThrow());
        }
        return clone;
    }

    @NonNull
    @Override
    public String toString() {
        // Covers identity, position, answer, grading and photo fields. It leaves out stuHw, tchHw,
        // auxiliary, halfRules, errorRules, choiceRightCount, stuEmendAnswer, ocrText,
        // showBoardName and isExhibition.
        return "StuScanTopics{" +
                "id=" + id +
                ", workId='" + workId + '\'' +
                ", userId=" + userId +
                ", index=" + index +
                ", threeIndex=" + threeIndex +
                ", fourIndex=" + fourIndex +
                ", level=" + level +
                ", proof=" + proof +
                ", systemType=" + systemType +
                ", stuAnswer='" + stuAnswer + '\'' +
                ", teaCorrect='" + teaCorrect + '\'' +
                ", topicNo=" + topicNo +
                ", isCorrected=" + isCorrected +
                ", studentWorkId='" + studentWorkId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", isFocus=" + isFocus +
                ", isUpdate=" + isUpdate +
                ", classIds='" + classIds + '\'' +
                ", writeScore=" + writeScore +
                ", writeCorrect='" + writeCorrect + '\'' +
                ", photoJson='" + photoJson + '\'' +
                ", sheetStatisticsInfo=" + sheetStatisticsInfo +
                ", sheetQuestionBean=" + sheetQuestionBean +
                ", emptyStuReplyProof=" + emptyStuReplyProof +
                ", checkScore=" + checkScore +
                '}';
    }

    /**
     * 读取手写的批中的得分
     *
     * @return 无批注时返回空
     */
    @Nullable
    @Override
    public Long getHandWriteScore() {
        // Returns null when either the annotation text or the score is missing; otherwise the
        // stored score goes through Convert.INSTANCE.format before it is returned.
        if (TextUtils.isEmpty(writeCorrect)) {
            return null;
        }
        if (writeScore == null) {
            return null;
        }
        return Convert.INSTANCE.format(writeScore);
    }

    /**
     * Reapplies the field-initialiser defaults after the superclass constructor runs: both deeper
     * indices 0, empty-reply proof NONE, checkScore -1 and no right choices.
     */
    public StuScanTopics() {
        super();
        threeIndex = 0;
        fourIndex = 0;
        emptyStuReplyProof = JudgeResult.NONE.getValue();
        checkScore = -1L;
        choiceRightCount = 0;
    }

    public boolean isArtsOtherTopic() {
        // True only for arts or recording questions past the first entry. An ARTS systemType with
        // index 2 gives true, the same with index 0 gives false, and any other type gives false.
        return (systemType == SheetQuestionType.ARTS.getValue() || systemType == SheetQuestionType.RECORDING.getValue()) && index != 0;
    }

    public boolean isKeyboard() {
        return systemType == SheetQuestionType.COMPLETION_KEYBOARD.getValue();
    }

    public boolean isMultiChoice() {
        return systemType == SheetQuestionType.CHOICE_MULTI.getValue();
    }

    public SheetQuestionBean getSheetQuestionBean() {
        return sheetQuestionBean;
    }

    public void setSheetQuestionBean(SheetQuestionBean sheetQuestionBean) {
        this.sheetQuestionBean = sheetQuestionBean;
    }

    /**
     * Compares topicNo, then index, threeIndex and fourIndex, using comparisons rather than
     * subtraction so large values cannot overflow; for example (3,1,0,0) sorts before (3,2,0,0).
     * Student, id and answer are ignored, so two students' answers to the same slot compare as 0.
     */
    @Override
    public int compareTo(StuScanTopics o) {
        if (this.topicNo > o.topicNo) {
            return 1;
        } else if (this.topicNo < o.topicNo) {
            return -1;
        }

        if (this.index > o.index) {
            return 1;
        } else if (this.index < o.index) {
            return -1;
        }

        if (this.threeIndex > o.threeIndex) {
            return 1;
        } else if (this.threeIndex < o.threeIndex) {
            return -1;
        }

        if (this.fourIndex > o.fourIndex) {
            return 1;
        } else if (this.fourIndex < o.fourIndex) {
            return -1;
        }
        return 0;
    }

    @Override
    public int getNoStuAnswerProof() {
        return emptyStuReplyProof;
    }

    public void setEmptyStuReplyProof(int emptyStuReplyProof) {
        this.emptyStuReplyProof = emptyStuReplyProof;
    }

    public int getEmptyStuReplyProof() {
        return emptyStuReplyProof;
    }

    public long getCheckScore() {
        return checkScore;
    }

    public void setCheckScore(long checkScore) {
        this.checkScore = checkScore;
    }

    public boolean isExhibition() {
        return isExhibition;
    }

    public void setExhibition(boolean exhibition) {
        isExhibition = exhibition;
    }

    public String getShowBoardName() {
        return showBoardName;
    }

    public void setShowBoardName(String showBoardName) {
        this.showBoardName = showBoardName;
    }

    @Nullable
    public String getAuxiliary() {
        return auxiliary;
    }

    public void setAuxiliary(@Nullable String auxiliary) {
        this.auxiliary = auxiliary;
    }

    /**
     * Multi-choice questions hand the score, checkScore, both rule values and choiceRightCount to
     * SheetQuestionProofHelper. Every other type shifts right by one, so 5 gives 2 and 4 gives 2,
     * which is half rounded down for non-negative scores.
     */
    public long getHalfScore(long questionScore) {
        if (isMultiChoice()) {
            return SheetQuestionProofHelper.getChoiceMultiHalfScore(questionScore,
                    checkScore,
                    halfRules,
                    errorRules,
                    choiceRightCount);
        } else {
            //非多选都是直接除以2半对
            return questionScore >> 1;
        }
    }

    /**
     * Only judge-result questions can count as right here, and only when the answer is non-empty
     * and exactly equals JudgeType.RIGHT's value. Other types, or an empty answer, give false.
     */
    public boolean isJudgeRight() {
        if (systemType == SheetQuestionType.JUDGE_RESULT.getValue()) {
            if (TextUtils.isEmpty(stuAnswer)) {
                return false;
            }
            return TextUtils.equals(stuAnswer, JudgeType.RIGHT.getValue());
        }
        return false;
    }

    public boolean isEmptyStuAnswer() {
        return TextUtils.isEmpty(stuAnswer);
    }

    @Nullable
    @Override
    public List<SheetPhotoInfo> getStuPhotoReply() {
        // Parses photoJson afresh on every call, so repeated calls repeat the parsing; null or
        // empty JSON text gives null rather than an empty list.
        if (TextUtils.isEmpty(photoJson)) {
            return null;
        }
        return GlJsonUtil.getJsonToModel(photoJson,
                new TypeToken<List<SheetPhotoInfo>>() {
                });
    }

    /**
     * 是否能够重新批改错误答案
     */
    public boolean isNeedReCorrectWrong() {
        // True when the answer is not yet judged (NONE) or is judged RIGHT; every other judge
        // result gives false.
        JudgeResult judgeResult = getJudgeResult();
        return judgeResult == JudgeResult.NONE || judgeResult == JudgeResult.RIGHT;
    }

    @Nullable
    @Override
    public Auxiliary getAuxiliaryImage() {
        // Parsed with JsonUtil on every call; null or empty auxiliary text gives null without
        // parsing.
        if (TextUtils.isEmpty(auxiliary)) {
            return null;
        }
        return JsonUtil.parseObject(auxiliary, Auxiliary.class);
    }

    @Nullable
    public String getOcrText() {
        return ocrText;
    }

    public void setOcrText(@Nullable String ocrText) {
        this.ocrText = ocrText;
    }

    @Nullable
    private String ocrText;

    @Nullable
    @Override
    public SheetRecordingAudioBean getRecordingAudioStuAnswerBean() {
        // Both recording parsers need a non-empty string and a RECORDING question type. Otherwise
        // they return null without parsing, so text on other question types is ignored here.
        if (TextUtils.isEmpty(stuAnswer)) {
            return null;
        }
        if (getQuestionType() == SheetQuestionType.RECORDING) {
            return JsonUtil.parseObject(stuAnswer, SheetRecordingAudioBean.class);
        }
        return null;
    }

    @Nullable
    @Override
    public SheetRecordingAudioBean getRecordingAudioStuReviseBean() {
        if (TextUtils.isEmpty(stuEmendAnswer)) {
            return null;
        }
        if (getQuestionType() == SheetQuestionType.RECORDING) {
            return JsonUtil.parseObject(stuEmendAnswer, SheetRecordingAudioBean.class);
        }
        return null;
    }

    public boolean isNotDone() {
        // Unlike !isDone, this treats photos as an answer: empty stuAnswer with one photo in
        // photoJson gives false, and it returns true only when there is neither text nor a photo.
        // It parses photoJson on each call.
        List<SheetPhotoInfo> stuPhotoReply = getStuPhotoReply();
        return TextUtils.isEmpty(stuAnswer) && (stuPhotoReply == null || stuPhotoReply.isEmpty());
    }
}
