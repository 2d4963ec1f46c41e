/*
 * Carries one answer-sheet update: the answer string, four index values (question, sub-question,
 * threeIndex and fourIndex) locating it, and a flag for judgement questions. Constructors fill
 * every field at once, and every field can still be changed through its setter afterwards.
 */
package com.xh.acldtch.eventbus;

public class UpdateSheetChoiseAnswerEvent {

    //上个界面的索引
    private int questionIndex;
    //子题的索引
    private int sonQuestionIndex;
    //判断题选择，是
    private String realAnswer;

    private boolean isJudgeQuestion;

    private int threeIndex;

    private int fourIndex;

    /**
     * Leaves all four indexes at 0, the answer null and the judgement flag false until the setters
     * are called.
     */
    public UpdateSheetChoiseAnswerEvent() {

    }

    public UpdateSheetChoiseAnswerEvent(int questionIndex, int sonQuestionIndex, int threeIndex, int fourIndex, String answer) {
        // Delegates with isJudgeQ false, so (2, 0, 0, 0, "A") gives questionIndex 2, realAnswer
        // "A" and isJudgeQuestion false.
        this(questionIndex,sonQuestionIndex,threeIndex,fourIndex,answer,false);

    }

    public UpdateSheetChoiseAnswerEvent(int questionIndex, int sonQuestionIndex, int threeIndex, int fourIndex, String answer, boolean isJudgeQ) {
        this.questionIndex = questionIndex;
        this.sonQuestionIndex = sonQuestionIndex;
        this.threeIndex = threeIndex;
        this.fourIndex = fourIndex;
        realAnswer = answer;
        isJudgeQuestion = isJudgeQ;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getRealAnswer() {
        return realAnswer;
    }

    public void setRealAnswer(String answer) {
        realAnswer = answer;
    }

    public boolean isJudgeQuestion() {
        return isJudgeQuestion;
    }

    public void setJudgeQuestion(boolean judgeQuestion) {
        isJudgeQuestion = judgeQuestion;
    }

    public int getSonQuestionIndex() {
        return sonQuestionIndex;
    }

    public void setSonQuestionIndex(int sonQuestionIndex) {
        this.sonQuestionIndex = sonQuestionIndex;
    }

    public int getThreeIndex() {
        return threeIndex;
    }

    public void setThreeIndex(int threeIndex) {
        this.threeIndex = threeIndex;
    }

    public int getFourIndex() {
        return fourIndex;
    }

    public void setFourIndex(int fourIndex) {
        this.fourIndex = fourIndex;
    }
}
