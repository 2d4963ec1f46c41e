package com.xh.acldlib.sheet.bean;

import java.io.Serializable;

/**
 * One photo of an answer: its path (a local file, or the uploaded url once sent) and its size in
 * pixels.
 */
public class SheetPhotoInfo implements Serializable {
    private String path;
    private int imgWidth;
    private int imgHeight;

    public SheetPhotoInfo() {
    }

    public SheetPhotoInfo(String path, int imgWidth, int imgHeight) {
        this.path = path;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
