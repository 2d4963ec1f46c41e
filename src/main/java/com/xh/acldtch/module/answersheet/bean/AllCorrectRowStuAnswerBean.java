/*
 * Pairs one answer string with the list of student works that gave it, keeping the given list
 * reference rather than a copy.
 */
package com.xh.acldtch.module.answersheet.bean;

import java.util.List;

/**
 * 输入体
 */
public class AllCorrectRowStuAnswerBean {
    private String answer;
    private List<SheetStudentWork> sheetStudentWorkList;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<SheetStudentWork> getSheetStudentWorkList() {
        return sheetStudentWorkList;
    }

    public void setSheetStudentWorkList(List<SheetStudentWork> sheetStudentWorkList) {
        this.sheetStudentWorkList = sheetStudentWorkList;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, and a null list prints as null.
        return "AllCorrectRowStuAnswerBean{" + "answer='" + answer + '\'' + ", sheetStudentWorkList=" + sheetStudentWorkList + '}';
    }
}
