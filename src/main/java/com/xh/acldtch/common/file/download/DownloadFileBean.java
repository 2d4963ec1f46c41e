package com.xh.acldtch.common.file.download;

/**
 * Local copy of a file that was downloaded or uploaded: url, where it lies, and its state
 * (0 not loaded, 1 loading, 2 loaded).
 */
public class DownloadFileBean {
    private String url;
    private String path;
    private int state;
    private long modifyTime;

    public DownloadFileBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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
