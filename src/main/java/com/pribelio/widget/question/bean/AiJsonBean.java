/*
 * Holds one AI result for one question of a student's work, filled from JSON through Gson. The
 * SerializedName annotations map JSON keys onto differently named fields, and the result is parsed
 * as an AiResultDto. Alongside it the bean carries three AI feedback counters, three teacher
 * counterparts, a topic type and score OCR data, both as an object and as a separate string. It is
 * Serializable.
 */
package com.pribelio.widget.question.bean;

import com.google.gson.annotations.SerializedName;
import com.pribelio.widget.question.ai.bean.AiResultDto;
import com.pribelio.widget.question.ai.bean.AiScoreOrcDto;

import java.io.Serializable;

public class AiJsonBean implements Serializable {

    /**
     * Fixed id keeps previously serialized copies readable after the class is recompiled.
     */
    private static final long serialVersionUID = -2519018688996676751L;

    private String id;
    private String studentWorkId;    //学生作业id
    /**
     * JSON "topicId" fills questionId.
     */
    @SerializedName(value = "topicId")
    private String questionId;    //题目id
    private String workId; // 作业/试卷id
    /**
     * JSON "topicNo" fills index; a missing key leaves 0.
     */
    @SerializedName(value = "topicNo")
    private int index;    //题号
    /**
     * JSON "aiResultDto" fills paramsJson, parsed as a nested object.
     */
    @SerializedName(value = "aiResultDto")
    private AiResultDto paramsJson;

    private long updateTime;

    /**
     * The three counters start at 0, which Gson keeps when a key is absent, because it builds the
     * bean through the implicit no-argument constructor.
     */
    private int allFeedback = 0;
    private int checkFeedback = 0;
    private int spellFeedback = 0;

    //教师订正反馈
    private int tehSpellFeedback = 0;
    /**
     * Teacher counterparts of the three counters above, also 0 unless the JSON sets them.
     */
    private int tehCheckFeedback = 0;
    private int tehAllFeedback = 0;

    /**
     * Stays 0 unless the JSON supplies a value.
     */
    private int topicType = 0;

    /**
     * Kept as a plain string, apart from the parsed aiScoreOrc object below.
     */
    private String aiScoreOrcShowExt;

    private AiScoreOrcDto aiScoreOrc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public AiResultDto getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(AiResultDto paramsJson) {
        this.paramsJson = paramsJson;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getAllFeedback() {
        return allFeedback;
    }

    public void setAllFeedback(int allFeedback) {
        this.allFeedback = allFeedback;
    }

    public int getCheckFeedback() {
        return checkFeedback;
    }

    public void setCheckFeedback(int checkFeedback) {
        this.checkFeedback = checkFeedback;
    }

    public int getSpellFeedback() {
        return spellFeedback;
    }

    public void setSpellFeedback(int spellFeedback) {
        this.spellFeedback = spellFeedback;
    }

    public int getTehSpellFeedback() {
        return tehSpellFeedback;
    }

    public void setTehSpellFeedback(int tehSpellFeedback) {
        this.tehSpellFeedback = tehSpellFeedback;
    }

    public int getTehCheckFeedback() {
        return tehCheckFeedback;
    }

    public void setTehCheckFeedback(int tehCheckFeedback) {
        this.tehCheckFeedback = tehCheckFeedback;
    }

    public int getTehAllFeedback() {
        return tehAllFeedback;
    }

    public void setTehAllFeedback(int tehAllFeedback) {
        this.tehAllFeedback = tehAllFeedback;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getAiScoreOrcShowExt() {
        return aiScoreOrcShowExt;
    }

    public void setAiScoreOrcShowExt(String aiScoreOrcShowExt) {
        this.aiScoreOrcShowExt = aiScoreOrcShowExt;
    }

    public AiScoreOrcDto getAiScoreOrc() {
        return aiScoreOrc;
    }

    public void setAiScoreOrc(AiScoreOrcDto aiScoreOrc) {
        this.aiScoreOrc = aiScoreOrc;
    }

}
