/*
 * Loads the groups a work was assigned to and stores them locally, and fetches the work's lecture
 * information. obtainClassTabReq parses the group list and maps each entry to a GroupHomeWork row
 * keyed by work and group. It saves the rows in one insertOrUpdate call, then hands the parsed
 * list to the caller. getWorkLectureInfos only relays the CwpHttpHelper result to its own
 * callback.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.homework.bean.GetClassTabBean;
import com.xh.acldtch.module.homework.model.IWorkStatOldModel;
import com.xh.acldtch.utils.CwpHttpHelper;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkStatOldModel implements IWorkStatOldModel {

    @Override
    public void obtainClassTabReq(String workId, RequestCallback<List<ClassTabResponse>> callback) {
        GetClassTabBean getClassBean = new GetClassTabBean();
        getClassBean.setWorkId(workId);
        String requestUrl = String.format(Locale.getDefault(), "/v2/t/works/%s/groups/", workId);
        HTTPRequest.Companion.of(requestUrl, HTTPRequest.RequestMethod.GET)
                .setParams(getClassBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        List<ClassTabResponse> resultBeen = new Gson().fromJson(result, new TypeToken<List<ClassTabResponse>>(){}.getType());
                        // A null parse result skips mapping and saving, but the callback below
                        // still receives null.
                        if (resultBeen != null) {
                            List<GroupHomeWork> groupHomeWorks = new ArrayList<>();
                            GroupHomeWork groupHomeWork;
                            for (ClassTabResponse obj : resultBeen) {
                                groupHomeWork = new GroupHomeWork();
                                // Each row's key is built by genTableColKey from workId and the
                                // group's id.
                                groupHomeWork.setTableColKey(groupHomeWork.genTableColKey(workId, obj.getGroupId()));
                                groupHomeWork.setWorkId(workId);
                                groupHomeWork.setGroupId(obj.getGroupId());
                                groupHomeWork.setGroupName(obj.getGroupName());
                                groupHomeWork.setGroupFlag(obj.getGroupFlag());
                                groupHomeWork.setFromClassId(obj.getFromClassId());
                                groupHomeWork.setGroupType(obj.getGroupFlag());
                                groupHomeWorks.add(groupHomeWork);
                            }

                            // An empty reply list produces no rows, so the database call is
                            // skipped.
                            if (!Utils.isListEmpty(groupHomeWorks)) {
                                DBUtil.getGroupHomeWorkService().insertOrUpdate(groupHomeWorks);
                            }
                        }

                        // The caller receives the parsed server list, not the GroupHomeWork rows,
                        // and only after the rows are saved; the raw reply is logged afterwards.
                        callback.callbackSuccess(resultBeen);
                        LogUtils.INSTANCE.i("单份作业统计==>", "分组数据:" + result);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String hintMsg) {
                        // The tip text comes from the app's string resources, loaded through the
                        // application instance.
                        String failMsg = XhTchApplication.getXhApplication().getString(R.string.work_state_obtain_classtab_fail);
                        callback.callbackFail(code,errorMsg,hintMsg,failMsg);
                        LogUtils.INSTANCE.e("单份作业统计==>", "分组数据  code = " + code + "，msg = " + errorMsg);
                    }
                });
    }

    /**
     * Passes workId with an empty string and 3 to CwpHttpHelper and forwards the success data and
     * all four failure fields unchanged; the outer callback is called without a null check.
     */
    public void getWorkLectureInfos(String workId, final RequestCallback<List<WorkLectureInfo>> callback) {
        CwpHttpHelper.getWorkLectureInfos(workId, "", 3, new RequestCallback<List<WorkLectureInfo>>() {
            @Override
            protected void onSuccess(List<WorkLectureInfo> data) {
                callback.callbackSuccess(data);
            }

            @Override
            protected void onFail(int code, String errorMsg, String hintMsg, String tipMsg) {
                callback.callbackFail(code, errorMsg, hintMsg, tipMsg);
            }
        });
    }


}
