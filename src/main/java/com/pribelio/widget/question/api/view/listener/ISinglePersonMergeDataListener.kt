package com.pribelio.widget.question.api.view.listener

import com.pribelio.widget.question.api.IEmptyData

/**
 * 单人整页渲染 View对合并数据的监听
 */
interface ISinglePersonMergeDataListener {
    /**
     * 单人整页渲染 每个题目的数据合并后的回调
     * @param dataMap 每个学生的数据
     */
    fun onSinglePersonMergeData(dataMap: Map<String, IEmptyData>?)
}
