/*
 * Shows a question in read-only detail browsing. bindData casts the view to
 * DetailBrowseQuestionView and passes workId, studentWorkId, info, initData and the callback to
 * it. bindViewVisibility hides the star icon and eight more controls in the item view, leaving the
 * question content itself to the view.
 */
package com.xh.acldtch.module.work.v4.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.ViewIds
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.pribelio.widget.question.api.view.DetailBrowseQuestionView
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.view.AbstractQuestionView

/**
 * 查看作业详情Holder
 */
class WorkDetailsBrowseHolder(parent: ViewGroup) : BaseWorkQuestionHolder<AbstractQuestionView>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_work_detail_browse_question, parent, false)
) {

    override fun bindData(
        view: AbstractQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        // The cast throws ClassCastException when the view is not a DetailBrowseQuestionView.
        this.bindData(
            view as DetailBrowseQuestionView,
            workId,
            studentWorkId,
            data,
            callback
        )
    }

    protected fun bindData(
        questionView: DetailBrowseQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        questionView.bindData(
            workId,
            studentWorkId,
            data?.info,
            data?.initData,
            callback
        )
    }

    override fun bindViewVisibility(ivStar: View?) {
        ivStar?.visibility = View.GONE

        // Each lookup runs on every call and expects the inflated layout to contain all eight ids;
        // a missing id gives null, and setting visibility on it then throws.
        itemView.findViewById<ImageView>(ViewIds.iv_video).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.iv_record).visibility = View.GONE
        itemView.findViewById<TextView>(ViewIds.tv_explain).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.iv_enlarge).visibility = View.GONE
        itemView.findViewById<TextView>(ViewIds.tv_topic_state).visibility = View.GONE
        itemView.findViewById<TextView>(ViewIds.tv_relative_rate).visibility = View.GONE
        itemView.findViewById<TextView>(ViewIds.tv_materials).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.iv_menu).visibility = View.GONE
    }

}
