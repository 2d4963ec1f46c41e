/*
 * Captures the question id and system type of one question, plus whether it is in correcting mode.
 * It also holds two mutable counters.
 */
package com.pribelio.widget.question.scene.bean;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;

public class YzyCRSQConfig {

    public final String questionId;
    public final int questionSystemType;
    public final boolean isCorrect;

    /**
     * Public and not set by the constructor, so both start at 0 and are filled by whoever holds
     * the config.
     */
    public int correctNum;
    public int correctNotNum;


    /**
     * qtQuestion must not be null; its content is read once here and not kept.
     */
    public YzyCRSQConfig(QTQuestion qtQuestion, boolean isCorrect) {
        QTQuestionContent content = qtQuestion.getQTQuestionEntity().getQuestionContent();
        this.questionId = content.getQuestionId();
        this.questionSystemType = content.getQuestionSystemType();
        this.isCorrect = isCorrect;
    }
}
