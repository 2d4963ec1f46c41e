package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class TitleDeleteReqBean implements Serializable {
    private String titleId;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
