/*
 * Wraps three teacher-side homework requests for one work id and hands each outcome to the
 * caller's RequestCallback. Each method builds a relative URL from workId, sends it through
 * HTTPRequest and reports back from the asynchronous ICallback. The group-list call parses the
 * JSON reply into ClassTabResponse objects and mirrors each one into a GroupHomeWork row. It
 * upserts those rows locally before passing the parsed list on. The answer-publish and deadline
 * calls are body-less PUTs whose parameters travel in the URL. Their failures carry fixed Chinese
 * text, while the group call takes its failure text from a string resource.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.homework.bean.GetClassTabBean;
import com.xh.acldtch.module.homework.model.IPaperWorkStatModel;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaperWorkStatModel implements IPaperWorkStatModel {
    @Override
    public void obtainClassTabReq(String workId, RequestCallback<List<ClassTabResponse>> callback) {
        //老师查看作业布置分组接口
       GetClassTabBean bean = new GetClassTabBean();
       bean.setWorkId(workId);
       // workId goes into the path here and is also sent as a request parameter through
       // GetClassTabBean.
       String url = String.format(Locale.getDefault(),"/v2/t/works/%s/groups/" ,workId);
       HTTPRequest.Companion.of(url,HTTPRequest.RequestMethod.GET)
                .setParams(bean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        TypeToken<List<ClassTabResponse>> typeToken =new TypeToken<List<ClassTabResponse>>(){};
                        // Gson can return null, for example on an empty body, which is why the
                        // result is null-checked before the database step.
                        List<ClassTabResponse> list = gson.fromJson(result,typeToken.getType());
                        //保存数据库
                        if (list != null){
                            List<GroupHomeWork> homeWorkList = new ArrayList<>();
                            for (ClassTabResponse bean:list){
                                GroupHomeWork homeWork = new GroupHomeWork();
                                // The row key is built from both workId and groupId, so each group
                                // of this work maps to its own key passed to insertOrUpdate.
                                homeWork.setTableColKey(homeWork.genTableColKey(workId,bean.getGroupId()));
                                homeWork.setWorkId(workId);
                                homeWork.setGroupId(bean.getGroupId());
                                homeWork.setGroupName(bean.getGroupName());
                                homeWork.setGroupFlag(bean.getGroupFlag());
                                homeWork.setFromClassId(bean.getFromClassId());
                                homeWork.setGroupType(bean.getGroupFlag());
                                homeWorkList.add(homeWork);
                            }
                            // A reply of "[]" produces an empty list, and the database write is
                            // skipped.
                            if (!Utils.isListEmpty(homeWorkList)){
                                DBUtil.getGroupHomeWorkService().insertOrUpdate(homeWorkList);
                            }
                        }
                        // The caller gets the parsed list, which may be null, only after the
                        // database upsert has run in this same callback.
                        callback.callbackSuccess(list);
                        LogUtils.INSTANCE.i("单份作业统计==>","分组数据:"+result);
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorCode) {
                        // The user-facing toast comes from a resource string, while the server's
                        // code, msg and errorCode are still forwarded unchanged.
                        String toast =XhTchApplication.getXhApplication()
                                .getString(R.string.work_state_obtain_classtab_fail);
                        callback.callbackFail(code,msg,errorCode,toast);
                        LogUtils.INSTANCE.e("单份作业统计==>","分组数据  code = "+code+"，msg = "+msg);
                    }
                });

    }

    @Override
    public void publishPaperAnswer(String workId, RequestCallback<String> callback) {
        //纸质模式老师发布答案接口
        String url = String.format("/v2/t/works/%s/answer" ,workId) +
                "?userId="+ XhTchApplication.getXhApplication().getUserIdLong();
        HTTPRequest.Companion.of(url,HTTPRequest.RequestMethod.PUT)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        callback.callbackSuccess(result);
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorCode) {
                        callback.callbackFail(code,msg,errorCode,"请求失败");
                    }
                });
    }

    @Override
    public void setPublishPaperTime(String workId, long uptoTime, RequestCallback<String> callback) {
        String url = String.format("/v2/t/works/%s/uptoTime",workId)+
                "?uptoTime="+uptoTime;
        HTTPRequest.Companion.of(url,HTTPRequest.RequestMethod.PUT)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.INSTANCE.d("setPublishPaperTime",result);
                        // The caller receives an empty string, not the server reply, which is only
                        // logged.
                        callback.callbackSuccess("");
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorCode) {
                        LogUtils.INSTANCE.d("setPublishPaperTime",msg);
                        callback.callbackFail(code,msg,errorCode,"应用服务,纸质模式修改时间失败");
                    }
                });
    }
}
