/*
 * Topic-level state for one question of a student work, exposed as ITopicData: the helped flag,
 * time used, an int revise state, the answer URL list, and labels kept as a JSON string that is
 * decoded on each read. Fields are filled through the constructors and setters, and only the label
 * getter does any work.
 */
package com.pribelio.widget.question.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribelio.widget.question.api.ITopicData;
import com.pribelio.widget.question.api.view.ILabel;

import java.util.List;

public class TopicDataBean implements ITopicData {
    private Long id;
    private String studentWorkId = "";
    private String questionId = "";
    private boolean helped;
    /**
     * Set to the creation time in milliseconds when the bean is built.
     */
    private long modifyTime = System.currentTimeMillis();
    private String labelStr;
    private long useTime;
    private int reviseState;

    @Override
    public List<String> getAnswerUrlList() {
        return answerUrlList;
    }

    public void setAnswerUrlList(List<String> answerUrlList) {
        this.answerUrlList = answerUrlList;
    }

    private List<String> answerUrlList;

    public TopicDataBean() {
    }

    public TopicDataBean(String studentWorkId, String questionId) {
        super();
        this.studentWorkId = studentWorkId;
        this.questionId = questionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Same field as isHelped, offered as a plain getter.
     */
    public boolean getHelped() {
        return helped;
    }

    public void setHelped(boolean helped) {
        this.helped = helped;
    }

    @Override
    public boolean isHelped() {
        return helped;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Returns null when labelStr is null or empty; otherwise a new Gson parses it into a
     * List<LabelOrderBean> on every call, so each caller gets a fresh list and malformed JSON
     * makes Gson throw.
     */
    @Override
    public List<ILabel> getStuLabelData() {
        if (TextUtils.isEmpty(labelStr)) {
            return null;
        }
        return new Gson().fromJson(labelStr, new TypeToken<List<LabelOrderBean>>() {
        }.getType());
    }

    @Override
    public long getUseTime() {
        return useTime;
    }

    @Override
    public int getReviseState() {
        return reviseState;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setReviseState(int reviseState) {
        this.reviseState = reviseState;
    }
}
