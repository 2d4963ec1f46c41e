/*
 * Reads a key from the bundle's "items" string and fetches a list through DataPorterHelper with
 * it. It keeps only question-type-setting items whose data is a QuestionBean and sends them to the
 * view.
 */
package com.xh.acldtch.module.book.presenter.impl

import android.os.Bundle

import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.presenter.IQuestionOptionalsPresenter
import com.xh.acldtch.module.book.ui.IQuestionOptionalsView
import com.xh.common.helper.DataPorterHelper
import com.xh.xhcore.common.base.XhBasePresenter

/**
 *
 * Desc: 在课堂习题管理添加题目时选择题型
 *
 */
class QuestionOptionalsPresenter : XhBasePresenter<IQuestionOptionalsView>(), IQuestionOptionalsPresenter {
    override fun loadData(bundle: Bundle?) {
        // A missing bundle or key falls back to an empty key.
        val items = bundle?.getString("items")?:""
        val data = DataPorterHelper.get(items) as MutableList<ItemEntity>?
        val filterData = mutableListOf<ItemEntity>()
        if(null != data){
            for(item in data){
                if(item.type == ItemEntity.Type.TYPE_QUESTION_TYPE_SETTING){
                    if(item.data is QuestionBean){
                        filterData.add(item)
                    }
                }
            }
        }
        // The view always gets a non-null list, which is empty when nothing was fetched or
        // matched.
        mView?.setData(filterData)
    }
}
