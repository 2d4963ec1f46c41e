/*
 * Response paired with one request. It shares the request's config and callback references and
 * adds a list of flattened data.
 */
package com.pribelio.widget.question.scene.bean;

import com.xh.questiontype.listener.ICRSQAsyncCallback;

import java.util.List;

public class YzyCRSQRes {
    public final YzyCRSQConfig correctReviseConfig;
    public ICRSQAsyncCallback callback;
    /**
     * Null until filled after construction.
     */
    public List<Object> flattenData;

    public YzyCRSQRes(YzyCRSQReq correctReviseReq) {
        this.correctReviseConfig = correctReviseReq.correctReviseConfig;
        this.callback = correctReviseReq.callback;
    }
}
