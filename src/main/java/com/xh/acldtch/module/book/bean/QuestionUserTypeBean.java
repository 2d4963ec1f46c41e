/*
 * Carries the list of user type codes attached to a question; the setter stores the caller's list
 * itself, and the getter returns that same list.
 */
package com.xh.acldtch.module.book.bean;

import java.util.List;

/**
 * 题目的用户类型编码列表
 */
public class QuestionUserTypeBean {

    private List<String> questionUserTypeCodeList;

    public List<String> getQuestionUserTypeCodeList() {
        return this.questionUserTypeCodeList;
    }

    public void setQuestionUserTypeCodeList(List<String> questionUserTypeCodeList) {
        this.questionUserTypeCodeList = questionUserTypeCodeList;
    }

}
