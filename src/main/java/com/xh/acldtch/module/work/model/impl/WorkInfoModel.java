/*
 * Fetches the lecture entries for a work over HTTP and runs CommonUtil.converLectureInfo on the
 * returned list with that work ID before passing it on. Failures are forwarded with their code,
 * message, URL and method, and a null callback is tolerated in both paths.
 */
package com.xh.acldtch.module.work.model.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.module.work.model.IWorkLectureInfoModel;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.CwpHttpHelper;

import java.util.List;

public class WorkInfoModel implements IWorkLectureInfoModel {


    @Override
    public void getLectureByWorkId(final String workId, RequestCallback<List<WorkLectureInfo>> callback) {
        CwpHttpHelper.getWorkLectureInfos(workId, "", 2, new RequestCallback<List<WorkLectureInfo>>() {
            @Override
            protected void onSuccess(List<WorkLectureInfo> list) {
                CommonUtil.converLectureInfo(list,workId);
                if (callback != null) {
                    callback.callbackSuccess(list);
                }
            }

            @Override
            protected void onFail(int code, String msg, String failUrl, String method) {
                if (callback != null) {
                    callback.callbackFail(code, msg, failUrl, method);
                }
            }
        });
    }
}
