/*
 * Fetches three ranking analyses for one class over HTTP by POSTing the same request bean to paths
 * built from school, grade and class ids. All three methods handle replies the same way. A
 * non-empty body is parsed by Gson into a DataStatisticBean and passed to the callback. An empty
 * body or a null parse result fails with ErrorCode.JSON_EXCEPTION. A request failure passes on the
 * code, body and url with a message specific to each method. No state is kept between calls.
 */
package com.xh.acldtch.statistic.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.statistic.bean.DataStatisticReqBean;
import com.xh.acldtch.statistic.model.IRankListModel;
import com.pribelio.component.base.consts.ErrorCode;

/**
 * @des 排行榜请求
 */
public class RankListModel implements IRankListModel {
    /**
     * The ids fill the three %s slots in the order school, grade, class, and reqBean goes out
     * through setParams on a POST to this path.
     */
    @Override
    public void getBlackRankData(int schoolId, int gradeId, long classId, DataStatisticReqBean reqBean,
                                 final RequestCallback<DataStatisticBean> callback) {

        String url = String.format("/api/v3/pub/t/schools/%s/%s/classes/%s/blackRank/analysis",schoolId,gradeId,classId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String body) {
                        // The empty-body case and a null Gson result report the same
                        // JSON_EXCEPTION code, so the callback cannot tell them apart. Gson gives
                        // null for a body that is the JSON literal null.
                        if (!TextUtils.isEmpty(body)) {
                            Gson gson = new Gson();
                            DataStatisticBean dataStatisticBean = gson.fromJson(body, DataStatisticBean.class);
                            if (dataStatisticBean != null) {
                                callback.callbackSuccess(dataStatisticBean);
                            } else {
                                callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                            }
                        } else {
                            callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                        }
                    }

                    @Override
                    public void onFailed(int code, String body, String url) {
                        // Request failures keep the server's code and body and add this fixed
                        // message.
                        callback.callbackFail(code, body, url, "获取小黑屋数据失败");
                    }
                });
    }

    @Override
    public void getExcellentData(int schoolId, int gradeId, long classId, DataStatisticReqBean reqBean, final RequestCallback<DataStatisticBean> callback) {
        // Same request and reply handling as getBlackRankData, sent to the average-score rank
        // path.
        String url = String.format("/api/v3/pub/t/schools/%s/%s/classes/%s/avgScoreRank/analysis",schoolId,gradeId,classId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String body) {
                        if (!TextUtils.isEmpty(body)) {
                            Gson gson = new Gson();
                            DataStatisticBean dataStatisticBean = gson.fromJson(body, DataStatisticBean.class);
                            if (dataStatisticBean != null) {
                                callback.callbackSuccess(dataStatisticBean);
                            } else {
                                callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                            }
                        } else {
                            callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                        }
                    }

                    @Override
                    public void onFailed(int code, String body, String url) {
                        callback.callbackFail(code, body, url, "获取优秀榜数据失败");
                    }
                });
    }

    @Override
    public void getProgressData(int schoolId, int gradeId, long classId, DataStatisticReqBean reqBean, final RequestCallback<DataStatisticBean> callback) {
        // Same flow as the other two methods, and only the path and the failure message differ.
        String url = String.format("/api/v3/pub/t/schools/%s/%s/classes/%s/progressRank/analysis",schoolId,gradeId,classId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String body) {
                        if (!TextUtils.isEmpty(body)) {
                            Gson gson = new Gson();
                            DataStatisticBean dataStatisticBean = gson.fromJson(body, DataStatisticBean.class);
                            if (dataStatisticBean != null) {
                                callback.callbackSuccess(dataStatisticBean);
                            } else {
                                callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                            }
                        } else {
                            callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                        }
                    }

                    @Override
                    public void onFailed(int code, String body, String url) {
                        callback.callbackFail(code, body, url, "获取进退步榜数据失败");
                    }
                });
    }
}
