/*
 * Contract for the work statistics fragment. It reads or fetches class statistics, notifies
 * students who have not submitted, and asks one student, a chosen list, or an exam group to redo
 * the work. It can also delete the work for a class and change a student's attitude ratings, and
 * all these actions report through RequestCallback.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.NoticeStuWorkBean;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;

import java.util.List;

public interface IWorkStatisticsFragmentModel {
    /**
     * Returns statistics directly, whereas fetchWorkStaticals delivers them through a callback and
     * takes an extra type argument.
     */
    GroupWorkStatistic loadWorkStaticals(String workId, long classId);

    void fetchWorkStaticals(String workId, long classId, int type, RequestCallback<GroupWorkStatistic> requestCallback);

    void noticeUnsubmitStus(NoticeStuWorkBean noticeStuWorkBean, RequestCallback<String> requestCallback);

    void redoWork(long stuId, String workId, int type, RequestCallback<String> requestCallback);

    void deleteWork(long classId, String workId, RequestCallback<String> requestCallback);

    void redoExamWork(String workId, List<Long> studentIds, int type, RequestCallback<String> requestCallback);

    void batchRedoWork(String workId, List<Long> studentIds, RequestCallback<String> requestCallback);

    void onChangeAttitude(long stuId, String workId, LearnAttitudeEnum learnAttitude, CheckAttitudeEnum checkAttitude, RequestCallback<String> requestCallback);
}
