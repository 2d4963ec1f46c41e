/*
 * Serializable pair of strings, an image id and a url, set and read through plain accessors; both
 * stay null until set.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class AiWorkImageBean implements Serializable {
    private String image_id;
    private String url;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
