package com.xh.acldlib.sheet.bean;

import java.util.List;

/**
 * The teacher's answer of one slot as it is sent with a correction: its text answer and answer
 * photos (stickers), placed by the slot's four indices and level.
 */
public class SheetAnswerBean {
    private String answer;
    private List<SheetPhotoInfo> answerPhotos;
    private int questionIndex;
    private int sonIndex;
    private int threeIndex;
    private int fourIndex;
    private int level;

    public SheetAnswerBean(String answer, List<SheetPhotoInfo> answerPhotos, int questionIndex, int sonIndex,
                           int threeIndex, int fourIndex, int level) {
        this.answer = answer;
        this.answerPhotos = answerPhotos;
        this.questionIndex = questionIndex;
        this.sonIndex = sonIndex;
        this.threeIndex = threeIndex;
        this.fourIndex = fourIndex;
        this.level = level;
    }

    public String getAnswer() {
        return answer;
    }

    public List<SheetPhotoInfo> getAnswerPhotos() {
        return answerPhotos;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getSonIndex() {
        return sonIndex;
    }

    public int getThreeIndex() {
        return threeIndex;
    }

    public int getFourIndex() {
        return fourIndex;
    }

    public int getLevel() {
        return level;
    }
}
