/*
 * Builds and sends class task-statistics requests, turning cached scoring options into request
 * fields and delivering a parsed DataStatisticBean or an error code to the caller's callback. The
 * combined entry point passes its work ids to the work-id request. The range request sends a date
 * window by GET to a range endpoint, while the work-id request sends selected work ids by POST to
 * a works endpoint. Both read the same cached options JSON, fall back to the same fixed defaults
 * when nothing is cached, and handle responses identically, so a change to one path usually needs
 * the same change in the other.
 */
package com.xh.acldtch.statistic.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.bean.DataStatisticReqBean;
import com.xh.acldtch.statistic.model.IDataStatisticChildModel;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 学情统计/班级统计  任务统计下 条件筛选 请求数据
 */
public class DataStatisticChildModel implements IDataStatisticChildModel {

    /**
     * 请求任务统计筛选的数据
     * @param classId            班级ID
     * @param startDate          筛选左范围的数据
     * @param endDate            筛选右范围的数据
     * @param workIdS      选中 任务 ids
     * @param groupType          分组类型
     * @param callback           请求回调监听
     */
    @Override
    public void getWorkStatisticData(long classId, long startDate, long endDate, List<String> workIdS,int groupType, final int absenceToZero, RequestCallback<DataStatisticBean> callback) {
        // Forwards the work ids, group type, absence flag and callback to the work-id request, so
        // the result arrives through the same success and failure paths as that method.
        getWorkStatisticDataOfWorkId(classId, workIdS, groupType, absenceToZero, callback);
    }

    /**
     * 获取  范围数据
     * @param classId            班级ID
     * @param startDate          筛选左范围的数据
     * @param endDate            筛选右范围的数据
     * @param groupType          分组类型
     * @param callback           请求回调监听
     */
    @Override
    public void getWorkStatisticDataOfRange(long classId, long startDate, long endDate, final int groupType, final int absenceToZero, final RequestCallback<DataStatisticBean> callback) {
        // School and teacher ids come from the application object at call time, so the request
        // always targets the currently logged-in teacher.
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        int teacherId = (int) XhTchApplication.getXhApplication().getUserIdLong();
        // The %s placeholders are filled in order; for example school 12, teacher 34 and class 56
        // give /api/v3/pub/t/schools/12/34/classes/56/range/analysis.
        String requestUrl = String.format("/api/v3/pub/t/schools/%s/%s/classes/%s/range/analysis", schoolId, teacherId,classId);
        DataStatisticReqBean requestEntity = new DataStatisticReqBean();
        requestEntity.setStartDate(startDate);
        requestEntity.setEndDate(endDate);
        requestEntity.setGroupType(groupType);
        // The scoring options are cached as a JSON object under the key "OPENMAP"; when nothing is
        // stored the getter returns the supplied default, which selects the fixed defaults below.
        String openMaps = MMKVCacheManager.getString("OPENMAP", "");
        Map<String, Double> scoringOptions = new HashMap<>();
        // With no cached options, unsubmitted work is excluded, while late work and redone work
        // and exams are all included at a full rate of 1.00.
        if("".equals(openMaps)) {
            requestEntity.setIncludeUnHandIn(false);
            requestEntity.setIncludeDelay(true);
            requestEntity.setDelayScoreRate(1.00);
            requestEntity.setIncludeRedoWork(true);
            requestEntity.setRedoWorkScoreRate(1.00);
            requestEntity.setIncludeRedoExam(true);
            requestEntity.setRedoExamScoreRate(1.00);
        }else {
            // Each of the four keys is optional; a key that is absent leaves the matching request
            // fields as DataStatisticReqBean initialises them, since this branch sets nothing for
            // it.
            scoringOptions = JsonUtil.parseObject(openMaps, HashMap.class);
            // -1 marks an option as excluded
            if(scoringOptions.containsKey("lack")) {
                // Any value other than -1 includes unsubmitted work, but unlike the other options
                // no rate is sent for it, so only inclusion is controlled here.
                if(-1 == scoringOptions.get("lack")) {
                    requestEntity.setIncludeUnHandIn(false);
                }else {
                    requestEntity.setIncludeUnHandIn(true);
                }
            }
            if(scoringOptions.containsKey("delay")) {
                if(-1 == scoringOptions.get("delay")) {
                    requestEntity.setIncludeDelay(false);
                }else {
                    requestEntity.setIncludeDelay(true);
                    // The cached value doubles as the rate; for example {"delay":0.8} sets
                    // includeDelay to true and delayScoreRate to 0.8.
                    requestEntity.setDelayScoreRate(scoringOptions.get("delay"));
                }
            }
            if(scoringOptions.containsKey("workRedo")) {
                if(-1 == scoringOptions.get("workRedo")) {
                    requestEntity.setIncludeRedoWork(false);
                }else {
                    requestEntity.setIncludeRedoWork(true);
                    requestEntity.setRedoWorkScoreRate(scoringOptions.get("workRedo"));
                }
            }
            if(scoringOptions.containsKey("examRedo")) {
                if(-1 == scoringOptions.get("examRedo")) {
                    requestEntity.setIncludeRedoExam(false);
                }else {
                    requestEntity.setIncludeRedoExam(true);
                    requestEntity.setRedoExamScoreRate(scoringOptions.get("examRedo"));
                }
            }
        }
        // The range request uses GET with the bean as parameters; exactly one of the two callback
        // methods below runs for each request.
        HTTPRequest.Companion.of(requestUrl, HTTPRequest.RequestMethod.GET).setParams(requestEntity).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response body is reported as a JSON error.
                if (!TextUtils.isEmpty(response)) {
                    // Parsing goes through a TypeToken so the generic bean type is kept; a parse
                    // that yields null is also reported as a JSON error instead of reaching
                    // callbackSuccess.
                    DataStatisticBean responseObj = GlJsonUtil.getJsonToModel(response, new TypeToken<DataStatisticBean>() {});
                    if(null != responseObj) {
                        callback.callbackSuccess(responseObj);
                    }else {
                        callback.callbackFail(ErrorCode.JSON_EXCEPTION );
                    }
                } else {
                    callback.callbackFail(ErrorCode.JSON_EXCEPTION );
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMsg, String path) {
                // Transport or server failures pass the status code, message and path through
                // unchanged, adding a fixed message meaning "failed to get class statistics data".
                callback.callbackFail(statusCode, errorMsg, path, "获取班级学情统计数据失败");
            }
        });
    }

    /**
     * 获取  选中 数据
     * @param classId            班级ID
     * @param groupType          分组类型
     * @param workIdS            选中 ids
     * @param callback           请求回调监听
     */
    @Override
    public void getWorkStatisticDataOfWorkId(long classId, List<String> workIdS, final int groupType, final int absenceToZero, RequestCallback<DataStatisticBean> callback) {
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        int teacherId = (int) XhTchApplication.getXhApplication().getUserIdLong();
        // Same path layout as the range request but ending in works/analysis; for school 12,
        // teacher 34 and class 56 the path is
        // /api/v3/pub/t/schools/12/34/classes/56/works/analysis.
        String requestUrl = String.format("/api/v3/pub/t/schools/%s/%s/classes/%s/works/analysis", schoolId, teacherId,classId);
        DataStatisticReqBean requestEntity = new DataStatisticReqBean();
        // Only the selected work ids and the group type identify the data here; no date window is
        // set on this bean.
        requestEntity.setWorkIds(workIdS);
        requestEntity.setGroupType(groupType);
        String openMaps = MMKVCacheManager.getString("OPENMAP", "");
        Map<String, Double> scoringOptions = new HashMap<>();
        // These are the same defaults as the range request.
        if("".equals(openMaps)) {
            requestEntity.setIncludeUnHandIn(false);
            requestEntity.setIncludeDelay(true);
            requestEntity.setDelayScoreRate(1.00);
            requestEntity.setIncludeRedoWork(true);
            requestEntity.setRedoWorkScoreRate(1.00);
            requestEntity.setIncludeRedoExam(true);
            requestEntity.setRedoExamScoreRate(1.00);
        }else {
            // The key names, the -1 exclusion rule and the rate handling match the range request
            // exactly, so both endpoints receive the same scoring rules for the same cached
            // options.
            scoringOptions = JsonUtil.parseObject(openMaps, HashMap.class);
            // -1 marks an option as excluded
            if(scoringOptions.containsKey("lack")) {
                if(-1 == scoringOptions.get("lack")) {
                    requestEntity.setIncludeUnHandIn(false);
                }else {
                    requestEntity.setIncludeUnHandIn(true);
                }
            }
            if(scoringOptions.containsKey("delay")) {
                if(-1 == scoringOptions.get("delay")) {
                    requestEntity.setIncludeDelay(false);
                }else {
                    requestEntity.setIncludeDelay(true);
                    requestEntity.setDelayScoreRate(scoringOptions.get("delay"));
                }
            }
            if(scoringOptions.containsKey("workRedo")) {
                if(-1 == scoringOptions.get("workRedo")) {
                    requestEntity.setIncludeRedoWork(false);
                }else {
                    requestEntity.setIncludeRedoWork(true);
                    requestEntity.setRedoWorkScoreRate(scoringOptions.get("workRedo"));
                }
            }
            if(scoringOptions.containsKey("examRedo")) {
                if(-1 == scoringOptions.get("examRedo")) {
                    requestEntity.setIncludeRedoExam(false);
                }else {
                    requestEntity.setIncludeRedoExam(true);
                    requestEntity.setRedoExamScoreRate(scoringOptions.get("examRedo"));
                }
            }
        }
        // Unlike the range request this one is sent with POST, carrying the work id list in the
        // request entity.
        HTTPRequest.Companion.of(requestUrl, HTTPRequest.RequestMethod.POST).setParams(requestEntity).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String response) {
                // Response handling mirrors the range request: a blank body or a null parse result
                // becomes ErrorCode.JSON_EXCEPTION, and only a parsed bean reaches
                // callbackSuccess.
                if (!TextUtils.isEmpty(response)) {
                    DataStatisticBean responseObj = GlJsonUtil.getJsonToModel(response, new TypeToken<DataStatisticBean>() {});
                    if(null != responseObj) {
                        callback.callbackSuccess(responseObj);
                    }else {
                        callback.callbackFail(ErrorCode.JSON_EXCEPTION );
                    }
                } else {
                    callback.callbackFail(ErrorCode.JSON_EXCEPTION );
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMsg, String path) {
                // Uses the same fixed failure message as the range request, so the caller cannot
                // tell from the message alone which endpoint failed; the path argument
                // distinguishes them.
                callback.callbackFail(statusCode, errorMsg, path, "获取班级学情统计数据失败");
            }
        });
    }
}
