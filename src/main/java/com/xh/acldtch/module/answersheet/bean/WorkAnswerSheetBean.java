/*
 * Holds the answer-sheet layout for one homework: its id, items per row, question count, last
 * update time and the sheet itself as a JSON string, with plain accessors and no checks.
 */
package com.xh.acldtch.module.answersheet.bean;

public class WorkAnswerSheetBean {
    String workId;
    int column;//一行几个
    int topicNum;//题目数
    /**
     * Boxed, so it stays null until set, while column and topicNum default to 0.
     */
    Long updateTime;
    String sheetJson;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSheetJson() {
        return sheetJson;
    }

    public void setSheetJson(String sheetJson) {
        this.sheetJson = sheetJson;
    }
}
