/*
 * Holds one work: its id and note, the topic list, a list of NewStudentWork entries, four int
 * counters, and Url and Path strings for the overall note and correction. It has no logic; every
 * member is a plain accessor.
 */
package com.xh.acldtch.bean;

import java.util.List;

public class NewWork {

    public NewWork() {
    }

    /**
     * workId and note start as "", while the lists and the Url and Path fields start null.
     */
    private String workId = "";
    private String note = "";
    /**
     * Both lists are stored and returned by reference with no copying, so a caller that edits a
     * returned list edits this work.
     */
    private List<NewTopic> topics;
    private List<NewStudentWork> studentWorks;
    /**
     * The counters start at 0 and their setters accept any int, including negatives; nothing here
     * checks them against the size of studentWorks.
     */
    private int handIn;
    private int correctCount;
    private int reviseHandIn;
    private int reviseCount;

    /**
     * Each Url field has a matching Path field, and each is set on its own, so setting one does
     * not fill the other.
     */
    private String totalNoteUrl;
    private String totalCorrectUrl;
    private String totalNotePath;
    private String totalCorrectPath;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<NewTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<NewTopic> topics) {
        this.topics = topics;
    }

    public List<NewStudentWork> getStudentWorks() {
        return studentWorks;
    }

    public void setStudentWorks(List<NewStudentWork> studentWorks) {
        this.studentWorks = studentWorks;
    }

    public int getHandIn() {
        return handIn;
    }

    public void setHandIn(int handIn) {
        this.handIn = handIn;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getReviseHandIn() {
        return reviseHandIn;
    }

    public void setReviseHandIn(int reviseHandIn) {
        this.reviseHandIn = reviseHandIn;
    }

    public int getReviseCount() {
        return reviseCount;
    }

    public void setReviseCount(int reviseCount) {
        this.reviseCount = reviseCount;
    }

    public String getTotalNotePath() {
        return totalNotePath;
    }

    public void setTotalNotePath(String totalNotePath) {
        this.totalNotePath = totalNotePath;
    }

    public String getTotalCorrectPath() {
        return totalCorrectPath;
    }

    public void setTotalCorrectPath(String totalCorrectPath) {
        this.totalCorrectPath = totalCorrectPath;
    }

    public String getTotalNoteUrl() {
        return totalNoteUrl;
    }

    public void setTotalNoteUrl(String totalNoteUrl) {
        this.totalNoteUrl = totalNoteUrl;
    }

    public String getTotalCorrectUrl() {
        return totalCorrectUrl;
    }

    public void setTotalCorrectUrl(String totalCorrectUrl) {
        this.totalCorrectUrl = totalCorrectUrl;
    }
}
