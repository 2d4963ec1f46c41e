/*
 * Binds a single-person correction question. The generic bindData casts the view to
 * SinglePersonCorrectQuestionView and forwards to the typed overload. That overload first attaches
 * the scene listener taken from mItemListener, then passes workId, studentWorkId, info, initData
 * and the callback to the view. The star icon is kept visible.
 */
package com.xh.acldtch.module.work.v4.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xh.acldtch.R
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.pribelio.widget.question.api.view.SinglePersonCorrectQuestionView
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.view.AbstractQuestionView

/**
 * 单人订正
 */
class SinglePersonCorrectQuestionHolder(parent: ViewGroup) : BaseWorkQuestionHolder<AbstractQuestionView>(LayoutInflater.from(parent.context).inflate(R.layout.item_single_person_correct_question,parent,false)) {

    override fun bindData(
        view: AbstractQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        // The cast throws ClassCastException if the caller passes a different view type.
        this.bindData(
            view as SinglePersonCorrectQuestionView,
            workId,
            studentWorkId,
            data,
            callback
        )
    }

    protected fun bindData(
        questionView: SinglePersonCorrectQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        // The listener is set before bindData; when mItemListener is null, the view receives a
        // null listener.
        questionView.setOnSceneListener( mItemListener?.onSceneListener)
        questionView.bindData(workId, studentWorkId, data?.info, data?.initData,callback)
    }

    override fun bindViewVisibility(ivStar: View?) {
        ivStar?.visibility = View.VISIBLE
    }

}
