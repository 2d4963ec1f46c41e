/*
 * A minimal ITopicData that carries only the identity, a modify time and a raw label string. The
 * other ITopicData getters return fixed values (false, null or 0), so it reports no topic state
 * beyond its ids.
 */
package com.pribelio.widget.question.bean;

import com.pribelio.widget.question.api.ITopicData;
import com.pribelio.widget.question.api.view.ILabel;

import java.util.List;

public class TopicLabelChangeBean implements ITopicData {

    private Long id;
    private String studentWorkId = "";
    private String questionId = "";
    /**
     * Starts at 0, unlike TopicDataBean, which starts at its creation time.
     */
    private long modifyTime = 0;
    private String labelStr;

    @Override
    public String getStudentWorkId() {
        return studentWorkId;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * The only way to read the stored labels, since getStuLabelData never decodes them.
     */
    public String getLabelStr() {
        return labelStr;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
    }

    @Override
    public boolean isHelped() {
        return false;
    }

    /**
     * Returns null even when labelStr holds data.
     */
    @Override
    public List<ILabel> getStuLabelData() {
        return null;
    }

    @Override
    public long getUseTime() {
        return 0;
    }

    @Override
    public int getReviseState() {
        return 0;
    }

    @Override
    public List<String> getAnswerUrlList() {
        return null;
    }
}
