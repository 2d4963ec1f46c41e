/*
 * Binds a single-person correction-revision question by casting the view to
 * SinglePersonCorrectReviseQuestionView and passing workId, studentWorkId, info, initData and the
 * callback to it. Unlike the plain single-person holder, it attaches no scene listener and hides
 * the star icon.
 */
package com.xh.acldtch.module.work.v4.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xh.acldtch.R
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.pribelio.widget.question.api.view.SinglePersonCorrectReviseQuestionView
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.view.AbstractQuestionView

class SinglePersonCorrectReviseQuestionHolder(parent:ViewGroup) :BaseWorkQuestionHolder<AbstractQuestionView>(LayoutInflater.from(parent.context).inflate(R.layout.item_single_person_correct_reivse_question,parent,false)){

    override fun bindData(
        view: AbstractQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        // The cast throws ClassCastException if the view is not the revision type, so the caller
        // must pass that type.
        this.bindData(
            view as SinglePersonCorrectReviseQuestionView,
            workId,
            studentWorkId,
            data,
            callback
        )
    }

    protected fun bindData(
        questionView: SinglePersonCorrectReviseQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        questionView.bindData(workId, studentWorkId, data?.info, data?.initData, callback)
    }

    override fun bindViewVisibility(ivStar: View?) {
        // The star is hidden here, while the all-revision and single-person correction holders
        // show it.
        ivStar?.visibility = View.GONE
    }

}
