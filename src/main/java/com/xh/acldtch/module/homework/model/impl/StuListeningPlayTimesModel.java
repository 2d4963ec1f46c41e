/*
 * Fetches the per-class listening play times for one work and a set of topics, and returns them as
 * a list. The teacher id from the application is sent as a JSON parameter body, and the reply is
 * parsed straight into TopicListenTimeForClass objects.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.GetStuListeningPlayTimesReq;
import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;
import com.xh.acldtch.module.homework.model.IStuListeningPlayTimesModel;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

/**
 * 学生听力播放时长model
 */
public class StuListeningPlayTimesModel implements IStuListeningPlayTimesModel {

    private static final String TAG = StuListeningPlayTimesModel.class.getSimpleName();


    /**
     * 获取学生听力播放时长
     */
    @Override
    public void getStuListeningPlayTimes(String workId, String topicIds, final RequestCallback<List<TopicListenTimeForClass>> callback) {
        long teacherId = XhTchApplication.getXhApplication().getUserIdLong();
        // topicIds is inserted into the path exactly as given, so the caller supplies it in the
        // form the server expects.
        String url = String.format("/v2/t/works/%s/topics/%s/times", workId, topicIds);

        GetStuListeningPlayTimesReq getStuListReq = new GetStuListeningPlayTimesReq();
        getStuListReq.setTeacherId(teacherId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .setParams(new Gson().toJson(getStuListReq))
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.INSTANCE.d(TAG, result);
                        // The raw reply is logged and then read as a JSON array of
                        // TopicListenTimeForClass; a reply that is not valid JSON makes Gson throw
                        // inside this callback.
                        List<TopicListenTimeForClass> topicListenTimes = new Gson().fromJson(result, new TypeToken<List<TopicListenTimeForClass>>(){}.getType());
                        if (callback != null) {
                            callback.callbackSuccess(topicListenTimes);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String hint) {
                        if (callback != null) {
                            // Failures forward the server's code, message and hint with a fixed
                            // tip text.
                            callback.callbackFail(code, errorMsg, hint, "获取学生播放时长列表失败");
                        }

                    }
                });
    }
}
