/*
 * Holds data for one student entry of a work: identifiers, score values, flags, the student's
 * topics, and pairs of Url and Path strings for several attachments. Its only logic is
 * getWorkTopicIds. That method turns the comma-separated topicIds string into a list when
 * workSource is 2 and returns null otherwise, so callers must handle a null list. The other
 * members are plain accessors with no validation.
 */
package com.xh.acldtch.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewStudentWork {

    public NewStudentWork() {
    }

    /**
     * The String ids and note start as "", while the Url and Path fields start null.
     */
    private String studentWorkId = "";
    private String workId = "";
    private long studentId;
    private String studentName = "";
    private int checkWrongScore;
    private boolean attention;
    /**
     * Null until setTopics is called; the getter returns the stored list itself, so changes made
     * through it affect this object.
     */
    private List<NewTopic> topics;
    private double score;

    /**
     * Defaults to false; isUpdate and getUpdate both read it.
     */
    private boolean update = false;
    private int state;
    private int workSource;
    private String topicIds; //逗号分隔的topicId字符串
    

    /**
     * Each Url field below has a Path field with the same stem, such as noteUrl and notePath, and
     * each is set on its own by its setter.
     */
    private String contentUrl;
    private String note = "";
    private String noteUrl;
    private String stuDoingUrl;
    private String stuReviseUrl;
    private String tchCorrectUrl;
    private String tchReviseUrl;

    private String notePath;
    private String stuDoingPath;
    private String stuRevisePath;
    private String tchCorrectPath;
    private String tchRevisePath;


    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getCheckWrongScore() {
        return checkWrongScore;
    }

    public void setCheckWrongScore(int checkWrongScore) {
        this.checkWrongScore = checkWrongScore;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /**
     * Same value as isAttention, read from the same field.
     */
    public boolean getAttention() {
        return this.attention;
    }

    public List<NewTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<NewTopic> topics) {
        this.topics = topics;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean getUpdate() {
        return this.update;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWorkSource() {
        return workSource;
    }

    public void setWorkSource(int workSource) {
        this.workSource = workSource;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    //取值topicId集合，workSource不为2时返回null
    public ArrayList<String> getWorkTopicIds() {
        // Only workSource 2 yields a list; any other value, including the default 0, returns null
        // rather than an empty list.
        if (workSource == 2) {
            // A new list is built on every call, so editing it does not change topicIds.
            ArrayList<String> strings = new ArrayList<>();
            // TextUtils.isEmpty is true for both null and "", so both give an empty list instead
            // of a split result.
            if (!TextUtils.isEmpty(topicIds)) {
                // String.split drops trailing empty parts but keeps leading and inner ones, and it
                // does not trim spaces. Example: "a,b," gives [a, b], while ",a" gives ["", a] and
                // "a, b" gives [a, " b"].
                strings.addAll(Arrays.asList(topicIds.split(",")));
            }
            return strings;
        }
        return null;
    }

    public String getNotePath() {
        return notePath;
    }

    public void setNotePath(String notePath) {
        this.notePath = notePath;
    }

    public String getStuDoingPath() {
        return stuDoingPath;
    }

    public void setStuDoingPath(String stuDoingPath) {
        this.stuDoingPath = stuDoingPath;
    }

    public String getStuRevisePath() {
        return stuRevisePath;
    }

    public void setStuRevisePath(String stuRevisePath) {
        this.stuRevisePath = stuRevisePath;
    }

    public String getTchCorrectPath() {
        return tchCorrectPath;
    }

    public void setTchCorrectPath(String tchCorrectPath) {
        this.tchCorrectPath = tchCorrectPath;
    }

    public String getTchRevisePath() {
        return tchRevisePath;
    }

    public void setTchRevisePath(String tchRevisePath) {
        this.tchRevisePath = tchRevisePath;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public String getStuDoingUrl() {
        return stuDoingUrl;
    }

    public void setStuDoingUrl(String stuDoingUrl) {
        this.stuDoingUrl = stuDoingUrl;
    }

    public String getStuReviseUrl() {
        return stuReviseUrl;
    }

    public void setStuReviseUrl(String stuReviseUrl) {
        this.stuReviseUrl = stuReviseUrl;
    }

    public String getTchCorrectUrl() {
        return tchCorrectUrl;
    }

    public void setTchCorrectUrl(String tchCorrectUrl) {
        this.tchCorrectUrl = tchCorrectUrl;
    }

    public String getTchReviseUrl() {
        return tchReviseUrl;
    }

    public void setTchReviseUrl(String tchReviseUrl) {
        this.tchReviseUrl = tchReviseUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
