/*
 * A plain Serializable holder. Each getter returns its field as stored, and each setter stores its
 * value with no check, so null resources and zero or negative sizes pass through unchanged.
 */
package com.xh.acldlib.sheet.bean;

import java.io.Serializable;

/**
 * The auxiliary picture of a question (stored as JSON in the topic's auxiliary field): the picture,
 * its drawn size and where the answer image sits on it.
 */
public class Auxiliary implements Serializable {
    private String pictureResource;
    private int pictureWidth;
    private int pictureHeight;
    /**
     * Unlike the other numeric fields, which start at 0, the scale starts at 1f. An instance whose
     * setter is never called therefore reports a scale of 1.
     */
    private float answerImgScale = 1f;
    /**
     * The two margins are plain ints like the picture size, and no unit is enforced here.
     */
    private int answerImgLeftMargin;
    private int answerImgTopMargin;

    public String getPictureResource() {
        return pictureResource;
    }

    public void setPictureResource(String pictureResource) {
        this.pictureResource = pictureResource;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public float getAnswerImgScale() {
        return answerImgScale;
    }

    public void setAnswerImgScale(float answerImgScale) {
        this.answerImgScale = answerImgScale;
    }

    public int getAnswerImgLeftMargin() {
        return answerImgLeftMargin;
    }

    public void setAnswerImgLeftMargin(int answerImgLeftMargin) {
        this.answerImgLeftMargin = answerImgLeftMargin;
    }

    public int getAnswerImgTopMargin() {
        return answerImgTopMargin;
    }

    public void setAnswerImgTopMargin(int answerImgTopMargin) {
        this.answerImgTopMargin = answerImgTopMargin;
    }
}
