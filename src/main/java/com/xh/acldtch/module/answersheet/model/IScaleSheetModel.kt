/*
 * Declares lookups of answer data for one sheet question, addressed by topic number and three
 * nested indexes.
 */
package com.xh.acldtch.module.answersheet.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.ScaleStuSheetBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean

/**
 * The ScanTopicsRequestBean list from getCurrentQuestionInfo fits the sheetTopicQuestionBean
 * parameter of getSheetDataByStuIdAndTopicNo, whose address arguments and callback are all
 * nullable.
 */
interface IScaleSheetModel {

    /**
     * 获取当前题目作答信息
     */
    fun getCurrentQuestionInfo(sheetRequestBean: SheetRequestBean?, workId: String, topicNo: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int, callback: RequestCallback<List<ScanTopicsRequestBean>?>)

    /**
     * 获取当前题卡题数据
     */
    fun getSheetDataByStuIdAndTopicNo(
        userId: Int?,
        topicNo: Int?,
        sonIndex: Int?,
        threeIndex: Int?,
        fourIndex: Int?,
        sheetTopicQuestionBean: List<ScanTopicsRequestBean>?,
        isSupportSmallTopic: Boolean,
        callback: RequestCallback<ScaleStuSheetBean?>?
    )
}
