/*
 * Declares two statistics queries for one work in one class: overall work info, and per-question
 * answer status, where the error-rate type may be null.
 */
package com.xh.acldtch.module.work.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.work.bean.AnswerStatusResponse
import com.xh.acldtch.module.work.bean.WorkDetailInfoStatisticsBean

interface IWorkStatisticsDetailModel {

    fun getWorkInfoStatistics(workId: String?, classId: Long,
                              callback: RequestCallback<WorkDetailInfoStatisticsBean>)

    fun getWorkQuestionStatistics(errorRateType: Int?, workId: String?, classId: Long,
                                  callback: RequestCallback<AnswerStatusResponse>)

}
