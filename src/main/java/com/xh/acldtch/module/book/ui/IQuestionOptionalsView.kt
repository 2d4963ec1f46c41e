/*
 * Receives the filtered items that QuestionOptionalsPresenter.loadData builds from the bundle.
 */
package com.xh.acldtch.module.book.ui

import com.xh.acldtch.bean.ItemEntity
import com.pribelio.component.base.baseview.IBaseActView

/**
 *
 * Desc:在课堂习题管理添加题目时选择题型
 *
 */
interface IQuestionOptionalsView : IBaseActView {
    fun setData(list: MutableList<out ItemEntity>?)
}
