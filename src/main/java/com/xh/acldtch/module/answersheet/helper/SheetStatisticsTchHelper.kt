/*
 * Loads the question structure of an answer sheet within a work through AnswerSheetDetailModel. It
 * hands that structure to the caller as a SheetBean built by SheetDataHelper, and can also report
 * a total score on a second, optional callback. Every path that runs, whether null body, success
 * or failure, answers that score callback, using -1 when no score is available. StatisticsHandler
 * is the interface a page implements to receive section titles with their questions, and then
 * single questions.
 */
package com.xh.acldtch.module.answersheet.helper

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLifTitleEntity
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel

/** 获取statistics 数据的 通用类
 */
object SheetStatisticsTchHelper {

    /**
     * 获取答题卡题目结构，转换成 SheetBean 后交给 callback；
     * scoreCallBack 收到未标记 doNot 的题目分数之和，失败或无题目时收到 -1
     */
    private fun getSheetData(
        workId: String,
        sheetId: String,
        scoreCallBack: RequestCallback<Long>? = null,
        callback: RequestCallback<SheetBean>
    ) {
        // On every path, callback is answered once, and scoreCallBack is answered once when it is
        // given.
        AnswerSheetDetailModel().getWorkAnswerSheetBean(
            workId,
            sheetId,
            object : RequestCallback<SheetRequestBean>(false) {
                override fun onSuccess(sheetRequestBean: SheetRequestBean?) {
                    // A null body counts as a failure for the structure. The score is still
                    // reported with -1 through callbackSuccess, not callbackFail.
                    if (sheetRequestBean == null) {
                        callback.callbackFail("获取答题卡题目结构失败")
                        scoreCallBack?.callbackSuccess(-1)
                        return
                    }
                    // The structure is delivered before the score is computed.
                    callback.callbackSuccess(
                        SheetDataHelper.performToSheetBean(
                            sheetId,
                            sheetRequestBean
                        )
                    )

                    val scanTopics = sheetRequestBean.scanTopics
                    // A value of -1 means no score. It is different from 0, which is a real total
                    // when every topic is doNot or scores zero.
                    if (scanTopics.isNullOrEmpty()) {
                        scoreCallBack?.callbackSuccess(-1)
                    } else {
                        // For example, topics scoring 2, 3 and 5, with the 3 marked doNot, give a
                        // total of 7.
                        var total = 0L
                        scanTopics.forEach {
                            if (!it.doNot) {
                                total += it.score
                            }
                        }
                        scoreCallBack?.callbackSuccess(total)
                    }
                }

                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                    // Passes the code, msg and httpMsg from the request through unchanged, but
                    // replaces tip with the fixed structure-failure text.
                    callback.callbackFail(code, msg, httpMsg, "获取答题卡题目结构失败")
                    scoreCallBack?.callbackSuccess(-1)
                }
            })
    }

    /**
     * 用于提供给页面上 示例出统计数据的操作接口
     */
    interface StatisticsHandler {

        /** section的题型 ，也就是常说的大题类型 */
        fun handleTitle(
            bean: SheetTakeLifTitleEntity,
            listBean: List<SheetTakeLifBeanEntity>
        )

        /** 处理单个题目 */
        fun handleQuestion(bean: SheetTakeLifBeanEntity)
    }

}
