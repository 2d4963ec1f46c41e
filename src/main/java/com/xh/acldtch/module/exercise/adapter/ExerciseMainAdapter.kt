/*
 * Binds each ExamPackagesBean row with a Glide-loaded cover, the name, a type tag, the paper and
 * question counts and the version with grade, and passes row taps to callBack.onItem. When
 * isHolidayWork is set the type tag is hidden. Otherwise it reads 作业本 or 考试卷, with a matching
 * color and background.
 */
package com.xh.acldtch.module.exercise.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.base.adapter.BaseListClickLoadMoreAdapter
import com.xh.acldtch.R
import com.xh.acldtch.module.exercise.bean.ExamPackagesBean
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible

/**
 * 题库试卷列表主页适配器
 */
class ExerciseMainAdapter : BaseListClickLoadMoreAdapter<ExamPackagesBean>(R.layout.item_rcv_exercise_main) {

    var callBack: CallBack? = null

    //是否寒、暑假作业
    var isHolidayWork = false


    override fun convert(helper: BaseViewHolder, item: ExamPackagesBean) {
        handleCover(helper, item)
        helper.setText(R.id.title, item.showName)
        handleType(helper, item)
        helper.setText(R.id.tv_paper_count, "试卷：${item.totalExams}套")
        helper.setText(R.id.tv_question_count, "题目：${item.totalQuestions}道")
        helper.setText(R.id.version, "${item.bookVersionName}·${item.gradeName}")
        // callBack is nullable, so taps do nothing until a listener is assigned.
        helper.itemView.shakeClickNoMsg {
            callBack?.onItem(item)
        }
    }

    //处理封面图
    private fun handleCover(helper: BaseViewHolder, item: ExamPackagesBean) {
        // runCatching swallows any exception thrown while starting the load, and the placeholder
        // stays until the cover arrives.
        runCatching {
            Glide.with(helper.itemView.context)
                .load(item.packageCoverUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_book_cover_default)
                .into(helper.getView<ImageView>(R.id.iv_pic))
        }
    }

    //处理类型
    private fun handleType(helper: BaseViewHolder, item: ExamPackagesBean) {
        val tvType = helper.getView<TextView>(R.id.type)
        //寒、暑假作业隐藏类型标签
        if (isHolidayWork) {
            tvType.gone()
            return
        }

        // The tag is made visible on every other bind because a recycled view may still be gone
        // from an earlier holiday bind.
        tvType.visible()
        val context = tvType.context
        //作业本
        if (item.isWorkBook) {
            tvType.text = "作业本"
            tvType.setTextColor(ContextCompat.getColor(context, R.color.color_14C49B))
            tvType.setBackgroundResource(R.drawable.bg_exercise_paper_type_work)
            return
        }
        //考试卷
        tvType.text = "考试卷"
        tvType.setTextColor(ContextCompat.getColor(context, R.color.color_249CF2))
        tvType.setBackgroundResource(R.drawable.bg_exercise_paper_type_paper)
    }

    interface CallBack {
        fun onItem(item: ExamPackagesBean)
    }

}
