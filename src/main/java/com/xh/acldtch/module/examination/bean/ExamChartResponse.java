/*
 * Carries chart data for one exam: an overall maximum and minimum relative score plus a list of
 * per-question entries. All values are plain fields behind accessors, and nothing here computes,
 * orders or validates them.
 */
package com.xh.acldtch.module.examination.bean;

import java.util.List;

public class ExamChartResponse {

  /** 最大相对分值 */
  private double maxRelativeScore;
  /** 最小相对分值 */
  private double minRelativeScore;
  /** 题目信息 */
  private List<QuestionInfosBean> questionInfos;

  /**
   * Stored independently of the entries; nothing in this class ties each entry's relativeScore to
   * the range given by the minimum and maximum.
   */
  public double getMaxRelativeScore() {
    return maxRelativeScore;
  }

  public void setMaxRelativeScore(double maxRelativeScore) {
    this.maxRelativeScore = maxRelativeScore;
  }

  public double getMinRelativeScore() {
    return minRelativeScore;
  }

  public void setMinRelativeScore(double minRelativeScore) {
    this.minRelativeScore = minRelativeScore;
  }

  public List<QuestionInfosBean> getQuestionInfos() {
    return questionInfos;
  }

  public void setQuestionInfos(List<QuestionInfosBean> questionInfos) {
    this.questionInfos = questionInfos;
  }

  /**
   * One question's entry in questionInfos. topicNo holds the number as an int while tempTopicNo
   * holds a separate string form, and the two are set independently of each other.
   */
  public static class QuestionInfosBean {

    private String questionId;
    private int topicNo;
    private double relativeScore;
    private int topicCorrectStatus;
    private boolean isStart;
    private String tempTopicNo;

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

    public double getRelativeScore() {
      return relativeScore;
    }

    public void setRelativeScore(double relativeScore) {
      this.relativeScore = relativeScore;
    }

    public int getTopicCorrectStatus() {
      return topicCorrectStatus;
    }

    public void setTopicCorrectStatus(int topicCorrectStatus) {
      this.topicCorrectStatus = topicCorrectStatus;
    }

    /**
     * The accessor pair is isStart/setStart over the isStart field, so JavaBeans-style
     * introspection sees a boolean property named start rather than isStart.
     */
    public boolean isStart() {
      return isStart;
    }

    public void setStart(boolean start) {
      isStart = start;
    }

    public String getTempTopicNo() {
      return tempTopicNo;
    }

    public void setTempTopicNo(String tempTopicNo) {
      this.tempTopicNo = tempTopicNo;
    }
  }
}
