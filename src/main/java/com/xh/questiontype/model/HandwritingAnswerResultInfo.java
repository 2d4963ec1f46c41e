/*
 * Extends an answer row with the URL of the handwriting drawing and the size of the answer image
 * it is drawn over.
 */
package com.xh.questiontype.model;

/** A handwritten answer, drawn over the question's answer image. */
public class HandwritingAnswerResultInfo extends AnswerResultInfo {
    private String drawingUrl;
    /**
     * Width and height stay -1 until set, which keeps a size not yet known apart from any real
     * pixel size.
     */
    private int answerImgWidth = -1;
    private int answerImgHeight = -1;

    public String getDrawingUrl() {
        return drawingUrl;
    }

    public void setDrawingUrl(String drawingUrl) {
        this.drawingUrl = drawingUrl;
    }

    public int getAnswerImgWidth() {
        return answerImgWidth;
    }

    public void setAnswerImgWidth(int answerImgWidth) {
        this.answerImgWidth = answerImgWidth;
    }

    public int getAnswerImgHeight() {
        return answerImgHeight;
    }

    public void setAnswerImgHeight(int answerImgHeight) {
        this.answerImgHeight = answerImgHeight;
    }
}
