package com.xh.questiontype.utils;

/** The search keyword highlighted in question-bank stems (scene 6); "" for none. */
public class QTQuestionContentKeyword {
    private static final QTQuestionContentKeyword INSTANCE = new QTQuestionContentKeyword();

    private String keyword = "";

    public static QTQuestionContentKeyword getInstance() {
        return INSTANCE;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }
}
