/*
 * Incrementally syncs a student's homework and exam statistics into the local HomeWorkStatics
 * table. Before requesting, getUpdateTime reads the newest stored update time separately for exams
 * (workMode 2) and for all other work, and these two times are sent as the cursors workTime and
 * examTime. Returned rows are tagged with the student id and upserted, and the caller receives the
 * raw JSON reply.
 */
package com.xh.acldtch.module.homework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.HomeWorkStaticsDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.model.IHomeWorkStaticsModel;

import java.lang.reflect.Type;
import java.util.List;

public class HomeWorkStaticsModel implements IHomeWorkStaticsModel {

    /**
     * An empty student id fails immediately, before any database read or network call.
     */
    @Override
    public void getHomeWorkStaticsList(final String studentId, final RequestCallback<String> callback) {
        if (TextUtils.isEmpty(studentId)) {
            callback.callbackFail("参数错误（null）");
            return;
        }
        String url = "/api/v4/pub/s/studentWorks/works/incr";
        //从数据库里面取出对应学生最新的20条作业和20条考试的时间
        long workUpdateTime = getUpdateTime(false, studentId);
        long examUpdateTime = getUpdateTime(true, studentId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("studentId", studentId)
                .putParams("teacherId", XhTchApplication.getXhApplication().getUserIdLong())
                .putParams("subject", 0)
                .putParams("period", 0)
                .putParams("workTime", workUpdateTime)
                .putParams("examTime", examUpdateTime)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        Type type = new TypeToken<List<HomeWorkStatics>>() {
                        }.getType();
                        final List<HomeWorkStatics> homeWorkStatics = new Gson().fromJson(data, type);
                        if (homeWorkStatics != null) {

                            for (HomeWorkStatics homeWorkStatic : homeWorkStatics) {
                                // The parse runs inside the success handler, so a non-numeric
                                // studentId throws here after the reply has arrived.
                                homeWorkStatic.setStudentId(Long.parseLong(studentId));
                            }

                            DBUtil.getHistoryHomeStaticsFunction().insertOrUpdate(homeWorkStatics);
                        }
                        // The raw body is returned even when it parsed to null and nothing was
                        // stored.
                        callback.callbackSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        String msg = XhTchApplication.getXhApplication().getString(R.string.gradetable_homework_failed);
                        callback.callbackFail(code, errorMsg, originalMsg, msg);
                    }
                });
    }

    /**
     * Returns the largest stored UpdateTime for the student in one category. Rows are sorted
     * newest first, so only element 0 matters: stored times 300, 200 and 100 return 300, and no
     * rows return 0.
     */
    public long getUpdateTime(boolean isExam, String studentId) {//true 代表是20条考试
        List<HomeWorkStatics> homeWorkStaticsList;
        if (isExam) {
            homeWorkStaticsList = DBUtil.getHistoryHomeStaticsFunction().queryBuilder()
                    .where(HomeWorkStaticsDao.Properties.WorkMode.eq(2), HomeWorkStaticsDao.Properties.StudentId.eq(studentId))
                    .orderDesc(HomeWorkStaticsDao.Properties.UpdateTime)
                    .limit(20).list();
        } else {
            homeWorkStaticsList = DBUtil.getHistoryHomeStaticsFunction().queryBuilder()
                    .where(HomeWorkStaticsDao.Properties.WorkMode.notEq(2), HomeWorkStaticsDao.Properties.StudentId.eq(studentId))
                    .orderDesc(HomeWorkStaticsDao.Properties.UpdateTime)
                    .limit(20).list();
        }

        if (Utils.isListEmpty(homeWorkStaticsList)) {
            return 0;
        }
        return homeWorkStaticsList.get(0).getUpdateTime();
    }
}
