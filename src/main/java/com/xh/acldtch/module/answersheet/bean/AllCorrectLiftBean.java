/*
 * Holds one numbered topic for a lift list by extending BaseNumBean and mapping its own fields
 * onto the base's display hooks. The topic number drives both the numeric and the text label, the
 * star flag drives the star marker, and the correct status decides both the corrected flag and
 * whether the error rate is shown.
 */
package com.xh.acldtch.module.answersheet.bean;

import com.xh.acldlib.liftview.bean.BaseNumBean;

public class AllCorrectLiftBean extends BaseNumBean {
    /**
     * 题号
     */
    private int topicNo;
    /**
     * 错误率
     */
    private double errorRate;
    /**
     * 0未修改 1修改
     */
    private int topicCorrectStatus;
    /**
     * 星标题
     */
    private boolean star;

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

    public int getTopicCorrectStatus() {
        return topicCorrectStatus;
    }

    public void setTopicCorrectStatus(int topicCorrectStatus) {
        this.topicCorrectStatus = topicCorrectStatus;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    @Override
    public int getNum() {
        // The number shown in the lift is the topic number itself.
        return topicNo;
    }

    @Override
    public String getLiftQuestionId() {
        return null;
    }

    @Override
    public String getStringNum() {
        // With no display label set, the text falls back to the topic number, so topicNo 7 with
        // topicShow null gives "7"; a label that was set is returned unchanged.
        if(topicShow==null){
            return String.valueOf(topicNo);
        }
        return topicShow;
    }

    @Override
    public Integer getQuestionState() {
        return null;
    }

    @Override
    public boolean isShowStar() {
        return isStar();
    }

    @Override
    public boolean isShowWrongRate() {
        // The error rate is shown only for corrected topics, so an unedited topic hides it even
        // when errorRate is nonzero.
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
     * Only status 1 counts as corrected; 0 and any other value read as not corrected.
     */
    public boolean isTopicCorrected() {
        return topicCorrectStatus == 1;
    }


     private String topicShow;

    public String getTopicShow() {
        return topicShow;
    }

    public void setTopicShow(String topicShow) {
        this.topicShow = topicShow;
    }
}
