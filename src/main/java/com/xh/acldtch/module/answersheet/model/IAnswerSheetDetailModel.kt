/*
 * Declares how answer-sheet details are loaded, shared and saved, with results delivered as a
 * SheetRequestBean or a String through a RequestCallback.
 */
package com.xh.acldtch.module.answersheet.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean

/**
 * 答题卡详情数据层
 */
interface IAnswerSheetDetailModel {


    fun getSheetDetail(sheetDetailId: String, callback: RequestCallback<SheetRequestBean>)


    /**
     * This overload needs a non-null callback, unlike the three-argument form, which also accepts
     * a nullable sheetDetailId.
     */
    fun getWorkAnswerSheetBean(workId: String,  callback: RequestCallback<SheetRequestBean>)

    /**
     * Reads the same bean type by workId from local storage, and the callback may be null.
     */
    fun getWorkAnswerSheetBeanFromLocal(workId: String, callback: RequestCallback<SheetRequestBean>?)

    /**
     * 根据workId获取答题卡Bean
     */
    fun getWorkAnswerSheetBean(workId: String, sheetDetailId: String?, callback: RequestCallback<SheetRequestBean>?)

    /**
     * 分享答题卡
     */
    fun shareAnswerSheet(sheetId: String, callback: RequestCallback<String>)

    /**
     * 获取分享答题卡详情
     */
    fun getAnswerSheetShareDetail(sheetSnapshotId: String, callback: RequestCallback<SheetRequestBean>)


    /**
     * 保存分享的答题卡
     */
    fun saveShareAnswerSheet(sheetSnapshotId: String, callback: RequestCallback<String>)
}
