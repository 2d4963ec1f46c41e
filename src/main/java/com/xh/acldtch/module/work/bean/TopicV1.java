/*
 * Describes one topic inside a student's work and exposes it to the question widget through
 * ITopicData. It stores the topic's state flags, answer and revision image locations, and ResultV1
 * objects. These are a stem result, a revise result, and per-number results kept in a SparseArray
 * keyed by each result's getNum(). Labels are kept as JSON text and parsed into LabelOrderBean
 * objects every time getStuLabelData is called. Some interface methods return fixed values: revise
 * state and use time are both 0.
 */
package com.xh.acldtch.module.work.bean;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribelio.widget.question.api.ITopicData;
import com.pribelio.widget.question.api.view.ILabel;
import com.pribelio.widget.question.bean.LabelOrderBean;

import java.util.List;

public class TopicV1 implements ITopicData {
    private String topicId = "";
    private String studentWorkId = "";
    /**
     * Boxed, so it stays null until an id is assigned.
     */
    private Long id;
    private int topicState;
    private boolean selfRevise = false;
    private String listenTime = "";
    private boolean resetRevise = false;
    private boolean help = false;
    private String url = "";
    private String path = "";
    private String reviseUrl = "";
    private String revisePath = "";
    private List<String> answerUrlList;
    /**
     * 讲题设置
     */
    private int listenExplain;
    /**
     * 讲题状态
     */
    private int lectureState;
    /**
     * Null until putResult or setResults supplies an array.
     */
    private SparseArray<ResultV1> results;
    private ResultV1 stemResult;
    private ResultV1 reviseResult;

    /**
     * isHelp, getHelp and isHelped all read the same help field.
     */
    public boolean isHelp() {
        return help;
    }

    public ResultV1 getStemResult() {
        return stemResult;
    }

    public void setStemResult(ResultV1 stemResult) {
        this.stemResult = stemResult;
    }

    public ResultV1 getReviseResult() {
        return reviseResult;
    }

    public void setReviseResult(ResultV1 reviseResult) {
        this.reviseResult = reviseResult;
    }

    public SparseArray<ResultV1> getResults() {
        return results;
    }

    public void setResults(SparseArray<ResultV1> results) {
        this.results = results;
    }

    public void putResult(ResultV1 result) {
        // A null result is ignored.
        if (result == null) {
            return;
        }
        if (results == null) {
            results = new SparseArray<>();
        }
        try {
            // A result whose number is already present replaces the earlier one. Any exception
            // from getNum or put is printed and swallowed, and the result is then simply not
            // stored.
            results.put(result.getNum(), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public boolean getHelp() {
        return help;
    }

    public void setHelp(boolean help) {
        this.help = help;
    }

    public int getListenExplain() {
        return listenExplain;
    }

    public void setListenExplain(int listenExplain) {
        this.listenExplain = listenExplain;
    }

    public int getLectureState() {
        return lectureState;
    }

    public void setLectureState(int lectureState) {
        this.lectureState = lectureState;
    }

    public int getTopicState() {
        return topicState;
    }

    public void setTopicState(int topicState) {
        this.topicState = topicState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getSelfRevise() {
        return selfRevise;
    }

    public void setSelfRevise(boolean selfRevise) {
        this.selfRevise = selfRevise;
    }

    /**
     * isResetRevise and getResetRevise return the same field.
     */
    public boolean isResetRevise() {
        return resetRevise;
    }

    public void setResetRevise(boolean resetRevise) {
        this.resetRevise = resetRevise;
    }

    public boolean getResetRevise() {
        return resetRevise;
    }

    public String getListenTime() {
        return listenTime;
    }

    public void setListenTime(String listenTime) {
        this.listenTime = listenTime;
    }

    @Override
    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getReviseUrl() {
        return reviseUrl;
    }

    public void setReviseUrl(String reviseUrl) {
        this.reviseUrl = reviseUrl;
    }

    public String getRevisePath() {
        return revisePath;
    }

    public void setRevisePath(String revisePath) {
        this.revisePath = revisePath;
    }

    // -------------------- 实现ITopicData接口 start ----------------------------------------------------

    @Override
    public int getReviseState() {
        // Fixed at 0, whatever the topic's revise fields or reviseResult hold.
        return 0;
    }

    @Override
    public long getUseTime() {
        // Always 0; no use time is stored in this class.
        return 0;
    }

    @Override
    public String getQuestionId() {
        // The widget's question id is this topic's topicId.
        return topicId;
    }

    @Override
    public boolean isHelped() {
        return help;
    }

    /**
     * JSON text of the student's labels. It is kept raw and parsed on demand by getStuLabelData.
     */
    private String labelStr;

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
    }

    @Override
    public List<ILabel> getStuLabelData() {
        // Null or empty label text yields null, not an empty list.
        if (TextUtils.isEmpty(labelStr)) {
            return null;
        }
        // A new Gson parses the text on every call, so each call returns a fresh list built from
        // LabelOrderBean objects. Malformed JSON makes Gson throw JsonSyntaxException out of this
        // method.
        Gson gson = new Gson();
        List<ILabel> temp = gson.fromJson(labelStr, new TypeToken<List<LabelOrderBean>>() {
        }.getType());
        return temp;
    }

    public String getLabelStr() {
        return labelStr;
    }

    @Override
    public List<String> getAnswerUrlList() {
        // May be null; unlike StudentData, nothing creates a list lazily here.
        return answerUrlList;
    }

    public void setAnswerUrlList(List<String> answerUrlList) {
        this.answerUrlList = answerUrlList;
    }
    // -------------------- 实现ITopicData接口 end   ----------------------------------------------------
}
