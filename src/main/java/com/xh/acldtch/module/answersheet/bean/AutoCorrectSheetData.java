/*
 * Carries the inputs for automatic correction of one sheet question in a single object. These are
 * the map of student topic combinations keyed by string, the question type, the request topic, the
 * item list, and flags for continuous scoring, small-topic support, listen-write and ignoring
 * letter case. It only stores and returns values; nothing is checked or derived here, so callers
 * set every field they rely on before reading it.
 */
package com.xh.acldtch.module.answersheet.bean;

import android.graphics.Point;

import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;
import java.util.Map;

public class AutoCorrectSheetData {
    /**
     * The map reference is stored as given, so later changes the caller makes to it show through
     * here.
     */
    private Map<String, SheetStuTopicCombinationBean> combinationBeanMap;
    /**
     * 是否连续批改赋分
     */
    private boolean isEnableWriteScore;

    private SheetQuestionType sheetQuestionType;

    private ScanTopicsRequestBean topicBean;

    private List<ItemEntity> itemEntities;

    private boolean isSurportSmallTopic;

    private int handWidth;

    private int level;

    /**
     * Android's Point is mutable and only its reference is kept, so changing its x or y elsewhere
     * changes this data too.
     */
    private Point point;

    private boolean listenWrite;

    /**
     * Stays null until set, like every other object field here; the boolean and int fields default
     * to false and 0.
     */
    private String answer;

    /**
     * 忽略字母大小写
     */
    private boolean isIgnoreLetter;

    public Map<String, SheetStuTopicCombinationBean> getCombinationBeanMap() {
        return combinationBeanMap;
    }

    public void setCombinationBeanMap(Map<String, SheetStuTopicCombinationBean> combinationBeanMap) {
        this.combinationBeanMap = combinationBeanMap;
    }

    public boolean isEnableWriteScore() {
        return isEnableWriteScore;
    }

    /**
     * The boolean setters drop the is prefix of their fields, matching the isX getters as a bean
     * property pair.
     */
    public void setEnableWriteScore(boolean enableWriteScore) {
        isEnableWriteScore = enableWriteScore;
    }

    public SheetQuestionType getSheetQuestionType() {
        return sheetQuestionType;
    }

    public void setSheetQuestionType(SheetQuestionType sheetQuestionType) {
        this.sheetQuestionType = sheetQuestionType;
    }

    public ScanTopicsRequestBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(ScanTopicsRequestBean topicBean) {
        this.topicBean = topicBean;
    }

    public List<ItemEntity> getItemEntities() {
        return itemEntities;
    }

    public void setItemEntities(List<ItemEntity> itemEntities) {
        this.itemEntities = itemEntities;
    }

    public boolean isSurportSmallTopic() {
        return isSurportSmallTopic;
    }

    public void setSurportSmallTopic(boolean surportSmallTopic) {
        isSurportSmallTopic = surportSmallTopic;
    }

    public int getHandWidth() {
        return handWidth;
    }

    public void setHandWidth(int handWidth) {
        this.handWidth = handWidth;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public boolean isListenWrite() {
        return listenWrite;
    }

    public void setListenWrite(boolean listenWrite) {
        this.listenWrite = listenWrite;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isIgnoreLetter() {
        return isIgnoreLetter;
    }

    public void setIgnoreLetter(boolean ignoreLetter) {
        isIgnoreLetter = ignoreLetter;
    }
}
