package com.xh.acldlib.sheet.bean;

import java.util.Map;

/** One photo of a question's parsing: a local path until it is uploaded, then its url, and its size. */
public class SheetParsingPhotoBean {
    private String path;
    private int width;
    private int height;

    public SheetParsingPhotoBean() {
    }

    public SheetParsingPhotoBean(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Whether the photo is still a local file, not yet an uploaded url. */
    public boolean isNeedUpload() {
        return SheetParsingCwpBean.isLocalPath(path);
    }

    /** Puts the uploaded url in place of the local path, when the upload result holds one for it. */
    public void replacePathToNetPath(Map<String, String> uploaded) {
        if (uploaded != null && path != null && uploaded.get(path) != null) {
            path = uploaded.get(path);
        }
    }
}
