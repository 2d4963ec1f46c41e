/*
 * Holds one Chinese-subject AI result for one question of a student's work, filled from JSON
 * through Gson. The SerializedName annotations map JSON keys onto differently named fields. The
 * teacher feedback list and the score OCR data travel with it. It is Serializable.
 */
package com.pribelio.widget.question.bean;

import com.google.gson.annotations.SerializedName;
import com.pribelio.widget.question.ai.bean.AiChineseResultDto;
import com.pribelio.widget.question.ai.bean.AiScoreOrcDto;

import java.io.Serializable;
import java.util.List;

public class AiChineseJsonBean implements Serializable {

    /**
     * Fixed id keeps previously serialized copies readable after the class is recompiled.
     */
    private static final long serialVersionUID = 6738645043175552752L;

    private String id;
    private String studentWorkId;    //学生作业id
    /**
     * JSON "topicId" fills questionId, so the JSON must use topicId, not questionId.
     */
    @SerializedName(value = "topicId")
    private String questionId;    //题目id
    private String workId; // 作业/试卷id
    /**
     * JSON "topicNo" fills index; if the key is missing, index stays 0.
     */
    @SerializedName(value = "topicNo")
    private int index;    //题号
    /**
     * JSON "aiResultDto" fills paramsJson, parsed as an AiChineseResultDto object rather than kept
     * as a string.
     */
    @SerializedName(value = "aiResultDto")
    private AiChineseResultDto paramsJson;

    /**
     * Gson leaves this null, not empty, when the key is absent.
     */
    private List<FeedBack> feedback; //后台评价词

    /**
     * Stays 0 when the JSON has no updateTime.
     */
    private long updateTime;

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

    public AiChineseResultDto getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(AiChineseResultDto paramsJson) {
        this.paramsJson = paramsJson;
    }

    public List<FeedBack> getFeedback() {
        return feedback;
    }

    public void setFeedback(List<FeedBack> feedback) {
        this.feedback = feedback;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public AiScoreOrcDto getAiScoreOrc() {
        return aiScoreOrc;
    }

    public void setAiScoreOrc(AiScoreOrcDto aiScoreOrc) {
        this.aiScoreOrc = aiScoreOrc;
    }

}
