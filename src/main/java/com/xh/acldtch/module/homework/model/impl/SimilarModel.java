/*
 * Supports choosing similar questions for a homework. It reads the locally stored homework record
 * through a per-instance cache, fetches AI-suggested candidate questions for an id and posts the
 * teacher's choice back to the server. Every network callback checks the caller's RequestCallback
 * for null, so passing null just discards the result.
 */
package com.xh.acldtch.module.homework.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.homework.bean.QuestionChoiceRequest;
import com.xh.acldtch.module.homework.bean.ResultInfoDTO;
import com.xh.acldtch.module.homework.model.ISimilarModel;
import com.xh.xhcore.common.util.JsonUtil;

public class SimilarModel implements ISimilarModel {

    /**
     * This cache is filled on the first successful lookup and kept for the life of this model
     * instance.
     */
    private HomeWorkListBean mWork = null;

    @Override
    public HomeWorkListBean getWorkBean(String workId) {
        // An empty or null workId returns null without reading or filling the cache.
        if (TextUtils.isEmpty(workId)) {
            return null;
        }

        // Once mWork is set, later calls return it without querying again, whatever workId they
        // pass. A null query result leaves the cache empty, so the next call queries again.
        if (mWork == null) {
            mWork = DBUtil.getHomeWorkListBeanService().query(workId);
        }
        return mWork;
    }

    @Override
    public void getQuestions(String id, RequestCallback<ResultInfoDTO> callback) {
        //"/api/v1/inner-api/ai/{id}/question"
        String url = String.format("/api/v1/inner-api/ai/%s/question", id);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body counts as a failure with code 0 and empty msg/errorCode,
                        // so callers cannot tell it apart from a server error by code alone.
                        if (!TextUtils.isEmpty(result)) {
                            // The parsed object is forwarded as JsonUtil returns it, with no
                            // further checks.
                            ResultInfoDTO bean = JsonUtil.parseObject(result, ResultInfoDTO.class);
                            if (callback != null) {
                                callback.callbackSuccess(bean);
                            }
                        } else {
                            if (callback != null) {
                                callback.callbackFail(0, "", "", "题目为空");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorCode) {
                        if (callback != null) {
                            callback.callbackFail(code, msg, errorCode, "获取失败");
                        }
                    }
                });
    }

    @Override
    public void setChoice(QuestionChoiceRequest request, RequestCallback<String> callback) {
        String url = "/api/v1/inner-api/ai/question/choice";
        // The QuestionChoiceRequest is sent as the POST parameters, and the raw server reply is
        // passed to callbackSuccess.
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST)
                .setParams(request)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.callbackSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorCode) {
                        if (callback != null) {
                            callback.callbackFail(code, msg, errorCode, "获取失败");
                        }
                    }
                });
    }

    private ResultInfoDTO mock() {
        return JsonUtil.parseObject("{\"items\": [{\"qid\":\"59fad7c62c8afb5790507ea1\",\"candidates\":[{\"qid\":\"59fad7c6376df91c1322ebbf\",\"choice\": false,\"score\":0.9123,\"source\":\"similar_group\"},{\"qid\":\"59fad7c62c8afb5790507ea3\",\"choice\": false,\"score\":0.9123,\"source\":\"similar_group\"},{\"qid\":\"59fad7c6bb2a0c4626dc8e0d\",\"choice\": false,\"score\":0.9123,\"source\":\"similar_group\"}]},{\"qid\":\"61823c60468d4a55ff0acf51\",\"candidates\":[{\"qid\":\"61823c60468d4a55ff0acf51\",\"choice\": true,\"score\":0.9123,\"source\":\"similar_group\"},{\"qid\":\"61824694468d4a55ff0ad061\",\"choice\": false,\"score\":0.9123,\"source\":\"similar_group\"}]}],\"topk\": 3}", ResultInfoDTO.class);
    }
}
