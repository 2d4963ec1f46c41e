package com.pribelio.widget.autocorrect.bean;

/**
 * 试卷中的一道题（PaperQuestionBean 以 JSON 保存的列表项）
 */
public class PaperQuestionRes {
    private String questionId;
    private Double score;
}
