package com.xh.questiontype.bean;

import java.io.Serializable;

/** One photo of a student's photo reply. */
public class QTPhotoResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
