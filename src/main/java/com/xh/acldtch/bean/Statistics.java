/*
 * Builds up the results of one student work. Earned and possible scores are summed as items are
 * added, right and wrong topic ids are collected once each, and a credit count is incremented.
 * getScoreByHundred turns the two sums into a percentage, and both id lists are created only on
 * the first add.
 */
package com.xh.acldtch.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Statistics {
    private long score;
    private long totalScore;
    private long creditScore;
    private List<String> rightTopicIds;
    private List<String> wrongTopicIds;
    private int totalCount;
    private String studentWorkId;

    public Statistics(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    /**
     * Null or empty ids are skipped. contains keeps the list free of duplicates, in first-seen
     * order.
     */
    public void addRightTopicIds(String topicId) {
        if (TextUtils.isEmpty(topicId))
            return;
        if (rightTopicIds == null)
            rightTopicIds = new ArrayList<>();
        if (!rightTopicIds.contains(topicId))
            rightTopicIds.add(topicId);
    }


    /**
     * Returns null until the first wrong id has been added.
     */
    public List<String> getWrongTopicIds() {
        return wrongTopicIds;
    }

    public void addWrongTopicIds(String topicId) {
        if (TextUtils.isEmpty(topicId))
            return;
        if (wrongTopicIds == null)
            wrongTopicIds = new ArrayList<>();
        if (!wrongTopicIds.contains(topicId))
            wrongTopicIds.add(topicId);
    }

    public void addTotalScore(long score) {
        totalScore += score;
    }

    public long getScore() {
        return score;
    }

    /**
     * Overwrites any sum built up by addScore.
     */
    public void setScore(long score) {
        this.score = score;
    }

    public void addScore(long score) {
        this.score += score;
    }

    public long getCreditScore() {
        return creditScore;
    }

    public void addCreditScore() {
        this.creditScore++;
    }

    /**
     * For example, a score of 45 out of 60 gives 45 × 100f / 60 = 75.0. A zero total returns 0
     * instead of the Infinity or NaN that float division would give.
     */
    public float getScoreByHundred() {
        return totalScore == 0 ?
                0 :
                score * 100f / totalScore;
    }
}
