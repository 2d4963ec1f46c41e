/*
 * Serializable record that pairs an old question ID with a new one and can also carry a latest old
 * question ID that applies to one work ID only. getCurrentShowQuestionId goes through
 * getLatestOldQuestionId, which gives the latest ID only when the given work ID is non-empty and
 * equals the stored one. Otherwise it falls back to the plain old question ID. The two int flags
 * are read as booleans, and only the value 1 counts as true.
 */
package com.xh.acldtch.module.wrongtikunew.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class OldNewQuestionRealationBean implements Serializable {
    /**
     * Fixed so that instances serialized earlier still deserialize; changing it makes those stored
     * forms unreadable.
     */
    private static final long serialVersionUID = -7085831434293223871L;
    /**
     * ID
     */
    private Long id;
    /**
     * 老题ID
     */
    private String oldQuestionId;
    /**
     * 新题ID
     */
    private String newQuestionId;
    /**
     * 最新老题ID
     */
    private String latestOldQuestionId;
    /**
     * 作业ID
     */
    private String workId;
    /**
     * 是否显示确认框 （1：显示）
     */
    private int showDialog;
    /**
     * 是否已review (1：已review)
     */
    private int reviewed;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOldQuestionId() {
        return oldQuestionId;
    }

    public void setOldQuestionId(String oldQuestionId) {
        this.oldQuestionId = oldQuestionId;
    }

    public String getNewQuestionId() {
        return newQuestionId;
    }

    public void setNewQuestionId(String newQuestionId) {
        this.newQuestionId = newQuestionId;
    }

    public String getLatestOldQuestionId() {
        return latestOldQuestionId;
    }

    public void setLatestOldQuestionId(String latestOldQuestionId) {
        this.latestOldQuestionId = latestOldQuestionId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getShowDialog() {
        return showDialog;
    }

    public void setShowDialog(int showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isDisplay() {
        // Any value other than 1, including the default 0, reads as false.
        return showDialog == 1;
    }

    public int getReviewed() {
        return reviewed;
    }

    public void setReviewed(int reviewed) {
        this.reviewed = reviewed;
    }

    public boolean isReviewed() {
        // As with showDialog, only 1 means reviewed; 0 or any other number gives false.
        return reviewed == 1;
    }

    /**
     * 作业中展示的question
     *
     * @param workId 当前作业ID
     * @return questionId
     */
    public String getCurrentShowQuestionId(String workId) {
        // Example: stored workId "w1", latestOldQuestionId "q9", oldQuestionId "q1". Passing "w1"
        // gives "q9", while passing "w2" or null gives "q1". If latestOldQuestionId is empty, "q1"
        // is returned even for "w1". The result is null when both IDs are unset.
        String oldQuestionId = getLatestOldQuestionId(workId);
        return !TextUtils.isEmpty(oldQuestionId) ? oldQuestionId : this.oldQuestionId;
    }

    /**
     * 获取最新老题ID
     *
     * @param workId 当前作业ID
     * @return 最新老题 ID
     */
    public String getLatestOldQuestionId(String workId) {
        // An empty or null argument never matches, even when the stored workId is also empty, so
        // callers always get null in that case.
        if (!TextUtils.isEmpty(workId) && TextUtils.equals(workId, this.workId)) {
            return latestOldQuestionId;
        }
        return null;
    }

    public boolean isChangeQuestion() {
        // Unlike getLatestOldQuestionId, this ignores the work ID and only checks that a latest
        // old question ID is present.
        return !TextUtils.isEmpty(latestOldQuestionId);
    }
}
