/*
 * Declares one asynchronous lookup that hands a single homework item, chosen by id, to a callback.
 */
package com.xh.acldtch.module.homework.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.HomeWorkListBean

/**
 * 查看搜索题目使用的model
 *
 */
interface ILookSearchQuestionModel {

    fun getSingleWork(workId: String, requestCallback: RequestCallback<HomeWorkListBean>)
}
