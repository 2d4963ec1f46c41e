/*
 * Holds one answer row of the revise list: the answer slot index, the student's result entity, a
 * text size for drawing it and whether it is a choice or judge answer. The fields are plain values
 * with no checks; subclasses add handwriting or sub-section data.
 */
package com.xh.questiontype.model;

import com.xh.questiontype.bean.QTResultEntity;

/** One answer of a student shown under the student's row; choice marks a choice or judge answer. */
public class AnswerResultInfo implements DisplayableItem {
    private int index;
    private QTResultEntity resultEntity;
    private int textSize;
    private boolean choice;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public QTResultEntity getResultEntity() {
        return resultEntity;
    }

    public void setResultEntity(QTResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
