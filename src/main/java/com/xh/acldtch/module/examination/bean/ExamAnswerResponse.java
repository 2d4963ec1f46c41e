/*
 * Holds a hand-in count together with the per-question statistics list; both are set and read
 * through plain accessors with no checks or defaults.
 */
package com.xh.acldtch.module.examination.bean;

import java.util.List;

public class ExamAnswerResponse {

  private int handIn;

  private List<ExamAnswerStatistic> questions;

  public int getHandIn() {
    return handIn;
  }

  public void setHandIn(int handIn) {
    this.handIn = handIn;
  }

  public List<ExamAnswerStatistic> getQuestions() {
    return questions;
  }

  public void setQuestions(List<ExamAnswerStatistic> questions) {
    this.questions = questions;
  }
}
