/*
 * Holds the data of one answer slot as plain fields with getters and setters, plus isAnswerLatex,
 * which derives its answer from answerContentType alone.
 */
package com.xh.questiontype.bean;

import java.io.Serializable;

/**
 * One answer slot of a question: the right answer and how it is answered (inputType: 1 choice, 2 judge, 3 handwriting, 4 keyboard; answerContentType 7 is LaTeX).
 */
public class QTQuestionAnswer implements Serializable {
    /**
     * Fixed at 1L so instances serialized earlier still read back while the fields stay
     * compatible; changing it makes those reads fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int index;
    /**
     * Starts at -1 rather than Java's default 0, so an unset section can be told apart from
     * section 0.
     */
    private int sectionIndex = -1;
    private int inputType;
    private String answerContent;
    private int answerContentType;
    private int optionsNum;
    /**
     * Also -1 until set, while inputType and optionsNum start at 0.
     */
    private int keyboardType = -1;
    private double score;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public int getAnswerContentType() {
        return answerContentType;
    }

    public void setAnswerContentType(int answerContentType) {
        this.answerContentType = answerContentType;
    }

    public int getOptionsNum() {
        return optionsNum;
    }

    public void setOptionsNum(int optionsNum) {
        this.optionsNum = optionsNum;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /** The answer is a LaTeX formula. */
    public boolean isAnswerLatex() {
        // Compares with 7 exactly, so any other value, the default 0 included, counts as not
        // LaTeX.
        return answerContentType == 7;
    }
}
