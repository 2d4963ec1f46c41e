/*
 * Loads and caches the teacher's profile and share settings, and drives the clearing of question
 * used-state. getUserInfo rebuilds the TeacherSchoolInfo table with one row per class taught and
 * answers from that table. getUserConfig answers from the stored TchShareSet row when it has
 * school ids, and only otherwise asks the server and stores the reply. Clearing takes two calls:
 * cleanUsedStatus starts a server task and yields its taskId, which the caller passes to
 * getAsyncStatus to poll until the server reports it done, after which the local question-used
 * table is emptied. getArchiveList returns the raw first page of works.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.greendao.TeacherSchoolInfoDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.home.bean.UserInfo;
import com.xh.acldtch.module.minefragment.bean.CleanUsedReq;
import com.xh.acldtch.module.minefragment.bean.ShareSettingBean;
import com.xh.acldtch.module.minefragment.model.IMineModel;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MineModel implements IMineModel {


    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(RequestCallback<List<TeacherSchoolInfo>> callback) {
        AppMethodBeat.i(24614);
        //判断下网络是否连接
        if (XhTchApplication.networkNotConnected()) {
            if (callback != null) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            }
            // Each early return closes the trace with the same id it opened, keeping the
            // AppMethodBeat i and o calls paired.
            AppMethodBeat.o(24614);
            return;
        }
        // The id is read once before the request and reused after it: the success handler filters
        // the stored rows by this value, not by the id in the response.
        long userId = XhTchApplication.getXhApplication().getUserIdLong();

        String url = String.format(Locale.getDefault(), "/v2/t/users/%s/teacher/", userId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("userId", userId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppMethodBeat.i(24571);
                        // Gson yields null for an empty body, so the fallback object guarantees
                        // the code below always has an object to read.
                        UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
                        if (userInfo == null)
                            userInfo = new UserInfo();
                        List<UserInfo.ClazzTeacherDTO> clazzTeacherDTOList = userInfo.getClazzTeacherDTOList();

                        // All stored rows are cleared, not only this user's, before the fresh ones
                        // are written, so rows from an earlier response never mix with the new
                        // ones.
                        DBUtil.getTeacherSchoolInfoService().deleteAll();
                        if (clazzTeacherDTOList!=null){
                            // The user fields repeat in every row, so a teacher with two classes
                            // gets two rows that differ only in the school, class, grade and
                            // subject fields.
                            for (UserInfo.ClazzTeacherDTO clazzTeacherDTO : clazzTeacherDTOList) {
                                TeacherSchoolInfo tcsi= new TeacherSchoolInfo();
                                tcsi.setUserId(userInfo.getId());
                                tcsi.setUserName(userInfo.getName());
                                tcsi.setRoles(CommonUtil.list2String(userInfo.getRoles()));

                                tcsi.setMobile(userInfo.getMobile());
                                tcsi.setAvatar(userInfo.getAvatar());

                                tcsi.setSchoolId(clazzTeacherDTO.getSchoolId());
                                tcsi.setSchoolName(clazzTeacherDTO.getSchoolName());

                                tcsi.setGrade(clazzTeacherDTO.getGrade());//当前年级
                                tcsi.setEnrollYear(clazzTeacherDTO.getEnrollYear());

                                tcsi.setClazzName(clazzTeacherDTO.getClazzName());
                                tcsi.setClazzId(clazzTeacherDTO.getClazzId());

                                tcsi.setSubject(clazzTeacherDTO.getSubject());
                                DBUtil.getTeacherSchoolInfoService().insertOrUpdate(tcsi);
                            }
                        }else {
                            // With no class list a single row holding only the user fields is
                            // stored, so the lookup below still finds an entry for the user.
                            TeacherSchoolInfo tcsi= new TeacherSchoolInfo();
                            tcsi.setUserId(userInfo.getId());
                            tcsi.setUserName(userInfo.getName());
                            tcsi.setRoles(CommonUtil.list2String(userInfo.getRoles()));

                            tcsi.setMobile(userInfo.getMobile());
                            tcsi.setAvatar(userInfo.getAvatar());
                            DBUtil.getTeacherSchoolInfoService().insertOrUpdate(tcsi);
                        }
                        if (callback != null) {
                            // The result comes from the table rather than from the parsed
                            // response, so the caller sees exactly what was stored under this user
                            // id.
                            callback.callbackSuccess(DBUtil.getTeacherSchoolInfoService().queryBuilder().where(TeacherSchoolInfoDao.Properties.UserId.eq(userId)).list());
                        }
                        AppMethodBeat.o(24571);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg, String detailMsg) {
                        AppMethodBeat.i(24573);
                        if (callback != null) {
                            // The fourth argument is a fallback text from app resources, used
                            // alongside the server's code and messages.
                            callback.callbackFail(errCode, errMsg, detailMsg, XhTchApplication.getXhApplication().getString(R.string.about_me_get_userinfo_failed));
                        }
                        AppMethodBeat.o(24573);
                    }
                });
        AppMethodBeat.o(24614);
    }

    @Override
    public void getUserConfig(RequestCallback<TchShareSet> callback) {
        AppMethodBeat.i(24636);
        long teacherId = XhTchApplication.getXhApplication().getUserIdLong();
        // unique() expects at most one stored row per teacher; greenDAO's unique throws when
        // several match.
        TchShareSet tchShareSet = DBUtil.getTchShareSetService().queryBuilder().where(TchShareSetDao.Properties.TeacherId.eq(teacherId)).unique();
        // A stored row counts as usable only when its school ids are non-empty; a row with empty
        // school ids falls through to the network, so it is refreshed rather than returned.
        if (tchShareSet != null && !TextUtils.isEmpty(tchShareSet.getSchoolIds())) {
            if (callback != null) {
                callback.callbackSuccess(tchShareSet);
            }
            AppMethodBeat.o(24636);
            return;
        }

        //判断下网络是否连接
        if (XhTchApplication.networkNotConnected()) {
            // The network check comes after the cache lookup, so an offline device with a usable
            // stored row still gets a result.
            if (callback != null) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            }
            AppMethodBeat.o(24636);
            return;
        }
        String url = "/v2/t/WorkVolumeShareSettings/";
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("teacherId", teacherId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppMethodBeat.i(24584);
                        // An empty body makes Gson return null, and the empty bean keeps the field
                        // copies below from failing.
                        ShareSettingBean shareSettingBean = new Gson().fromJson(json, ShareSettingBean.class);
                        if (shareSettingBean == null)
                            shareSettingBean = new ShareSettingBean();
                        int shareStatue = shareSettingBean.getPublicStatus();
                        String schoolIds = shareSettingBean.getSchoolIds();
                        // A new row is built from the reply rather than by editing the cached one,
                        // and the teacher name is taken from the app session, not from the reply.
                        TchShareSet tchShareSetBack = new TchShareSet();
                        tchShareSetBack.setPublicStatus(shareStatue);
                        tchShareSetBack.setTeacherId(shareSettingBean.getTeacherId());
                        tchShareSetBack.setWvssid(shareSettingBean.getWvssid());
                        tchShareSetBack.setWorkMode(shareSettingBean.getWorkMode());
                        tchShareSetBack.setIgnoreCaseState(shareSettingBean.getIgnoreCaseState());
                        tchShareSetBack.setSchoolIds(schoolIds);
                        tchShareSetBack.setTeacherName(XhTchApplication.getXhApplication().getUserName());
                        // Storing before the callback lets the next call be served from the table,
                        // as long as the reply carried school ids.
                        DBUtil.getTchShareSetService().insertOrUpdate(tchShareSetBack);
                        if (callback != null) {
                            callback.callbackSuccess(tchShareSetBack);
                        }
                        LogUtils.INSTANCE.i("作业分享设置==>", "获取分享设置成功:" + json);
                        AppMethodBeat.o(24584);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg, String detailMsg) {
                        AppMethodBeat.i(24588);
                        if (callback != null) {
                            String msg = XhTchApplication.getXhApplication().getString(R.string.about_me_get_sharesettings_failed);
                            callback.callbackFail(errCode, errMsg, detailMsg, msg);
                        }
                        LogUtils.INSTANCE.e("作业分享设置==>", "获取分享设置 " + " code = " + errCode + "，msg = " + errMsg);
                        AppMethodBeat.o(24588);
                    }
                });
        AppMethodBeat.o(24636);
    }

    @Override
    public void cleanUsedStatus(long examId, long userId, RequestCallback<String> callback) {
        AppMethodBeat.i(24638);
        //判断下网络是否连接
        if (XhTchApplication.networkNotConnected()) {
            if (callback != null) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            }
            AppMethodBeat.o(24638);
            return;
        }
        long teacherId = XhTchApplication.getXhApplication().getUserIdLong();
        // The request body carries the logged-in teacher id together with the exam and user ids
        // from the caller, and it is sent with DELETE.
        CleanUsedReq cleanUsedReq = new CleanUsedReq(teacherId, examId, userId);
        String url = "/api/v3/pub/t/questions/used/clean";
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
                .setParams(cleanUsedReq)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onFailed(int errCode, String errMsg, String detailMsg) {
                        AppMethodBeat.i(24572);
                        if (callback != null) {
                            callback.callbackFail(errCode, errMsg, detailMsg, "清除已用未用接口失败");
                        }
                        LogUtils.INSTANCE.e("作业分享设置==>", "清除已用未用接口失败 " + " code = " + errCode + "，msg = " + errMsg);
                        AppMethodBeat.o(24572);
                    }
                    @Override
                    public void onSuccess(String json) {
                        AppMethodBeat.i(24578);
                        // A success with an empty body is reported as a failure, since there is no
                        // task id to poll with.
                        if (TextUtils.isEmpty(json)) {
                            callback.callbackFail("清除接口请求成功，但是无数据返回");
                        } else {
                            try {
                                // optString returns an empty string when the key is absent, so
                                // {"other":1} fails through the empty check while {"taskId":"t1"}
                                // passes "t1" on; malformed JSON lands in the catch with the same
                                // message.
                                String taskId = new JSONObject(json).optString("taskId");
                                if (TextUtils.isEmpty(taskId)){
                                    callback.callbackFail("解析失败");
                                }else {
                                    callback.callbackSuccess(taskId);
                                }
                            } catch (JSONException e) {
                                callback.callbackFail("解析失败");
                            }
                        }
                        AppMethodBeat.o(24578);
                    }
                });
        AppMethodBeat.o(24638);
    }
    @Override
    public void getAsyncStatus(String taskId, RequestCallback<String> callback) {
        AppMethodBeat.i(24640);
        // Each polling round repeats the network check, so going offline mid-poll ends the chain
        // with NETWORK_NOT_CONNECTED.
        if (XhTchApplication.networkNotConnected()) {
            if (callback != null) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            }
            AppMethodBeat.o(24640);
            return;
        }
        String url = "/api/v3/pub/t/questions/used/clean/status";
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("taskId",taskId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppMethodBeat.i(24585);
                        // 有返回数据时 5 秒后再次查询
                        if (!TextUtils.isEmpty(json)){
                            // The next round is posted to the main-thread handler with the same
                            // taskId and callback, and only the ending round calls the callback,
                            // once, whether it ends in success or failure.
                            XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppMethodBeat.i(24601);
                                    getAsyncStatus(taskId,callback);
                                    AppMethodBeat.o(24601);
                                }
                            },5000);

                        }else {
                            // An empty body is the completion signal; only then is the local
                            // question-used table emptied, right after the caller is told.
                            callback.callbackSuccess("成功");
                            DBUtil.getQuestionUsedBeanService().deleteAll();
                        }
                        AppMethodBeat.o(24585);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String detailMsg) {
                        AppMethodBeat.i(24589);
                        // A failed round does not post another one, so polling stops here.
                        if (callback != null) {
                            callback.callbackFail(code, errorMsg, detailMsg, "查询是否成功清除已用未用接口失败");
                        }
                        LogUtils.INSTANCE.e("作业分享设置==>","查询是否成功清除已用未用接口失败 " + " code = " + code + "，msg = " + errorMsg);
                        AppMethodBeat.o(24589);
                    }
                });
        AppMethodBeat.o(24640);
    }

    @Override
    public void getArchiveList(RequestCallback<String> callback) {
        AppMethodBeat.i(24642);
        // The query is fixed: the first page of 10, zero for both time bounds and work type 1, and
        // no argument changes it.
        int page=1;
        int pageSize = 10;
        int startTime = 0;
        int endTime = 0;
        int workType=1;

        // The path embeds the user id as a string, so user 7 gives "/api/v1/pub/t/7/works".
        String path = String.format("/api/v1/pub/t/%s/works", XhTchApplication.getXhApplication().getUserIdStr());
        HTTPRequest.Companion.of(path, HTTPRequest.RequestMethod.GET)
                .putParams("page",page)
                .putParams("pageSize",pageSize)
                .putParams("startTime",startTime)
                .putParams("endTime",endTime)
                .putParams("workType",workType)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppMethodBeat.i(24582);
                        // The raw body is passed on unparsed, leaving parsing to the caller.
                        callback.callbackSuccess(json);
                        AppMethodBeat.o(24582);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String detailMsg) {
                        AppMethodBeat.i(24583);
                        // Only the error message reaches the caller; the code and the detail text
                        // are dropped.
                        callback.callbackFail(errorMsg);
                        AppMethodBeat.o(24583);                    }
                });
        AppMethodBeat.o(24642);
    }
}
