/*
 * Gathers one work under correction: the headnote and data pack addresses, two update times, the
 * last user id and per-question statistics, plus the student works, topic map and show-board list
 * of the current load. Callers fill it through setters, and putStudentWork adds student works one
 * at a time into an insertion-ordered map that it creates on first use. The getters hand back the
 * held map or list itself, so a caller's changes are seen by every other holder.
 */
package com.xh.acldtch.module.work.bean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A work being corrected: its notes (headnote, data pack, update times, last polled user) and
 * statistics are stored; the student works, topic answers and show boards of a load are not.
 */
public class WorkV1 {
    private String workId;
    private String headnoteUrl;
    private String headnotePath;
    private String dataPackUrl;
    private long correctUpdateTime;
    private long noCorrectUpdateTime;
    private long lastUserId;
    /**
     * May be null until set; the list is kept as given.
     */
    private List<WorkQuestionStatistic> statics;
    /** Not stored from here on. */
    private boolean stopPoll;
    /**
     * Starts null; putStudentWork creates it, while setStudentWorks can replace it with any map,
     * including null.
     */
    private Map<String, StudentWorkV1> studentWorks;
    private Map<String, TopicAllV1> allCorrectMap;
    private List<ShowBoardTopicBean> showBoardTopicBeans;

    public WorkV1() {
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getHeadnoteUrl() {
        return headnoteUrl;
    }

    public void setHeadnoteUrl(String headnoteUrl) {
        this.headnoteUrl = headnoteUrl;
    }

    public String getHeadnotePath() {
        return headnotePath;
    }

    public void setHeadnotePath(String headnotePath) {
        this.headnotePath = headnotePath;
    }

    public String getDataPackUrl() {
        return dataPackUrl;
    }

    public void setDataPackUrl(String dataPackUrl) {
        this.dataPackUrl = dataPackUrl;
    }

    public long getCorrectUpdateTime() {
        return correctUpdateTime;
    }

    public void setCorrectUpdateTime(long correctUpdateTime) {
        this.correctUpdateTime = correctUpdateTime;
    }

    public long getNoCorrectUpdateTime() {
        return noCorrectUpdateTime;
    }

    public void setNoCorrectUpdateTime(long noCorrectUpdateTime) {
        this.noCorrectUpdateTime = noCorrectUpdateTime;
    }

    public long getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(long lastUserId) {
        this.lastUserId = lastUserId;
    }

    public List<WorkQuestionStatistic> getStatics() {
        return statics;
    }

    public void setStatics(List<WorkQuestionStatistic> statics) {
        this.statics = statics;
    }

    public boolean isStopPoll() {
        return stopPoll;
    }

    public void setStopPoll(boolean stopPoll) {
        this.stopPoll = stopPoll;
    }

    public Map<String, StudentWorkV1> getStudentWorks() {
        return studentWorks;
    }

    public void setStudentWorks(Map<String, StudentWorkV1> studentWorks) {
        this.studentWorks = studentWorks;
    }

    public Map<String, TopicAllV1> getAllCorrectMap() {
        return allCorrectMap;
    }

    public void setAllCorrectMap(Map<String, TopicAllV1> allCorrectMap) {
        this.allCorrectMap = allCorrectMap;
    }

    public List<ShowBoardTopicBean> getShowBoardTopicBeans() {
        return showBoardTopicBeans;
    }

    public void setShowBoardTopicBeans(List<ShowBoardTopicBean> showBoardTopicBeans) {
        this.showBoardTopicBeans = showBoardTopicBeans;
    }

    /**
     * Adds a student work of this load, keyed by its studentWorkId.
     */
    public void putStudentWork(StudentWorkV1 studentWork) {
        // Lazy creation, so a work with no student works keeps a null map and getStudentWorks
        // returns null rather than an empty map.
        if (studentWorks == null) {
            // LinkedHashMap keeps works in the order they were first added; putting the same
            // studentWorkId again replaces the value but keeps its first position.
            studentWorks = new LinkedHashMap<>();
        }
        // A null studentWork throws here; the put goes into whichever map setStudentWorks last
        // supplied, so that map must support put.
        studentWorks.put(studentWork.getStudentWorkId(), studentWork);
    }
}
