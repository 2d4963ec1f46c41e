/*
 * Plain holder for a file's local path, remote url, an int state and a modification time. It has
 * no logic: every field is read and written only through its getter and setter, and defaults to
 * null or 0 until set.
 */
package com.xh.acldtch.common.file.upload;

/**
 * Row of table "UPLOAD_FILE_BEAN"; the columns and accessors are the ones UploadFileBeanDao reads and writes.
 */
public class UploadFileBean {
    private String path;
    private String url;
    private int state;
    private long modifyTime;

    public UploadFileBean() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
