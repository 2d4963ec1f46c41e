/*
 * Carries one question's answer statistics and adapts them to the BaseNumBean contract. The
 * overridden getters map topic number, display label, error rate, correction state, star and
 * scores onto that contract. Instances order themselves by topic number through compareTo.
 */
package com.xh.acldtch.module.examination.bean;

import com.xh.acldlib.liftview.bean.BaseNumBean;
import com.xh.acldlib.utils.NumberUtil;

public class ExamAnswerStatistic extends BaseNumBean implements Comparable<ExamAnswerStatistic> {

  private String questionId;
  private int topicNo;
  /**
   * 错误率
   */
  private double errorRate;
  /**
   * 0:未批改 1：已批改
   */
  private int topicCorrectStatus;
  /**
   * 是否收藏
   */
  private boolean star;
  /**
   * 总得分
   */
  private long totalGetScore;
  /**
   * 总分 单题默认总分
   */
  private long totalScore;

  /**
   * 显示的题号
   */
  private String topicShow;

  /**
   * Ordering rests only on topicNo: the difference of the two topic numbers is handed to
   * NumberUtil.compare, so questions with equal numbers compare as equal whatever their other
   * fields hold.
   */
  @Override
  public int compareTo(ExamAnswerStatistic examAnswerExtService) {
    return NumberUtil.compare(
        getTopicNo() - examAnswerExtService.getTopicNo());
  }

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

  /**
   * Only status 1 counts as corrected; 0 or any other value reads as uncorrected, and both
   * isShowWrongRate and isCorrected return this result.
   */
  public boolean isTopicCorrected() {
    return topicCorrectStatus == 1;
  }

  @Override
  public int getNum() {
    return getTopicNo();
  }

  /**
   * Falls back to the numeric topic number when no label is set; otherwise every dot becomes an
   * underscore, so a label "3.1" yields "3_1".
   */
  @Override
  public String getStringNum() {
    return topicShow == null ? String.valueOf(getTopicNo()) : topicShow.replace(".","_");
  }

  @Override
  public boolean isShowWrongRate() {
    return isTopicCorrected();
  }

  @Override
  public double getWrongRate() {
    return getErrorRate();
  }

  @Override
  public boolean isCorrected() {
    return isTopicCorrected();
  }

  @Override
  public String getLiftQuestionId() {
    return questionId;
  }

  @Override
  public boolean isShowStar() {
    return isStar();
  }

  /**
   * Takes a boxed Long but stores a primitive, so passing null throws NullPointerException on
   * unboxing.
   */
  public void setTotalGetScore(Long totalGetScore) {
    this.totalGetScore = totalGetScore;
  }

  @Override
  public long getTotalGetScore() {
    return totalGetScore;
  }

  public long getTotalScore() {
    return totalScore;
  }

  public void setTotalScore(long totalScore) {
    this.totalScore = totalScore;
  }

  /**
   * Returns the same totalScore field as getTotalScore.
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

  @Override
  public Integer getQuestionState() {
    return null;
  }
}
