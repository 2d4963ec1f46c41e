/*
 * Fetches lecture info for one work and topic from the server. getWorkLectureInfos checks the
 * locally stored work record to decide whether it is an exam, and that choice picks the endpoint
 * in getLecture. getLecture sends a GET carrying the current teacher id and the given parameters,
 * then parses the JSON body into a list. Successes reach the caller unchanged. Failures first show
 * a toast built from the code and message, then go on to the caller's callback.
 */
package com.xh.acldtch.utils;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.pribelio.component.base.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

public class CwpHttpHelper {
    private static String TAG = "CwpHttpHelper";

    /**
     * 从 服务器获取workLectures
     *
     * @param workId
     * @param topicId
     * @param type
     * @param callback
     */
    public static void getWorkLectureInfos(String workId, String topicId, int type, RequestCallback<List<WorkLectureInfo>> callback) {
        AppMethodBeat.i(13938);
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        // A work with no local record is treated as a non-exam, so the request uses the v2 path.
        boolean isexam = homeWorkListBean != null && homeWorkListBean.isExam();
        getLecture(isexam, workId, topicId, type, new RequestCallback<List<WorkLectureInfo>>() {
            @Override
            protected void onSuccess(List<WorkLectureInfo> lectureInfos) {
                AppMethodBeat.i(13956);
                callback.callbackSuccess(lectureInfos);
                AppMethodBeat.o(13956);
            }

            @Override
            protected void onFail(int code, String message, String url, String addition) {
                AppMethodBeat.i(13959);
                // The code and message are formatted into the fail string resource before display.
                ToastHelper.show(CommonUtil.messageFormat(XhTchApplication.getXhApplication()
                        .getString(R.string.work_state_get_worklecture_fail), code, message), Toast.LENGTH_SHORT);
                // Here, addition is the fail string that getLecture supplied.
                callback.callbackFail(code, message, url, addition);
                AppMethodBeat.o(13959);
            }
        });
        AppMethodBeat.o(13938);
    }

    private static void getLecture(boolean isexam, String workId, String topicId, int type,
                                   RequestCallback<List<WorkLectureInfo>> callback) {
        AppMethodBeat.i(13939);
        // Exam works use the v4 public endpoint; all other works use the v2 one.
        HTTPRequest request = HTTPRequest
                .Companion.of(isexam ? "/api/v4/pub/t/topics/lectures/questionIdList/" : "/v2/t/topics/lectures/questionIdList/", HTTPRequest.RequestMethod.GET)
                .putParams("teacherId", XhTchApplication.getXhApplication().getUserIdStr())
                .putParams("workId", workId)
                .putParams("topicId", topicId)
                .putParams("type", type);
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String result) {
                AppMethodBeat.i(13934);
                LogUtils.INSTANCE.d(TAG, result);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<WorkLectureInfo>>() {
                }.getType();
                // Gson yields null for an empty body, and the caller receives that null as a
                // success. Malformed JSON throws here before the callback is reached.
                List<WorkLectureInfo> result_data = gson.fromJson(result, listType);
                callback.callbackSuccess(result_data);
                AppMethodBeat.o(13934);
            }

            @Override
            public void onFailed(int statusCode, String result, String url) {
                AppMethodBeat.i(13935);
                // The server's response text becomes the message. The localized fail string goes
                // in as the addition.
                callback.callbackFail(statusCode, result, url, XhTchApplication.getXhApplication().getString(R.string.work_state_get_worklecture_fail));
                AppMethodBeat.o(13935);
            }
        });
        AppMethodBeat.o(13939);
    }
}
