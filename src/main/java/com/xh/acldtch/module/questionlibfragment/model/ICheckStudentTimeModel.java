/*
 * Contract for asking, asynchronously, which students among the chosen assignment targets have
 * timed-exam conflicts between a start and end time, reported through a callback.
 */
package com.xh.acldtch.module.questionlibfragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;

import java.util.List;

public interface ICheckStudentTimeModel {
    void checkStudentTime(List<SetSelectedObjectBean.TargetsBean> targetsBeans,
                          long startTime, long endTime,
                          RequestCallback<List<ConflictStudentBean>> callback);
}
