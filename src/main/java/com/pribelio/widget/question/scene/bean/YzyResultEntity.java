/*
 * Extends the question-type result with revision data. This covers an emend state that decides red
 * marking, AI keyboard text, the work, student work and user ids, a clear flag, the last topic
 * score and the shown board name. Every added field is a plain value reached through a getter and
 * setter, with no logic between them. Apart from isClear, which starts true, all start at null or
 * 0.
 */
package com.pribelio.widget.question.scene.bean;

import com.xh.questiontype.bean.QTResultEntity;

/**
 * 描述：扩展result功能
 */
public class YzyResultEntity extends QTResultEntity {

    /**
     * Java serialization matches stored instances to this class by this value. Changing it makes
     * previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 1302521487872387077L;

    /**
     * 增加标红字段 决定学生订正是否标红
     */
    private int emendState;
    private String aiKeyboardContent; //AI键盘输入内容

    /**
     * The same three identifiers that QTCorrectStuResultEntityWithStuWorkId carries. Nothing here
     * copies them between the two classes.
     */
    private String workId;
    private String studentWorkId;
    private long userId;


    /**
     * Defaults to true, unlike the other fields, so a new result reads as clear until
     * setClear(false).
     */
    private boolean isClear = true;
    private long lastTopicScore;
    private String showBoardName;//主观题内容当前展示的画板

    public int getEmendState() {
        return emendState;
    }

    public void setEmendState(int emendState) {
        this.emendState = emendState;
    }

    public String getAiKeyboardContent() {
        return aiKeyboardContent;
    }

    public void setAiKeyboardContent(String aiKeyboardContent) {
        this.aiKeyboardContent = aiKeyboardContent;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public long getLastTopicScore() {
        return lastTopicScore;
    }

    public void setLastTopicScore(long lastTopicScore) {
        this.lastTopicScore = lastTopicScore;
    }

    public String getShowBoardName() {
        return showBoardName;
    }

    public void setShowBoardName(String showBoardName) {
        this.showBoardName = showBoardName;
    }

}
