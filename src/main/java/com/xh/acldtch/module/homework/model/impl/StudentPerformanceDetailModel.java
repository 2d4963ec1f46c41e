/*
 * Toggles whether the current teacher follows a student by sending a PUT with the opposite of the
 * student's current focus flag, and reports a fixed message on success.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.IStudentPerformanceDetailModel;

import java.util.Locale;

public class StudentPerformanceDetailModel implements IStudentPerformanceDetailModel {

    @Override
    public void updateFocusOn(StudentWorkStatics studentWorkStatics, final RequestCallback<String> callback) {
            // A null student record fails at once, and no request is sent.
            if (studentWorkStatics == null) {
                if (callback != null) {
                    callback.callbackFail("用户信息为空，请退出");
                }
                return;
            }
            long teacherId = XhTchApplication.getXhApplication().getUserIdLong();
            // The teacher id appears both in the path and as a request parameter.
            String url = String.format(Locale.getDefault(), "/v2/t/userStatistical/%s/focusOn", teacherId);
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                    .putParams("teacherId", teacherId)
                    .putParams("userId", studentWorkStatics.getUserId())
                    .putParams("focusOn", studentWorkStatics.getFocusOn()!= 0? 0 : 1)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The response body is ignored; success only means the request
                            // completed.
                            if (callback != null) {
                                callback.callbackSuccess("操作成功");
                            }
                        }

                        @Override
                        public void onFailed(int code, String errorMsg, String hint) {
                            if (callback != null) {
                                callback.callbackFail(code, errorMsg, hint, "操作失败");
                            }
                        }
                    });
    }
}
