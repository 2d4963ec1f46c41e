/*
 * Bundles a config built from a question with an async callback and an optional load-data
 * listener. This forms one request that YzyCRSQRes later copies from.
 */
package com.pribelio.widget.question.scene.bean;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.listener.ICRSQAsyncCallback;
import com.pribelio.widget.question.scene.worker.ICRSQLoadDataListener;

public class YzyCRSQReq {
    public final YzyCRSQConfig correctReviseConfig;
    /**
     * Package-private, so YzyCRSQRes in this package can read it for the response.
     */
    ICRSQAsyncCallback callback;
    /**
     * Not set by the constructor; stays null until assigned.
     */
    public ICRSQLoadDataListener listener;

    public YzyCRSQReq(QTQuestion qtQuestion, boolean isCorrect, ICRSQAsyncCallback callback) {
        this.correctReviseConfig = new YzyCRSQConfig(qtQuestion, isCorrect);
        this.callback = callback;
    }
}
