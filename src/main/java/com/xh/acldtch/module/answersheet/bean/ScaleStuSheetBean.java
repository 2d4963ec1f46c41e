/*
 * Holds one student's sheet for display: the combination bean, the student's scanned topics, name
 * and id, focus and exhibition flags, and the name currently shown on the board. It only stores
 * and returns values.
 */
package com.xh.acldtch.module.answersheet.bean;

import com.xh.acldlib.sheet.bean.SheetCombinationBean;

import java.util.List;

public class ScaleStuSheetBean {
    private SheetCombinationBean combinationBean;
    private List<StuScanTopics> stuScanTopics;
    private String stuName;
    /**
     * Both boolean flags default to false; their setters are setFocus and setExhibition, pairing
     * with the isFocus and isExhibition getters.
     */
    private boolean isFocus;
    private int studentId;
    private boolean isExhibition;
    /**
     * 当前展示名称
     */
    private String showBoardName;

    public SheetCombinationBean getCombinationBean() {
        return combinationBean;
    }

    public void setCombinationBean(SheetCombinationBean combinationBean) {
        this.combinationBean = combinationBean;
    }

    public List<StuScanTopics> getStuScanTopics() {
        return stuScanTopics;
    }

    /**
     * The list is stored by reference, so edits made to it elsewhere show through here.
     */
    public void setStuScanTopics(List<StuScanTopics> stuScanTopics) {
        this.stuScanTopics = stuScanTopics;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public boolean isExhibition() {
        return isExhibition;
    }

    public void setExhibition(boolean exhibition) {
        isExhibition = exhibition;
    }

    public String getShowBoardName() {
        return showBoardName;
    }

    public void setShowBoardName(String showBoardName) {
        this.showBoardName = showBoardName;
    }
}
