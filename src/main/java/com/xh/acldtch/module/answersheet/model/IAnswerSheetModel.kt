/*
 * Declares listing, single and batch deletion, and top-pinning of the teacher's self-made answer
 * sheets, all answered through a RequestCallback.
 */
package com.xh.acldtch.module.answersheet.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.SheetModulBean

/**
 * 自编答题卡数据接口
 */
interface IAnswerSheetModel {

    fun getAnswerSheetData(teacherId: Long, size: Int, lastTime: Long, type: Int, subject: Int, callback: RequestCallback<SheetModulBean>)

    /**
     * Adds lastTopTime and pageNo to the five-argument listing call.
     */
    fun getAnswerSheetData(teacherId: Long, size: Int, lastTime: Long, type: Int, subject: Int, lastTopTime: Long, pageNo: Int, callback: RequestCallback<SheetModulBean>)

    fun batchDeleteSheets(sheetIds: Set<String>, callback: RequestCallback<String>)

    /**
     * toTop chooses between pinning and unpinning the given sheet ids.
     */
    fun batchTopSheets(sheetIds: Set<String>, toTop: Boolean, callback: RequestCallback<String>)

    fun deleteAnswerSheet(sheetId: String, teacherId: Long, callback: RequestCallback<String>)



}
