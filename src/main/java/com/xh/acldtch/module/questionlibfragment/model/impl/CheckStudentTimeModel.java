/*
 * Asks the server which of the selected students already have a controlled exam inside the
 * requested time window. It gathers unique student IDs from every target and moves the window
 * start one minute earlier. It then picks a control type from a config flag and posts the request.
 * The JSON array reply is parsed into conflict beans and handed to the callback.
 */
package com.xh.acldtch.module.questionlibfragment.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentBean;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentReq;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.model.ICheckStudentTimeModel;

import java.util.ArrayList;
import java.util.List;

public class CheckStudentTimeModel implements ICheckStudentTimeModel {

    @Override
    public void checkStudentTime(List<SetSelectedObjectBean.TargetsBean> targetsBeans,
                                 long startTime, long endTime,
                                 RequestCallback<List<ConflictStudentBean>> callback) {
        // A null or empty target list fails at once with a message, and no request is sent.
        if (Utils.isListEmpty(targetsBeans)) {
            callback.callbackFail("布置对象不能为null");
            return;
        }

        // IDs keep first-seen order and repeats are skipped, so targets with users 5,7 and 7,9
        // give [5, 7, 9]. Targets without users add nothing, so the list may end up empty and is
        // still sent.
        List<Long> studentIds = new ArrayList<>();
        for (SetSelectedObjectBean.TargetsBean targetsBean : targetsBeans) {
            List<SetSelectedObjectBean.TargetsBean.UsersBean> usersBeans = targetsBean.getUsers();
            if (!Utils.isListEmpty(usersBeans)) {
                for (SetSelectedObjectBean.TargetsBean.UsersBean usersBean : usersBeans) {
                    if (!studentIds.contains(usersBean.getUserId())) {
                        studentIds.add(usersBean.getUserId());
                    }
                }
            }
        }

        // 开始时间提前一分钟
        long checkStartTime = startTime - 60 * 1000;
        // Control type is 2 when the exam_control_open config flag is true, otherwise 1. It is
        // sent with the start time already shifted back by 60,000 ms.
        final int controlType = ConstConfigHelper.getBooleanValue("exam_control_open") ? 2 : 1;

        ConflictStudentReq conflictStudentReq = new ConflictStudentReq(studentIds, controlType, checkStartTime, endTime);
        HTTPRequest.Companion.of(
                "/api/v5/t/time/exams",
                HTTPRequest.RequestMethod.POST)
                .setParams(conflictStudentReq)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        // An empty body is reported as success with a null list, so callers must
                        // handle a null result.
                        if (TextUtils.isEmpty(data)) {
                            callback.callbackSuccess(null);
                            return;
                        }

                        List<ConflictStudentBean> arrayList =
                                GlJsonUtil.getJsonToModel(data, new TypeToken<List<ConflictStudentBean>>() {
                        });
                        callback.callbackSuccess(arrayList);
                    }

                    // Only the server message is passed on; the code and raw data are dropped
                    // here.
                    @Override
                    public void onFailed(int code, String msg, String data) {
                        if (callback != null) {
                            callback.callbackFail(msg);
                        }
                    }
                });
    }
}
