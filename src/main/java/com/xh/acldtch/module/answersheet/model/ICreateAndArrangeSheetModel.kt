/*
 * Declares creating an answer sheet from attachments plus name, subject and grade, a reqOcrkk
 * request on a URL, and two ways of publishing from an ArrangeSheetRequestBean. Every result is a
 * String delivered through a RequestCallback.
 */
package com.xh.acldtch.module.answersheet.model

import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.ArrangeSheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean

/**
 * 创建答题卡数据层
 */
interface ICreateAndArrangeSheetModel {


    /**
     * sheetRequestBean is nullable, so creation can rely on attachments and metadata alone.
     */
    fun onCreateSheet(attachments: MutableList<AttachData>, sheetName: String, sheetRequestBean: SheetRequestBean?, subjectId: Int, gradeId: Int, callback: RequestCallback<String>)

    fun  reqOcrkk(url:String,callback: RequestCallback<String>)

    /**
     * 发布应考答题卡作业
     */
    fun arrangeExamSheetWork(arrangeSheetRequestBean: ArrangeSheetRequestBean, callback: RequestCallback<String>)

    /**
     * 创建并发布答题卡作业
     */
    fun arrangeSheetWork(arrangeSheetRequestBean: ArrangeSheetRequestBean, callback: RequestCallback<String>)
}
