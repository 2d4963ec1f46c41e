/*
 * Handles the reply to a question statistics request for AllCorrectModelV4. It loads the offline
 * work record for the model's work id and attaches the application's stored question statistics to
 * it. When those stored statistics are non-empty, it passes mBeen, the received statistics and the
 * work to access$1500. It then collects the user ids of local students in the request's groups and
 * hands them, with the work and the callback, to access$1600. A missing work record or an HTTP
 * failure is reported straight to the callback.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.WorkQuestionStatistic;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.v4.bean.WorkQuestionStaticsRequest;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.pribelio.http.impl.HttpCallbackImpl;

import java.util.ArrayList;
import java.util.List;

class AllCorrectModelV4QuestionStatisticsCallback extends HttpCallbackImpl<List<WorkQuestionStatistic>> {
    final AllCorrectModelV4 model;
    final RequestCallback callback;
    final WorkQuestionStaticsRequest request;

    AllCorrectModelV4QuestionStatisticsCallback(AllCorrectModelV4 model, RequestCallback requestCallback, WorkQuestionStaticsRequest workQuestionStaticsRequest) {
        super();
        this.model = model;
        this.callback = requestCallback;
        this.request = workQuestionStaticsRequest;
    }

    @Override
    public void onSuccess(List<WorkQuestionStatistic> statistics) {
        AppMethodBeat.i(19001);
        WorkV1 work = DataUtils.queryWork(this.model.mWorkId);
        if (work == null) {
            this.callback.callbackFail("没有离线数据");
            AppMethodBeat.o(19001);
            return;
        }
        List<WorkQuestionStatistic> oriStatistics = XhTchApplication.getXhApplication().getQuestionStatistics();
        // The work receives the statistics cached on the application, not the list in this
        // response; the response list reaches only access$1500.
        work.setStatics(oriStatistics);
        if (!(oriStatistics == null || oriStatistics.isEmpty())) {
            AllCorrectModelV4.access$1500(this.model, this.model.mBeen, statistics, work);
        }
        List<String> accountNos = new ArrayList<>();
        // An empty group list skips the student query, so access$1600 gets an empty accountNos.
        if (!this.request.getGroupIds().isEmpty()) {
            // Students are matched by ClassId, so group ids [101, 102] collect the user ids of
            // every local student in either class.
            List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder().where(RpStudentDao.Properties.ClassId.in(this.request.getGroupIds())).list();
            if (rpStudents != null) {
                for (RpStudent stu : rpStudents) {
                    accountNos.add(stu.getUserId());
                }
            }
        }
        AllCorrectModelV4.access$1600(this.model, this.model.mBeen, work, accountNos, this.callback);
        AppMethodBeat.o(19001);
    }

    @Override
    public void onFailure(int responseCode, String errorMsg, String errorResponse) {
        AppMethodBeat.i(19002);
        this.callback.callbackFail(responseCode, errorMsg, errorResponse, "请求班级数据失败");
        AppMethodBeat.o(19002);
    }
}
