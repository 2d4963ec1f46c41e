/*
 * Defines the service's failure kinds, each pairing a negative numeric code with a Chinese
 * message. The message can be shown to the user.
 */
package com.zalnerex.service;

public enum ServiceError {

    SERVER_DISABLE(-100, "服务不可用!"),
    REQUEST_PARAM_ERROR(-110, "请求参数错误! "),
    REQUEST_ERROR(-111, "网络请求失败！"),
    RESPONSE_NULL(-112, "服务返回空内容!"),
    NO_SERVER_URL(-120, "请求地址为空"),
    UN_SUPPORT(-130, "尚不支持该接口(L)!"),
    CHECK_FILE_ERROR(-140, "检测文件发生错误！");

    private int errorCode;
    private String errorMsg;

    ServiceError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Each enum constant is a single shared instance, so these setters change the code or message
     * of that constant for every caller for the rest of the run.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }


}
