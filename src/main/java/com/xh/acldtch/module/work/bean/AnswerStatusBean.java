/*
 * Holds one question's answer statistics for a sheet list and adapts them to the BaseSheetNumBean
 * contract. getNum and getStringNum expose the topic number or its display label. The star flag
 * and the correction status decide what is shown. errorRate and the two score fields feed the
 * wrong-rate and score getters. Instances sort by topic number through compareTo.
 */
package com.xh.acldtch.module.work.bean;

import com.xh.acldlib.liftview.bean.BaseSheetNumBean;
import com.xh.acldlib.utils.NumberUtil;

import java.io.Serializable;

public class AnswerStatusBean extends BaseSheetNumBean implements Serializable ,Comparable{
    private static final long serialVersionUID = -1103510492749314058L;
    private String questionId;
    private int topicNo;
    private double errorRate;// 错误率
    /**
     * Public, and also read through isStar and isShowStar, so a direct write changes both of those
     * results at once.
     */
    public boolean star;//是否星号题
    //做题状态;0：未判，1：已判
    private int topicCorrectStatus = 0;
    private long totalGetScore;//总得分
    private long totalScore;//	总分
    /**
     * 题目显示名字
     */
    private String topicShow;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(int topicNo) {
        this.topicNo = topicNo;
    }

    public double getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(double errorRate) {
        this.errorRate = errorRate;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public int getTopicCorrectStatus() {
        return topicCorrectStatus;
    }

    public void setTopicCorrectStatus(int topicCorrectStatus) {
        this.topicCorrectStatus = topicCorrectStatus;
    }

    /**
     * Only status 1 counts as judged; 0 or any other value reads as not judged. This one check
     * decides both isShowWrongRate and isCorrected.
     */
    public boolean isTopicCorrected(){
        return topicCorrectStatus == 1;
    }

    /**
     * Raw Comparable bridge that casts its argument. Comparing with another type throws
     * ClassCastException, and a null argument fails when its topic number is read.
     */
    @Override
    public int compareTo(Object o) {
        return compareTo((AnswerStatusBean) o);
    }

    /**
     * Hands NumberUtil.compare the topic-number difference, e.g. topic 3 against topic 5 passes
     * -2. The ordering follows whatever that helper returns for the sign.
     */
    public int compareTo(AnswerStatusBean bean) {
        return NumberUtil.compare(getTopicNo() - bean.getTopicNo());
    }

    @Override
    public int getNum() {
        return topicNo;
    }
    /**
     * With a null topicShow the bare number is used, e.g. topicNo 7 gives "7"; otherwise "2.1"
     * comes back as "2_1".
     */
    @Override
    public String getStringNum() {
        // 替换'.'为'_'
        return topicShow == null? String.valueOf(topicNo):topicShow.replace(".", "_");
    }

    @Override
    public boolean isShowStar() {
        return isStar();
    }

    @Override
    public boolean isShowWrongRate() {
        return isTopicCorrected();
    }

    @Override
    public double getWrongRate() {
        return errorRate;
    }

    @Override
    public boolean isCorrected() {
        return isTopicCorrected();
    }

    /**
     * Always null: this bean carries no question state.
     */
    @Override
    public Integer getQuestionState() {
        return null;
    }

    @Override
    public String getLiftQuestionId() {
        return questionId;
    }

    @Override
    public long getTotalGetScore() {
        return totalGetScore;
    }

    @Override
    public void setTotalGetScore(long totalGetScore) {
        this.totalGetScore = totalGetScore;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Reads the same field as getTotalScore, so setTotalScore also changes the per-question total
     * returned here.
     */
    @Override
    public long getSingleTotalScore() {
        return totalScore;
    }

    public String getTopicShow() {
        return topicShow;
    }

    public void setTopicShow(String topicShow) {
        this.topicShow = topicShow;
    }
}
