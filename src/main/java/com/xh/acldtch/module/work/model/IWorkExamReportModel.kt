/*
 * Declares two asynchronous report queries, each answered through a RequestCallback: a whole exam
 * report selected by ExamReportType, and the statistics of one group given by its id and type.
 */
package com.xh.acldtch.module.work.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.GroupWorkStatistic
import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.xh.acldtch.module.work.common.ExamReportType

interface IWorkExamReportModel {


    fun getExamReportData(
        examReportType: ExamReportType,
        callback: RequestCallback<WorkExamReportBean>
    )

    fun getExamReportOfClassData(
        groupId: Long,
        groupType: Int,
        callback: RequestCallback<GroupWorkStatistic>
    )
}
