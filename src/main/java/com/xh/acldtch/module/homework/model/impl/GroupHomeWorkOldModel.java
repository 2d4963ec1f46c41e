/*
 * Fetches one assignment's per-student performance statistics for a class, and sends teacher
 * requests to delete a student's submission or have the student redo it, keeping local greenDAO
 * tables in step with each server reply. Each request method builds a REST path from the work id,
 * sends it through HTTPRequest, and answers the RequestCallback only from the asynchronous success
 * or failure handler. A statistics success upserts the class summary, deletes that class's old
 * student rows for the work and re-inserts the new list. Delete and redo successes hand cleanup of
 * the student's saved work details to a background task through deleteLocalStudentData.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.google.gson.Gson;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.IGroupHomeWorkOldModel;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.utils.DBLocalUtils;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/*
 * 班级作业旧版Model
 */

public class GroupHomeWorkOldModel implements IGroupHomeWorkOldModel {

    /**
     * Requests statistics for workId in class groupId and, on success, rewrites the local copy
     * before returning the student list. The work id goes both in the path and as a query
     * parameter, and the class id is sent under the name classId.
     */
    @Override
    public void getStudentPerformanceStatisticReq(final String workId, final Long groupId, final int groupType,
                                                  final long serverTime, final RequestCallback<List<StudentWorkStatistic>> callback) {
        final String url = String.format(Locale.getDefault(), "/v2/t/works/%s/statical/", workId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("workId", workId)
                .putParams("classId", groupId)
                .putParams("serverTime", serverTime)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Gson returns null for an empty body, so the else branch below also
                        // covers an empty reply as well as a literal null.
                        GroupWorkStatistic groupWorkStatistic = new Gson().fromJson(data, GroupWorkStatistic.class);
                        if (groupWorkStatistic != null) {
                            // The request's own keys are stamped onto the summary so the stored
                            // row can later be found by work, class and class type.
                            groupWorkStatistic.setGroupId(groupId);
                            groupWorkStatistic.setGroupType(groupType);
                            groupWorkStatistic.setWorkId(workId);

                            List<StudentWorkStatistic> workStatisticDtos = groupWorkStatistic.getWorkStatisticDtos();

                            //更新数据库
                            DBUtil.getGroupWorkStatisticService().insertOrUpdate(groupWorkStatistic);
                            // When the reply has no student list, the existing local student rows
                            // are kept, and the callback still receives null.
                            if (workStatisticDtos != null) {
                                //清空本地旧数据
                                List<StudentWorkStatistic> studentWorkStatisticList = DBUtil.getStudentWorkStatisticService().queryBuilder().
                                        where(StudentWorkStatisticDao.Properties.WorkId.eq(workId)).
                                        where(StudentWorkStatisticDao.Properties.GroupId.eq(groupId)).
                                        list();

                                // Old rows are removed before the loop so students missing from
                                // the new reply do not linger; the match uses workId and groupId
                                // only, not groupType.
                                DBUtil.getStudentWorkStatisticService().delete(studentWorkStatisticList);
                                List<StudentWorkStatistic> studentWorkStatisticDtos = workStatisticDtos;
                                // These are the same objects handed to the callback below, so the
                                // caller sees the stamped work, class and type fields and any
                                // empty-string student number.
                                for (StudentWorkStatistic studentWorkStatistic : studentWorkStatisticDtos) {
                                    if (studentWorkStatistic.getStudentNo() == null) {
                                        studentWorkStatistic.setStudentNo("");
                                    }
                                    studentWorkStatistic.setWorkId(workId);
                                    studentWorkStatistic.setGroupId(groupId);
                                    studentWorkStatistic.setGroupType(groupType);
                                    //更新数据库
                                    DBUtil.getStudentWorkStatisticService().insertOrUpdate(studentWorkStatistic);
                                }
                            }

                            // Runs only after every database write above has finished, because
                            // those writes run synchronously in this handler.
                            callback.callbackSuccess(workStatisticDtos);
                            LogUtils.INSTANCE.i("单份作业统计==>", "数据获取成功:" + data);
                        } else {
                            callback.callbackFail("数据获取失败");
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        // The server's code and messages are passed through, with a localized
                        // fallback text read from the app resources.
                        String msg = XhTchApplication.getXhApplication().getString(R.string.work_state_get_student_performance_statistic_failed);
                        callback.callbackFail(code, errorMsg, originalMsg, msg);
                        LogUtils.INSTANCE.e("单份作业统计==>", "数据获取失败  code = " + code + "，msg = " + errorMsg);
                    }
                });
    }

    /**
     * Deletes one student's submission of workId on the server; on success it removes the matching
     * statistic row and clears the student's cached work details.
     */
    @Override
    public void deleteWorkReq(final long userId, final String workId, final RequestCallback<String> callback) {
        String url = String.format("/v2/s/studentWorks/%s/", workId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
                .putParams("studentId", userId)
                .putParams("workId", workId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // greenDAO's unique() fails when more than one row matches. Any
                            // exception from this lookup or the delete is only printed, so the
                            // local detail cleanup and the success callback still run.
                            StudentWorkStatistic workStatistic_db = DBUtil.getStudentWorkStatisticService().queryBuilder()
                                    .where(StudentWorkStatisticDao.Properties.WorkId.eq(workId))
                                    .where(StudentWorkStatisticDao.Properties.UserId.eq(userId))
                                    .unique();
                            DBUtil.getStudentWorkStatisticService().delete(workStatistic_db);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //更新数据库
                        deleteLocalStudentData(workId, userId);

                        // Success is reported right after cleanup is queued, so the background
                        // deletion may still be running when the caller reacts.
                        callback.callbackSuccess(data);
                        LogUtils.INSTANCE.i("单份作业统计==>", "删除操作成功:" + data);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        String msg = XhTchApplication.getXhApplication().getString(R.string.work_state_delete_student_work_failed);
                        callback.callbackFail(code, errorMsg, originalMsg, msg);
                        LogUtils.INSTANCE.e("单份作业统计==>", "作业删除失败  code = " + code + "，msg = " + errorMsg);
                    }
                });
    }

    /**
     * Asks the server to reset a student's submission for redo; the path carries the signed-in
     * teacher's id from the application, then the work id and student id. Unlike deleteWorkReq, it
     * leaves the statistic row in place and only clears the cached work details.
     */
    @Override
    public void reformWorkReq(final long userId, final String workId, final RequestCallback<String> callback) {
        String url = String.format(Locale.getDefault(), "/api/v3/pub/t/%s/studentWorks/work/%s/student/%s/redo",
                XhTchApplication.getXhApplication().getUserIdStr(), workId, userId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .putParams("workId", workId)
                .putParams("studentId", userId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        //更新数据库
                        deleteLocalStudentData(workId, userId);

                        callback.callbackSuccess(data);
                        LogUtils.INSTANCE.i("单份作业统计==>", "重做操作成功:" + data);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String originalMsg) {
                        String msg = XhTchApplication.getXhApplication().getString(R.string.work_state_redo_student_work_failed);
                        callback.callbackFail(code, errorMsg, originalMsg, msg);
                        LogUtils.INSTANCE.e("单份作业统计==>", "重做操作失败  code = " + code + "，msg = " + errorMsg);
                    }
                });
    }

    /**
     * Runs both detail-cleanup helpers on the Task executor, so the network callback thread does
     * no database work for them and callers do not wait for it.
     */
    private void deleteLocalStudentData(final String workId, final long userId) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                //在后台清除本地保存的学生作业详情
                DBUtils.deleteStudentWorkDetails(workId, userId);
                DBLocalUtils.deleteStudentWorkDetail(workId, userId);
            }
        });
    }

}
