/*
 * A mutable holder for one sheet. Each setter stores the given reference or value as is. The two
 * list fields start as empty ArrayLists, while the parsing list and the extra data start as null.
 * The one derived answer, supportCorrectionSmallTopic, reads scanVersion, so it only reflects the
 * sheet's version after setScanVersion has run.
 */
package com.xh.acldlib.sheet.bean;

import com.xh.acldlib.utils.SheetVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole answer sheet as the sheet list edits and shows it: its titles and answer slots, columns,
 * subjective answers, parsings, extra data, recognition version and correction settings.
 */
public class SheetBean {
    private String sheetId;
    private int column;
    private String answerPath;
    private int scanVersion;
    /**
     * Both lists start empty, not null, so a caller can add to them at once. A setter can still
     * replace either list with null or with the caller's own list, which is then shared.
     */
    private List<SheetTitleBean> titleBeen = new ArrayList<>();
    private List<SheetQuestionBean> questionBeen = new ArrayList<>();
    /**
     * These two fields have no initializer and stay null until set, so readers must check for
     * null.
     */
    private List<SheetParsingBean> sheetParsing;
    private SheetExtDataDto extData;
    private boolean listenWrite;
    private boolean holidayWork;
    private boolean ignoreCase;

    /** Whether the sheet's recognition version corrects the small topics one by one. */
    public boolean supportCorrectionSmallTopic() {
        // The answer comes from SheetVersion for the current scanVersion. Before setScanVersion is
        // called, that value is 0.
        return SheetVersion.supportCorrectionSmallTopic(scanVersion);
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public String getAnswerPath() {
        return answerPath;
    }

    public void setAnswerPath(String answerPath) {
        this.answerPath = answerPath;
    }

    public int getScanVersion() {
        return scanVersion;
    }

    public void setScanVersion(int scanVersion) {
        this.scanVersion = scanVersion;
    }

    public List<SheetTitleBean> getTitleBeen() {
        return titleBeen;
    }

    public void setTitleBeen(List<SheetTitleBean> titleBeen) {
        this.titleBeen = titleBeen;
    }

    public List<SheetQuestionBean> getQuestionBeen() {
        return questionBeen;
    }

    public void setQuestionBeen(List<SheetQuestionBean> questionBeen) {
        this.questionBeen = questionBeen;
    }

    public List<SheetParsingBean> getSheetParsing() {
        return sheetParsing;
    }

    public void setSheetParsing(List<SheetParsingBean> sheetParsing) {
        this.sheetParsing = sheetParsing;
    }

    public SheetExtDataDto getExtData() {
        return extData;
    }

    public void setExtData(SheetExtDataDto extData) {
        this.extData = extData;
    }

    public boolean isListenWrite() {
        return listenWrite;
    }

    /**
     * Returns the same field as isListenWrite. Both accessors read one value, and setListenWrite
     * is the only writer.
     */
    public boolean getListenWrite() {
        return listenWrite;
    }

    public void setListenWrite(boolean listenWrite) {
        this.listenWrite = listenWrite;
    }

    public boolean isHolidayWork() {
        return holidayWork;
    }

    public void setHolidayWork(boolean holidayWork) {
        this.holidayWork = holidayWork;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }
}
