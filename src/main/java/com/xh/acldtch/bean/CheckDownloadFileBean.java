package com.xh.acldtch.bean;

/**
 * Row of table "CheckDownloadFile"; the columns and accessors are the ones CheckDownloadFileBeanDao reads and writes.
 */
public class CheckDownloadFileBean {
    private String filePath;
    private int state;

    public CheckDownloadFileBean() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
