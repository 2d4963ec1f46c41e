/*
 * Reopens answer revision for one topic of a work with a body-less PUT whose path holds workId and
 * topicId. On success the caller gets the fixed text "操作成功" instead of the server reply. On
 * failure the server's code, msg and errorCode are forwarded with "操作失败" as the display text.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.model.ISingleQuestionCorrectOldModel;

public class SingleQuestionCorrectOldModel implements ISingleQuestionCorrectOldModel {
    @Override
    public void onResetRevise(String workId, String topicId, RequestCallback<String> callback) {
        //  老师重开修正接口 PUT /v2/t/works/{workId}/topics/{topicId}/answers/revise/
        String PUT_REOPEN_REVISE_URL = "/v2/t/works/%s/topics/%s/answers/revise/";
        String url = String.format(PUT_REOPEN_REVISE_URL, workId, topicId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        callback.callbackSuccess("操作成功");
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorCode) {
                        callback.callbackFail(code, msg, errorCode, "操作失败");
                    }
                });
    }
}
