/*
 * Plain record of one upload task, held in Cache.UPLOAD_MAP under its local path, whose fields
 * Upload reads on every poll.
 */
package com.pribelio.widget.ftp.data.bean;

import com.pribelio.widget.ftp.constants.FtpState;

/**
 * Upload task record (table UploadFileBean, key: path).
 */
public class UploadFileBean {

    private String path;
    /**
     * Remote address handed to onSuccess and the success map once state is SUCCESS.
     */
    private String url;
    /**
     * FAILED or SUCCESS ends polling in Upload; any other value, null included, counts as running.
     */
    private FtpState state;
    /**
     * Passed to onProgress on each poll while the task runs.
     */
    private int progress;
    private int errorCode;
    /**
     * Copied with errorCode into ErrorInfo on FAILED; a null message shows as "未知".
     */
    private String errorMessage;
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

    public FtpState getState() {
        return state;
    }

    public void setState(FtpState state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
