/*
 * Loads answer-sheet definitions for a single sheet or for works from the server, caches the raw
 * JSON in local database tables, and passes parsed SheetRequestBean objects to callbacks. The
 * network loaders send the cached copy's updateTime, and when the body comes back empty they
 * answer from the cached row instead. Each sheet result passes through the callbackSheetBean
 * overloads, which copy text into empty ARTS answers on listen-write sheets and run the
 * question-number check. The rest of the class posts share, share-save and score requests, and the
 * two-argument getWorkAnswerSheetBean chooses between the work loader and the sheet loader.
 */
package com.xh.acldtch.module.answersheet.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.AnswerSheetBeanDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.answersheet.helper.SheetTchQuestionNumHelper;
import com.xh.acldtch.module.answersheet.model.IAnswerSheetDetailModel;
import com.xh.acldtch.module.answersheet.utils.SheetBeanDbUtils;
import com.xh.acldtch.module.answersheet.utils.StudentScanWorkDbUtils;
import com.xh.acldtch.module.work.bean.TopicScoreBean;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class AnswerSheetDetailModel extends LibBaseRequestModel implements IAnswerSheetDetailModel {


    @Override
    public void getSheetDetail(String sheetId, RequestCallback<SheetRequestBean> callback) {
        // Offline calls fail at once without consulting the cache. Otherwise the cache lookup and
        // the request both run inside the Task executor.
        if (XhTchApplication.networkNotConnected()) {
            callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            return;
        }
        Task.getInstance().executor(() -> {
            List<AnswerSheetBean> list = DBUtil.getAnswerSheetBeanService().queryBuilder().where(AnswerSheetBeanDao.Properties.SheetId.eq(sheetId)).list();
            AnswerSheetBean maxAnswerSheetBean = SheetBeanDbUtils.getMaxAnswerSheetBean(list);
            // The chosen cached row's updateTime is sent to the server, or 0 when nothing is
            // cached for this sheetId, so a first open sends updateTime=0.
            long updateTime = maxAnswerSheetBean != null ? maxAnswerSheetBean.getUpdateTime() : 0L;
            String apiUrl = String.format("/api/v2/pub/t/%s/scanWorks/%s", XhTchApplication.getXhApplication().getUserIdStr(), sheetId);
            getRequest(HttpRequestMethod.GET, apiUrl).addParams("updateTime", updateTime).call(new HttpCallbackImpl<String>(false) {
                @Override
                public void onSuccessData(String data) {
                    // A non-empty body is parsed, stored and returned. An empty body means the
                    // result is served from the cached row in the else branch.
                    if (!TextUtils.isEmpty(data)) {
                        AnswerSheetBean answerSheetBean = new AnswerSheetBean();
                        try {
                            // 新值
                            JSONObject jsonObject = new JSONObject(data);
                            String title = jsonObject.optString("title");
                            // These locals shadow the outer updateTime and the sheetId parameter,
                            // so the stored row takes the server's values rather than the
                            // request's.
                            long updateTime = jsonObject.optLong("updateTime");
                            int subject = jsonObject.optInt("subject");
                            String sheetId = jsonObject.optString("id");
                            int modelType = jsonObject.optInt("modelType");
                            long createTime = jsonObject.optLong("createTime");
                            answerSheetBean.setTitle(title);
                            answerSheetBean.setUpdateTime(updateTime);
                            answerSheetBean.setSubject(subject);
                            answerSheetBean.setSheetId(sheetId);
                            answerSheetBean.setModelType(modelType);
                            answerSheetBean.setCreateTime(createTime);
                            // The whole body is kept as sheetJson, and that stored text, not the
                            // fields above, is what callbackSheetBean parses into the result.
                            answerSheetBean.setSheetJson(data);
                        } catch (JSONException e) {
                            // Returning here skips both the database write and the success
                            // callback, so a malformed body leaves the cache as it was.
                            callback.callbackFail("答题卡详情数据解析失败");
                            e.printStackTrace();
                            return;
                        }
                        StudentScanWorkDbUtils.deleteAnswerSheet(answerSheetBean.getSheetId());
                        DBUtil.getAnswerSheetBeanService().insertOrUpdate(answerSheetBean);
                        callbackSheetBean(answerSheetBean.getSheetJson(), callback);
                    } else {
                        // In this branch sheetId is the method parameter again. With no cached row
                        // the caller gets a successful null, which callers must handle.
                        List<AnswerSheetBean> list = DBUtil.getAnswerSheetBeanService().queryBuilder().where(AnswerSheetBeanDao.Properties.SheetId.eq(sheetId)).list();
                        AnswerSheetBean answerSheetBean = SheetBeanDbUtils.getMaxAnswerSheetBean(list);
                        if (answerSheetBean != null) {
                            callbackSheetBean(answerSheetBean.getSheetJson(), callback);
                        } else {
                            callback.callbackSuccess(null);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg, String httpMsg) {
                    callback.callbackFail(code, httpMsg, msg, "获取答题卡详情失败");
                }

                @Override
                public void onSuccess(String data) {
                }
            });
        });
    }

    /**
     * Uses the same offline check and executor as getSheetDetail, but the workIds query returns a
     * JSON array and each element is cached as its own row.
     */
    @Override
    public void getWorkAnswerSheetBean(String workId, RequestCallback<SheetRequestBean> callback) {
        if (XhTchApplication.networkNotConnected()) {
            callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            return;
        }
        Task.getInstance().executor(() -> {
            WorkAnswerSheetBean workAnswerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
            // A missing cached row sends updateTime=0, asking for the full data.
            long updateTime = workAnswerSheetBean != null ? workAnswerSheetBean.getUpdateTime() : 0L;
            String apiUrl = String.format("/api/v2/pub/t/%s/scanWorks/works", XhTchApplication.getXhApplication().getUserIdStr());
            getRequest(HttpRequestMethod.GET, apiUrl).addParams("workIds", workId).addParams("updateTime", updateTime).call(new HttpCallbackImpl<String>(false) {
                @Override
                public void onSuccessData(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // 新值
                            JSONArray jsonArray = new JSONArray(data);
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                WorkAnswerSheetBean workAnswerSheetBean = new WorkAnswerSheetBean();
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                long updateTime = jsonObject.optLong("updateTime");
                                int column = jsonObject.optInt("column");
                                int topicNum = jsonObject.optInt("topicNum");
                                // Each row is keyed by the element's own workId, which need not
                                // equal the requested one, and it stores only that element's JSON,
                                // not the whole array.
                                String workId = jsonObject.optString("workId");
                                workAnswerSheetBean.setUpdateTime(updateTime);
                                workAnswerSheetBean.setColumn(column);
                                workAnswerSheetBean.setWorkId(workId);
                                workAnswerSheetBean.setTopicNum(topicNum);
                                workAnswerSheetBean.setSheetJson(jsonObject.toString());
                                DBUtil.getWorkAnswerSheetService().insertOrUpdate(workAnswerSheetBean);
                            }
                        } catch (JSONException e) {
                            callback.callbackFail("作业答题卡详情数据解析失败");
                            e.printStackTrace();
                            return;
                        }
                        // After the loop the requested workId is read back from the database. A
                        // response that omits it still yields the earlier cached row, or a null
                        // success if there was none.
                        WorkAnswerSheetBean workAnswerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
                        if (workAnswerSheetBean != null) {
                            callbackSheetBean(workAnswerSheetBean.getSheetJson(), callback);
                        } else {
                            callback.callbackSuccess(null);
                        }
                    } else {
                        WorkAnswerSheetBean workAnswerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
                        if (workAnswerSheetBean != null) {
                            callbackSheetBean(workAnswerSheetBean.getSheetJson(), callback);
                        } else {
                            callback.callbackSuccess(null);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg, String httpMsg) {
                    callback.callbackFail(code, httpMsg, msg, "获取作业答题卡详情失败");
                }

                @Override
                public void onSuccess(String data) {
                }
            });
        });

    }

    /**
     * Reads only the local table, with no connectivity check. A missing row makes getSheetJson
     * throw, and the catch turns that into a successful null, as it does for any other exception
     * in the block.
     */
    @Override
    public void getWorkAnswerSheetBeanFromLocal(String workId, RequestCallback<SheetRequestBean> callback) {
        Task.getInstance().executor(() -> {
            try {
                WorkAnswerSheetBean workAnswerSheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder().where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId)).unique();
                callbackSheetBean(workAnswerSheetBean.getSheetJson(), callback);
            } catch (Exception exception) {
                callback.callbackSuccess(null);
            }
        });
    }

    @Override
    public void shareAnswerSheet(String workId, RequestCallback<String> callback) {
        // workId fills both the path and scanWorkId. Unlike the loaders, this call has no offline
        // check, is not wrapped in the Task executor, and returns the raw response string.
        String apiUrl = String.format("/api/v3/t/scan/work/share/%s", workId);
        getRequest(HttpRequestMethod.POST, apiUrl).addParams("scanWorkId", workId).call(new HttpCallbackImpl<String>() {
            @Override
            public void onSuccess(String data) {
                callback.callbackSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg, String httpMsg) {
                callback.callbackFail(code, httpMsg, msg, "创建答题卡分享失败");
            }
        });
    }

    @Override
    public void getAnswerSheetShareDetail(String shareId, RequestCallback<SheetRequestBean> callback) {
        String apiUrl = String.format("/api/v3/t/scan/work/share/%s", shareId);
        // HttpCallbackImpl delivers an already parsed SheetRequestBean, so the object overload of
        // callbackSheetBean is used. The ARTS answer filling in the String overload therefore does
        // not happen for shared sheets.
        getRequest(HttpRequestMethod.GET, apiUrl).addParams("scanWorkSnapshotId", shareId).call(new HttpCallbackImpl<SheetRequestBean>() {
            @Override
            public void onSuccess(SheetRequestBean data) {
                callbackSheetBean(data, callback);
            }

            @Override
            public void onFailure(int code, String msg, String httpMsg) {
                callback.callbackFail(code, httpMsg, msg, "获取答题卡详情失败");
            }
        });
    }

    @Override
    public void saveShareAnswerSheet(String workId, RequestCallback<String> callback) {
        // The teacher id, name and school sent with the save come from the application's current
        // user, and workId fills both the path and scanWorkSnapshotId.
        long teacherId = XhTchApplication.getXhApplication().getUserIdLong();
        String teacherName = XhTchApplication.getXhApplication().getUserName();
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        String apiUrl = String.format("/api/v3/t/scan/work/share/%s/save", workId);
        getRequest(HttpRequestMethod.POST, apiUrl)
                .addParams("teacherId", teacherId)
                .addParams("teacherName", teacherName)
                .addParams("schoolId", schoolId)
                .addParams("scanWorkSnapshotId", workId).call(new HttpCallbackImpl<String>() {
            @Override
            public void onSuccess(String data) {
                callback.callbackSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg, String httpMsg) {
                callback.callbackFail(code, httpMsg, msg, "保存答题卡失败");
            }
        });
    }

    /**
     * Uses HTTPRequest with PATCH rather than getRequest. contentUrl is always empty and
     * answerSheet always true, while topics, totalScore and workModel come straight from the
     * arguments.
     */
    public void saveScore(String workId, int workModel, List<TopicScoreBean> topicIds, int score, RequestCallback<String> callback) {
        String url = String.format("/api/v4/pub/t/work/%s/topic/score", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PATCH)
                .putParams("workId", workId)
                .putParams("contentUrl", "")
                .putParams("topics", topicIds)
                .putParams("totalScore", score)
                .putParams("workModel", workModel)//作业模式
                .putParams("answerSheet", true)//是否是答题卡作业
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        LogUtils.e(AnswerSheetDetailModel.class, "设分失败，code=" + code + "，msg=" + msg + "，httpMsg=" + httpMsg);
                        callback.callbackFail(code, msg, httpMsg, "设分失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.callbackSuccess("");//只要success就可以了
                    }
                });
    }

    /**
     * Empty JSON yields a successful null. Otherwise Gson builds the bean, and only for
     * listen-write sheets each ARTS topic with an empty answer takes its text as the answer: a
     * topic with answer "" and text "cat" ends with answer "cat", while one with answer "dog"
     * keeps "dog".
     */
    private void callbackSheetBean(String json, RequestCallback<SheetRequestBean> callback) {
        if (TextUtils.isEmpty(json)) {
            callback.callbackSuccess(null);
            return;
        }
        Gson gson = new Gson();
        SheetRequestBean sheetRequestBean = gson.fromJson(json, new TypeToken<SheetRequestBean>() {
        }.getType());

        if (sheetRequestBean != null) {
            if (sheetRequestBean.getListenWrite()) {
                List<ScanTopicsRequestBean> scanTopics = sheetRequestBean.getScanTopics();
                if (!Utils.isListEmpty(scanTopics)) {
                    for (ScanTopicsRequestBean scanTopic : scanTopics) {
                        if (scanTopic.getQuestionType() == SheetQuestionType.ARTS) {
                            if (TextUtils.isEmpty(scanTopic.getAnswer())) {
                                scanTopic.setAnswer(scanTopic.getText());
                            }
                        }
                    }
                }
            }
        }
        callbackSheetBean(sheetRequestBean, callback);
    }

    /**
     * Every sheet result ends here. A non-null bean goes through
     * SheetTchQuestionNumHelper.checkWithInitQuestionNumber before it is delivered, and null is
     * passed on as a success without the check.
     */
    private void callbackSheetBean(SheetRequestBean sheetRequestBean, RequestCallback<SheetRequestBean> callback) {
        if (sheetRequestBean != null) {
            SheetTchQuestionNumHelper.checkWithInitQuestionNumber(sheetRequestBean);
        }
        callback.callbackSuccess(sheetRequestBean);
    }

    /**
     * workId wins whenever it is non-empty: ("w1", "s1") and ("w1", "") use the work loader, ("",
     * "s1") uses getSheetDetail, and ("", "") fails with "没有参数".
     */
    @Override
    public void getWorkAnswerSheetBean(String workId, String sheetId, RequestCallback<SheetRequestBean> callback) {
        if (!TextUtils.isEmpty(workId) || !TextUtils.isEmpty(sheetId)) {
            if (TextUtils.isEmpty(workId)) {
                getSheetDetail(sheetId, callback);
            } else {
                getWorkAnswerSheetBean(workId, callback);
            }
        } else {
            callback.callbackFail("没有参数");
        }
    }
}
