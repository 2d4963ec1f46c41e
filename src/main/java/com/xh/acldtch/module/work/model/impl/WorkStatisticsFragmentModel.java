/*
 * Acts as the teacher-side model for one work's statistics within a class group. It reads cached
 * group and student statistics from the local greenDAO database and sends asynchronous HTTP
 * requests to fetch statistics, delete a student's work, order single, batch or exam redos, push
 * notices and change attitude marks. Each network method builds a request bean or parameters,
 * sends it, and on success first adjusts local data and then calls callbackSuccess; most failure
 * paths log and hand a string-resource message to callbackFail. Local detail cleanup after delete
 * and redo runs on a new background thread, so callbackSuccess can fire before those rows are
 * gone.
 */
package com.xh.acldtch.module.work.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.NoticeStuWorkBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GroupWorkStatisticDao;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.utils.StudentScanWorkDbUtils;
import com.xh.acldtch.module.homework.bean.DeleteWorkReqBean;
import com.xh.acldtch.module.homework.bean.GetStudentPerformanceStatisticReqBean;
import com.xh.acldtch.module.homework.bean.StudentWorkAttitudeReqBean;
import com.xh.acldtch.module.work.model.IWorkStatisticsFragmentModel;
import com.xh.acldtch.module.work.utils.WorkStatisticsDataUtil;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.utils.DBLocalUtils;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * Holds no instance state besides the TAG constant; all persistence goes through DBUtil's services
 * and the DBUtils, DBLocalUtils and StudentScanWorkDbUtils helpers.
 */
public class WorkStatisticsFragmentModel implements IWorkStatisticsFragmentModel {
    private static final String TAG = "WorkStatisticsFragmentModel";

    /**
     * Builds the result from two local queries: the single group row matching workId and groupId,
     * and every student row of that pair except those whose State is 2. greenDAO's unique() gives
     * null when nothing matches and fails when more than one row matches.
     */
    @Override
    public GroupWorkStatistic loadWorkStaticals(String workId, long groupId) {
        AppMethodBeat.i(21238);
        GroupWorkStatistic workStatistic = DBUtil.getGroupWorkStatisticService().queryBuilder()
                .where(GroupWorkStatisticDao.Properties.WorkId.eq(workId))
                .where(GroupWorkStatisticDao.Properties.GroupId.eq(groupId))
                .unique();

        // Rows with State 2 are left out here and in onChangeLocalAttitude, but deleteWork removes
        // them too because its query has no State filter.
        List<StudentWorkStatistic> studentWorkStatistics = DBUtil.getStudentWorkStatisticService()
                .queryBuilder()
                .where(StudentWorkStatisticDao.Properties.WorkId.eq(workId))
                .where(StudentWorkStatisticDao.Properties.GroupId.eq(groupId))
                .where(StudentWorkStatisticDao.Properties.State.notEq(2))
                .list();

        // With no cached group row, a fresh empty GroupWorkStatistic still carries the student
        // list, so callers never receive null.
        if (workStatistic == null) {
            workStatistic = new GroupWorkStatistic();
        }

        // greenDAO list() yields an empty list rather than null when no student matches, so the
        // attached list is never null.
        workStatistic.setWorkStatisticDtos(studentWorkStatistics);
        AppMethodBeat.o(21238);
        return workStatistic;
    }

    /**
     * Fetches the statistics from the server with a GET; the group id is sent as the class id, and
     * groupType is used only when parsing the response. Nothing is written to the database here
     * unless makeStatisticsData does so.
     */
    @Override
    public void fetchWorkStaticals(String workId, long groupId, int groupType, RequestCallback<GroupWorkStatistic>
            callback) {
        AppMethodBeat.i(21245);
        GetStudentPerformanceStatisticReqBean reqBean = new GetStudentPerformanceStatisticReqBean();
        reqBean.setWorkId(workId);
        reqBean.setClassId(groupId);

        // For example, teacher id "1001" and workId "w9" give
        // "/api/v4/pub/t/1001/works/w9/statical"; the locale has no effect on %s with strings.
        final String url = String.format(Locale.getDefault(), "/api/v4/pub/t/%s/works/%s/statical",
                XhTchApplication.getXhApplication().getUserIdStr(), workId);
        HTTPRequest.Companion
                .of(url, HTTPRequest.RequestMethod.GET)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21178);
                        LogUtils.INSTANCE.i(TAG, "数据获取成功:" + response);
                        // 解析数据
                        GroupWorkStatistic workStatistic = WorkStatisticsDataUtil.makeStatisticsData(workId, groupId,
                                groupType, response);
                        // 回调成功
                        callback.callbackSuccess(workStatistic);
                        AppMethodBeat.o(21178);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21184);
                        LogUtils.INSTANCE.e(TAG, "数据获取失败  code = " + code + "，msg = " + msg);
                        // The caller gets the raw code, msg and data plus a localized message
                        // suited to a toast.
                        String toastMsg = XhTchApplication.getXhApplication().getString(R.string
                                .work_state_get_student_performance_statistic_failed);
                        callback.callbackFail(code, msg, data, toastMsg);
                        AppMethodBeat.o(21184);
                    }
                });
        AppMethodBeat.o(21245);
    }

    /**
     * Deletes one student's submission with a DELETE request, sending the student id and work id
     * in the bean. On success it logs the action keyed by workId, removes the student's statistic
     * rows for this work and then starts background removal of detail and answer-sheet data.
     */
    @Override
    public void deleteWork(long userId, String workId, RequestCallback<String> callback) {
        AppMethodBeat.i(21250);
        DeleteWorkReqBean reqBean = new DeleteWorkReqBean();
        reqBean.setStudentId(userId);
        reqBean.setWorkId(workId);

        final String url = String.format(Locale.getDefault(), "/v2/s/studentWorks/%s/", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21212);
                        // 日志记录
                        LogManager.Companion.getInstance().write(workId, "删除学生作业");
                        // 删除本地数据
                        List<StudentWorkStatistic> list = DBUtil.getStudentWorkStatisticService().queryBuilder()
                                .where(StudentWorkStatisticDao.Properties.WorkId.eq(workId))
                                .where(StudentWorkStatisticDao.Properties.UserId.eq(userId))
                                .list();

                        // Runs on the callback thread before callbackSuccess, so a following
                        // loadWorkStaticals no longer lists this student.
                        DBUtil.getStudentWorkStatisticService().delete(list);

                        // Runs asynchronously; callbackSuccess below can run before these
                        // deletions finish.
                        deleteLocalStudentData(workId, userId);
                        // 回调数据
                        callback.callbackSuccess(response);
                        AppMethodBeat.o(21212);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21218);
                        LogUtils.INSTANCE.e(TAG, "作业删除失败  code = " + code + "，msg = " + msg);
                        String toastMsg = XhTchApplication.getXhApplication().getString(R.string
                                .work_state_delete_student_work_failed);
                        callback.callbackFail(code, msg, data, toastMsg);
                        AppMethodBeat.o(21218);
                    }
                });
        AppMethodBeat.o(21250);
    }

    /**
     * Asks the server to let one student redo the work with a PUT; disorder is passed through
     * unchanged as an int. Unlike deleteWork, success keeps the statistic rows and clears only the
     * detail and answer-sheet data, so the student still appears in loadWorkStaticals.
     */
    @Override
    public void redoWork(long userId, String workId, int disorder, RequestCallback<String> callback) {
        AppMethodBeat.i(21253);
        // userId is a long formatted through %s, so 42 becomes ".../student/42/redo".
        final String url = String.format(Locale.getDefault(), "/api/v3/pub/t/%s/studentWorks/work/%s/student/%s/redo",
                XhTchApplication.getXhApplication().getUserIdStr(), workId, userId);

        DeleteWorkReqBean reqBean = new DeleteWorkReqBean();
        reqBean.setDisorder(disorder);
        reqBean.setWorkId(workId);
        reqBean.setStudentId(userId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21205);
                        // 日志记录
                        LogManager.Companion.getInstance().write(workId, "让学生重做");

                        deleteLocalStudentData(workId, userId);

                        callback.callbackSuccess(response);
                        AppMethodBeat.o(21205);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21207);
                        LogUtils.INSTANCE.e(TAG, "重做操作失败  code = " + code + "，msg = " + msg);
                        String toastMsg = XhTchApplication.getXhApplication().getString(R.string
                                .work_state_redo_student_work_failed);
                        callback.callbackFail(code, msg, data, toastMsg);
                        AppMethodBeat.o(21207);
                    }
                });
        AppMethodBeat.o(21253);
    }

    /**
     * Orders a redo for several students through the v4 batch endpoint; unlike redoWork, no
     * disorder value is set on the bean.
     */
    @Override
    public void batchRedoWork(String workId, List<Long> userIds, RequestCallback<String> callback) {
        AppMethodBeat.i(21260);
        final String redo = String.format(Locale.getDefault(), "/api/v4/pub/t/%s/studentWorks/work/%s/batchRedo",
                XhTchApplication.getXhApplication().getUserIdStr(), workId);

        DeleteWorkReqBean reqBean = new DeleteWorkReqBean();
        reqBean.setWorkId(workId);
        reqBean.setUserIds(userIds);

        HTTPRequest.Companion.of(redo, HTTPRequest.RequestMethod.PUT)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21208);
                        // 日志记录
                        LogManager.Companion.getInstance().write(workId, "让学生批量重做");
                        // A null list skips local cleanup; an empty list starts a thread that
                        // finds nothing to delete.
                        if (userIds != null) {
                            // Converts to an array to match the varargs parameter; elements must
                            // be non-null because deleteLocalStudentData unboxes each one into a
                            // long.
                            Long[] longs = (Long[]) userIds.toArray(new Long[userIds.size()]);
                            deleteLocalStudentData(workId, longs);
                        }
                        callback.callbackSuccess(response);
                        AppMethodBeat.o(21208);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21217);
                        LogUtils.INSTANCE.e(TAG, "批量重做操作失败  code = " + code + "，msg = " + msg);
                        String toastMsg = XhTchApplication.getXhApplication().getString(R.string
                                .work_state_batch_redo_student_work_failed);
                        callback.callbackFail(code, msg, data, toastMsg);
                        AppMethodBeat.o(21217);
                    }
                });
        AppMethodBeat.o(21260);
    }

    /**
     * Sends a push message built by the caller, with a POST to the teacher's messages endpoint,
     * and changes no local data.
     */
    @Override
    public void noticeUnsubmitStus(NoticeStuWorkBean paramsBean, RequestCallback<String> callback) {
        AppMethodBeat.i(21265);
        // Locale.CHINA has no effect here, since the only placeholder is a %s string.
        final String format = String.format(Locale.CHINA, "/v2/s/users/%s/messages/push",
                XhTchApplication.getXhApplication().getUserIdStr());
        HTTPRequest.Companion.of(format, HTTPRequest.RequestMethod.POST)
                .setParams(paramsBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21258);
                        callback.callbackSuccess(response);
                        AppMethodBeat.o(21258);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21261);
                        // Unlike the other failure paths, it does not log and uses a fixed message
                        // instead of a string resource.
                        callback.callbackFail(code, msg, data, "调用推送接口失败");
                        AppMethodBeat.o(21261);
                    }
                });
        AppMethodBeat.o(21265);
    }

    /**
     * Updates a student's learning and checking attitude for a work with a PUT. Both enums are
     * turned into their numeric values before the request is built, so neither may be null.
     */
    @Override
    public void onChangeAttitude(long userId, String workId, LearnAttitudeEnum learnAttitude, CheckAttitudeEnum
            checkAttitude, RequestCallback<String> callback) {
        AppMethodBeat.i(21269);
        final String url = String.format(Locale.getDefault(), "/v1/s/studentWorks/users/%s/works/%s/attitude",
                userId, workId);
        StudentWorkAttitudeReqBean bean = new StudentWorkAttitudeReqBean();
        bean.setWorkId(workId);
        bean.setUserId(userId);
        bean.setLearnAttitude(learnAttitude.getValue());
        bean.setCheckAttitude(checkAttitude.getValue());

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .setParams(bean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21223);
                        LogUtils.INSTANCE.i(TAG, "更新作业态度：(学习态度或校对情况）:" + response);
                        // The local cache changes only after the server accepts the update, so a
                        // failed request leaves local rows as they were.
                        onChangeLocalAttitude(workId, userId, learnAttitude, checkAttitude);
                        callback.callbackSuccess(response);
                        AppMethodBeat.o(21223);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21225);
                        LogUtils.INSTANCE.e(TAG, "更新作业态度：(学习态度或校对情况）  code = " + code + "，msg = " + msg);
                        String toastMsg = XhTchApplication.getXhApplication().getString(R.string
                                .work_state_work_attitude_failed);
                        callback.callbackFail(code, msg, data, toastMsg);
                        AppMethodBeat.o(21225);
                    }
                });
        AppMethodBeat.o(21269);
    }

    /**
     * 删除本地学生作业的数据
     *
     * @param workId     作业
     * @param studentIds 学生ID
     */
    private void deleteLocalStudentData(final String workId, final Long... studentIds) {
        AppMethodBeat.i(21271);
        // Starts a new unjoined thread on each call, so callers return at once and do not learn
        // when or whether the deletions succeed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(21229);
                // For each student it clears both work-detail stores and then both answer-sheet
                // stores.
                for (long stuId : studentIds) {
                    //删除本地的学生作业信息
                    DBUtils.deleteStudentWorkDetails(workId, stuId);
                    DBLocalUtils.deleteStudentWorkDetail(workId, stuId);
                    // 删除本地的学生作答的表格数据
                    StudentScanWorkDbUtils.deleteSheetStudentWorkInfo(workId, stuId);
                    // deleteScanTopics takes the student id first, the reverse order of the three
                    // calls above.
                    StudentScanWorkDbUtils.deleteScanTopics(stuId, workId);
                }
                AppMethodBeat.o(21229);
            }
        }).start();
        AppMethodBeat.o(21271);
    }

    /**
     * 本地修改学生的作业态度
     *
     * @param workId        作业ID
     * @param userId        学生ID
     * @param learnAttitude 学习态度
     * @param checkAttitude 校对态度
     */
    private void onChangeLocalAttitude(String workId, long userId, LearnAttitudeEnum learnAttitude, CheckAttitudeEnum
            checkAttitude) {
        AppMethodBeat.i(21272);
        // Uses the same filter as loadWorkStaticals, so rows with State 2 keep their old attitude
        // values.
        List<StudentWorkStatistic> studentDetails = DBUtil.getStudentWorkStatisticService().queryBuilder()
                .where(StudentWorkStatisticDao.Properties.WorkId.eq(workId))
                .where(StudentWorkStatisticDao.Properties.UserId.eq(userId))
                .where(StudentWorkStatisticDao.Properties.State.notEq(2))
                .list();
        // With no cached rows nothing is inserted, so a student not yet stored locally gets no
        // attitude row until the statistics are reloaded.
        if (!Utils.isListEmpty(studentDetails)) {
            String learnName = learnAttitude.getName();
            String checkName = checkAttitude.getName();
            // Both the display name and the numeric value are stored so that cached rows carry the
            // label as well as the code sent to the server.
            for (StudentWorkStatistic statistic : studentDetails) {
                statistic.setLearnAttitude(learnName);
                statistic.setLearnAttitudeNo(learnAttitude.getValue());
                statistic.setCheckAttitude(checkName);
                statistic.setCheckAttitudeNo(checkAttitude.getValue());
            }
            // Writes all changed rows back in a single update call.
            DBUtil.getStudentWorkStatisticService().update(studentDetails);
        }
        AppMethodBeat.o(21272);
    }

    /**
     * Orders an exam redo for several students through the v5 batch endpoint, putting userIds and
     * disorder as separate parameters instead of a bean. Success clears local data as
     * batchRedoWork does; failure does not log and reuses the single-redo failure message.
     */
    @Override
    public void redoExamWork(String workId, List<Long> userIds, int disorder, RequestCallback<String> callback) {
        AppMethodBeat.i(21275);
        // Without a locale argument String.format uses the default locale, which has no effect on
        // these %s strings.
        final String url = String.format("/api/v5/pub/t/%s/work/%s/batchRedo",
                XhTchApplication.getXhApplication().getUserIdStr(), workId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .putParams("userIds", userIds)
                .putParams("disorder", disorder)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21230);
                        // 日志记录
                        LogManager.Companion.getInstance().write(workId, "让学生考试重做");
                        if (userIds != null) {
                            Long[] longs = (Long[]) userIds.toArray(new Long[userIds.size()]);
                            deleteLocalStudentData(workId, longs);
                        }
                        callback.callbackSuccess(response);
                        AppMethodBeat.o(21230);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21233);
                        String toastMsg = XhTchApplication.getXhApplication().getString(R.string
                                .work_state_redo_student_work_failed);
                        callback.callbackFail(code, msg, data, toastMsg);
                        AppMethodBeat.o(21233);
                    }
                });
        AppMethodBeat.o(21275);
    }
}
