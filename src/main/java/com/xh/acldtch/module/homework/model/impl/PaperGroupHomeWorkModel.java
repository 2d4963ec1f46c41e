/*
 * Fetches per-student results for one work in paper mode for a class and hands the parsed list
 * straight to the caller without caching it. The class id is appended to the URL as a query string
 * rather than passed as a request parameter.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.bean.StuPaperPerformance;
import com.xh.acldtch.module.homework.model.IPaperGroupHomeWorkModel;
import com.pribelio.component.base.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

public class PaperGroupHomeWorkModel implements IPaperGroupHomeWorkModel {

    @Override
    public void getStuPaperPerformance(final String workId, final Long classId, final RequestCallback<List<StuPaperPerformance>> callback) {
        // String concatenation turns a null classId into the literal text classId=null.
        String url = String.format("/api/v4/pub/t/works/%s/statical/paperMode", workId) + "?" + "classId=" + classId;
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.INSTANCE.d("getStuPaperPerformance", data);
                        Type type = new TypeToken<List<StuPaperPerformance>>() {
                        }.getType();
                        // Gson returns null for an empty body, so the callback can receive a null
                        // list on success.
                        List<StuPaperPerformance> list =
                                new Gson().fromJson(data, type);
                        callback.callbackSuccess(list);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        LogUtils.INSTANCE.d("getStuPaperPerformance", errorMsg);
                        callback.callbackFail(code, errorMsg, originalMsg, "获取失败");
                    }
                });
    }

}
