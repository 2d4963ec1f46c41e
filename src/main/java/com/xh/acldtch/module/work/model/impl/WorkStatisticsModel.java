/*
 * Manages the list of class groups a work was assigned to, plus batch redo of that work.
 * loadWorkGroups reads the cached groups for a work from the local table, while fetchWorkGroups
 * downloads them, maps each entry to a GroupHomeWork, upserts the rows into the same table, sorts
 * them and returns them through the callback. batchRedoWork picks the paper or non-paper endpoint
 * and, after success, queues local detail deletion for each student through Task's executor.
 */
package com.xh.acldtch.module.work.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GroupHomeWorkDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.homework.bean.DeleteWorkReqBean;
import com.xh.acldtch.module.homework.bean.GetClassTabBean;
import com.xh.acldtch.module.work.model.IWorkStatisticsModel;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.utils.DBLocalUtils;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WorkStatisticsModel implements IWorkStatisticsModel {
    private final String TAG = "WorkStatisticsModel";

    /**
     * 读取分组数据
     *
     * @param workId 作业ID
     */
    @Override
    public List<GroupHomeWork> loadWorkGroups(String workId) {
        AppMethodBeat.i(21202);
        // A null or empty workId returns null, not an empty list, so callers must null-check.
        if (TextUtils.isEmpty(workId)) {
            // Closes the trace marker before the early return so entry and exit stay paired.
            AppMethodBeat.o(21202);
            return null;
        }
        // Sorted by group id in the database; fetchWorkGroups instead uses GroupHomeWork's own
        // ordering, so the two orders match only if that comparison also orders by group id.
        List<GroupHomeWork> groups = DBUtil.getGroupHomeWorkService().queryBuilder()
                .where(GroupHomeWorkDao.Properties.WorkId.eq(workId))
                .orderAsc(GroupHomeWorkDao.Properties.GroupId)
                .list();
        AppMethodBeat.o(21202);
        return groups;
    }

    /**
     * 网络获取分组数据
     *
     * @param workId   作业ID
     * @param callback 完成回调
     */
    @Override
    public void fetchWorkGroups(final String workId, boolean checkPaper, final RequestCallback<List<GroupHomeWork>>
            callback) {
        AppMethodBeat.i(21206);
        GetClassTabBean getClassTabBean = new GetClassTabBean();
        getClassTabBean.setWorkId(workId);
        // checkPaper true sends workMode 2, otherwise 1.
        if (checkPaper) {
            getClassTabBean.setWorkMode(2);
        } else {
            getClassTabBean.setWorkMode(1);
        }
        final String url = String.format(Locale.getDefault(), "/v2/t/works/%s/groups/", workId);
        HTTPRequest.Companion

                .of(url, HTTPRequest.RequestMethod.GET)
                .setParams(getClassTabBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21198);
                        LogUtils.INSTANCE.i("单份作业统计==>", "分组数据:" + response);
                        // Gson returns null for an empty body, which isListEmpty treats as empty;
                        // malformed JSON throws here and is not caught.
                        List<ClassTabResponse> responseList = new Gson().fromJson(response,
                                new TypeToken<List<ClassTabResponse>>() {
                                }.getType());
                        List<GroupHomeWork> groups = new ArrayList<>();
                        if (!Utils.isListEmpty(responseList)) {
                            for (ClassTabResponse res : responseList) {
                                GroupHomeWork groupHomeWork = new GroupHomeWork();
                                // The key is derived from workId and the group id, so fetching the
                                // same work again gives each group the same key.
                                groupHomeWork.setTableColKey(groupHomeWork.genTableColKey(workId, res.getGroupId()));
                                groupHomeWork.setWorkId(workId);
                                groupHomeWork.setGroupId(res.getGroupId());
                                groupHomeWork.setGroupName(res.getGroupName());
                                groupHomeWork.setGroupFlag(res.getGroupFlag());
                                groupHomeWork.setFromClassId(res.getFromClassId());
                                // groupType receives the same value as groupFlag.
                                groupHomeWork.setGroupType(res.getGroupFlag());
                                groups.add(groupHomeWork);
                            }
                        }
                        // An empty response skips the write, and groups missing from the latest
                        // response are never removed, so loadWorkGroups can still return them.
                        if (!Utils.isListEmpty(groups)) {
                            DBUtil.getGroupHomeWorkService().insertOrUpdate(groups);
                        }
                        // Sorts after persisting, so only the returned list is reordered.
                        Collections.sort(groups);
                        // callback may be null here, unlike in batchRedoWork, where it is called
                        // unchecked.
                        if (callback != null) {
                            callback.callbackSuccess(groups);
                        }
                        AppMethodBeat.o(21198);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21203);
                        LogUtils.INSTANCE.e("单份作业统计==>", "分组数据  code = " + code + "，msg = " + msg);
                        if (callback != null) {
                            callback.callbackFail(code, msg, data, XhTchApplication.getXhApplication().getString(R
                                    .string.work_state_obtain_classtab_fail));
                        }
                        AppMethodBeat.o(21203);
                    }
                });
        AppMethodBeat.o(21206);
    }

    /**
     * isPaper selects the v5 endpoint, otherwise v4, and disOrder true is sent as 1 and false as
     * 0. Callers must pass non-null userIds and callback, because both are used without checks on
     * success.
     */
    @Override
    public void batchRedoWork(boolean isPaper, String workId, final List<Long> userIds, boolean disOrder, final
    RequestCallback<String> callback) {
        AppMethodBeat.i(21213);
        String format;
        if (isPaper) {
            format = String.format(Locale.getDefault(), "/api/v5/pub/t/%s/work/%s/batchRedo", XhTchApplication
                    .getXhApplication().getUserIdStr(), workId);
        } else {
            format = String.format(Locale.getDefault(), "/api/v4/pub/t/%s/studentWorks/work/%s/batchRedo",
                    XhTchApplication.getXhApplication().getUserIdStr(), workId);
        }
        DeleteWorkReqBean bean = new DeleteWorkReqBean();
        bean.setWorkId(workId);
        bean.setUserIds(userIds);
        bean.setDisorder(disOrder ? 1 : 0);

        HTTPRequest.Companion.of(format, HTTPRequest.RequestMethod.PUT)
                .setParams(bean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(21181);
                        LogUtils.INSTANCE.i(TAG, "批量重做作业操作成功:" + response);
                        // Queues one task per student, each clearing that student's detail data
                        // for this work.
                        for (Long aLong : userIds) {
                            deleteLocalStudentData(workId, aLong);
                        }
                        callback.callbackSuccess(response);
                        AppMethodBeat.o(21181);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        AppMethodBeat.i(21186);
                        LogUtils.INSTANCE.e(TAG, "批量重做作业操作失败  code = " + code + "，msg = " + msg);
                        String toastMsg = XhTchApplication.getXhApplication().getString(R.string
                                .work_state_batch_redo_student_work_failed);
                        callback.callbackFail(code, msg, data, toastMsg);
                        AppMethodBeat.o(21186);
                    }
                });
        AppMethodBeat.o(21213);
    }

    /**
     * 删除本地学生作业的数据
     *
     * @param workId    作业ID
     * @param studentId 学生ID
     */
    private void deleteLocalStudentData(final String workId, final long studentId) {
        AppMethodBeat.i(21216);
        // Runs the deletions through Task's executor rather than on the callback thread; unlike
        // WorkStatisticsFragmentModel, answer-sheet and scan data are not touched.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(21220);
                // 删除本地作业的数据
                DBUtils.deleteStudentWorkDetails(workId, studentId);
                DBLocalUtils.deleteStudentWorkDetail(workId, studentId);
                AppMethodBeat.o(21220);
            }
        });
        AppMethodBeat.o(21216);
    }
}
