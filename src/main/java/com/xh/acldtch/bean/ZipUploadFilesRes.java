/*
 * Holds two Strings, url and md5, that stay null until set; nothing here checks the md5 against
 * any file.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class ZipUploadFilesRes implements Serializable {
    private String url;
    private String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
