package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class HttpFailBean implements Serializable {
    /** The server's error code of a failed request body. */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
