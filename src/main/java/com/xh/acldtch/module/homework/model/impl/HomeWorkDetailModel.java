/*
 * Teacher-side requests for a work volume: adding it to the teacher's collection, fetching and
 * caching its detail, and reading its secrecy status as an integer. Each method sends one
 * HTTPRequest and reports through the given RequestCallback from the asynchronous handlers. Only
 * the detail fetch writes to the local database, through an upsert of the parsed WorkRollDetail.
 * Failures forward the server code and messages with a fixed Chinese fallback text.
 */
package com.xh.acldtch.module.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.CollectWorkRollReqBean;
import com.xh.acldtch.module.homework.model.IHomeWorkDetailModel;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.user.UserFactory;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailModel implements IHomeWorkDetailModel {

    /**
     * synchronized covers only building and dispatching the request; the reply arrives later on
     * the callback, outside the lock. The request bean's volume id field is filled from
     * workVolumeSn.
     */
    @Override
    public synchronized void collectWorkRoll(Long workVolumeId, String workVolumeName, String workVolumeSn, final RequestCallback<String> callback) {
        // The body is posted as a JSON array even though it holds exactly one bean.
        List<CollectWorkRollReqBean> list = new ArrayList<CollectWorkRollReqBean>();

        final CollectWorkRollReqBean collectWorkRollReqBean = new CollectWorkRollReqBean();
        collectWorkRollReqBean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        collectWorkRollReqBean.setTeacherName(XhTchApplication.getXhApplication().getUserName());
        collectWorkRollReqBean.setWorkVolumeId(workVolumeSn);
        list.add(collectWorkRollReqBean);

        // The teacher id in the path comes from the UserFactory user service, while the body's
        // teacherId comes from XhTchApplication.
        final String url = String.format("/api/v3/pub/t/%s/workVolumeCollects", UserFactory.getInstance().getUserService().getUserId());
        LogUtils.INSTANCE.i("收藏作业卷==>", "(收藏作业卷接口)(Post url:" + url + ")(Bean:" + collectWorkRollReqBean.toString() + ")");
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST)
                .setParams(new Gson().toJson(list))
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        if(callback != null) {
                            // The server's reply is only logged; the caller always receives the
                            // fixed success text.
                            callback.callbackSuccess("操作成功");
                        }
                        LogUtils.INSTANCE.i("收藏作业卷==>", "(收藏作业卷接口成功)(data:" + data + ")");
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        if(callback != null) {
                            callback.callbackFail(code, errorMsg, originalMsg, "操作失败");
                        }
                        LogUtils.INSTANCE.e("收藏作业卷==>", "(收藏作业卷接口失败)  code = " + code + "，msg = " + errorMsg);
                    }
                });
    }

    /**
     * Fetches a work volume by id, caches the parsed detail, and returns it.
     */
    @Override
    public void getWorkRollDetailById(String workVolumeId, final RequestCallback<WorkRollDetail> callback) {
        String url = String.format("/insecurity/t/workVolumes/%s/", workVolumeId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        // An empty body is reported as a failure with code 0 and empty server
                        // messages.
                        if(!TextUtils.isEmpty(data)){
                            WorkRollDetail workRollDetail = new Gson().fromJson(data, WorkRollDetail.class);
                            // A body of literal null parses to null; nothing is cached then, yet
                            // the callback below still receives null as a success.
                            if (workRollDetail != null) {
                                DBUtil.getWorkRollDetailService().insertOrUpdate(workRollDetail);
                            }
                            if (callback != null) {
                                callback.callbackSuccess(workRollDetail);
                            }
                        } else {
                            if (callback != null) {
                                callback.callbackFail(0, "", "", "作业卷为空");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        if (callback != null) {
                            callback.callbackFail(code, errorMsg, originalMsg, "获取失败");
                        }
                    }
                });
    }

    /**
     * Reads the volume's secrecy status and always reports a successful reply as a number.
     */
    @Override
    public void checkWorkVolumeCanLook(String workVolumeSn, final RequestCallback<Integer> callback) {
        String url = String.format("/api/v4/pub/t/workVolume/%s", workVolumeSn);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Status defaults to 0: the body "1" yields 1, while "abc" is logged and
                        // yields 0, as does an empty body.
                        int status = 0;
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                status = Integer.parseInt(data);
                            } catch (Exception e) {
                                LogManager.Companion.getInstance().writeException("获取作业卷保密状态时转换异常");
                            }
                            callback.callbackSuccess(status);
                        } else {
                            callback.callbackSuccess(0);
                        }

                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        if (callback != null) {
                            callback.callbackFail(code, errorMsg, originalMsg, "获取作业卷保密状态失败");
                        }
                    }
                });
    }

}
