/*
 * Binds one answer-status cell: the question number, a star when the bean is starred, and a
 * percent label, with the number's background tinted from the error rate. The click listener is
 * attached once in init. It reports mPosition, which only setValue updates, so a tap before the
 * first bind sends -1.
 */
package com.xh.acldtch.module.work.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.module.work.bean.AnswerStatusBean
import com.xh.acldtch.module.work.common.AnswerStatusEnum

/**
 * 答题状态viewHolder
 */
class AnswerStatusListViewHolder(
    view: View,
    private val onItemClickListener: OnListItemClickListener
) :
    BaseRecyclerViewHolder(view) {

    private val flAnswerStatus: FrameLayout = itemView.findViewById(R.id.flAnswerStatus)
    private val tvQuestionNumber: TextView = itemView.findViewById(R.id.tvQuestionNumber)
    private val ivQuestionNumberStar: ImageView = itemView.findViewById(R.id.ivQuestionNumberStar)
    private val tvQuestionPercent: TextView = itemView.findViewById(R.id.tvQuestionPercent)

    /**
     * This is reassigned on every bind because the init click handler reads it at tap time, so a
     * recycled holder reports the row it currently shows.
     */
    private var mPosition = -1

    init {
        flAnswerStatus.setOnClickListener { v ->
            onItemClickListener.onClickItem(
                mPosition,
                v
            )
        }
    }

    /**
     * 设置题号，题号方框颜色，独错率，是否收藏
     */
    fun setValue(position: Int, answerStatusBean: AnswerStatusBean?) {
        mPosition = position
        // A null bean returns early, before the percent visibility and the background color are
        // touched, so those keep whatever the previous bind left.
        if (answerStatusBean == null) {
            tvQuestionNumber.text = ""
            tvQuestionPercent.text = ""
            ivQuestionNumberStar.visibility = View.GONE
            return
        }

        tvQuestionNumber.text = answerStatusBean.topicNo.toString()
        ivQuestionNumberStar.visibility = if (answerStatusBean.isStar) View.VISIBLE else View.GONE

        // 修改题号背景颜色
        val topicNoDrawable = tvQuestionNumber.background.mutate() as GradientDrawable
        // 独错率
        val errorRate = answerStatusBean.errorRate
        // The background was mutated just above, so setColor tints only this cell and not a
        // drawable shared with other items. A negative rate means there is no rate, and it is
        // checked before the corrected flag, so an uncorrected question with a negative rate gets
        // no label at all.
        if (errorRate < 0) {
            // 无独错率时不显示百分比
            tvQuestionPercent.visibility = View.GONE
            topicNoDrawable.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.qt_color_c6c6c6
                )
            )
        } else if (!answerStatusBean.isTopicCorrected) {
            // A rate exists but the question is not corrected yet, so the cell stays grey and
            // shows "未批" instead of a number.
            topicNoDrawable.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.qt_color_c6c6c6
                )
            )
            tvQuestionPercent.visibility = View.VISIBLE
            tvQuestionPercent.text = "未批"
        } else {
            // errorRate is a fraction, and adding 0.5 before flooring rounds half up. For example,
            // 0.346 gives 34.6 + 0.5 = 35.1, which becomes 35, while 0.344 gives 34.9, which
            // becomes 34.
            val percent = Math.floor(errorRate * 100 + 0.5).toInt()

            // 按独错率百分比设置题号背景颜色：
            // 不超过BELOW_LOW_PERCENT用绿色，小于BELOW_MID_PERCENT用浅橙色，其余用橙色
            if (percent <= AnswerStatusEnum.BELOW_LOW_PERCENT.value) {
                // The bounds are inclusive for the low tier (percent equal to BELOW_LOW_PERCENT is
                // green) and exclusive for the middle tier (percent equal to BELOW_MID_PERCENT
                // falls to orange).
                topicNoDrawable.setColor(
                    ContextCompat.getColor(itemView.context, R.color.light_green)
                )
            } else if (percent < AnswerStatusEnum.BELOW_MID_PERCENT.value) {
                topicNoDrawable.setColor(
                    ContextCompat.getColor(itemView.context, R.color.light_orange)
                )
            } else {
                topicNoDrawable.setColor(
                    ContextCompat.getColor(itemView.context, R.color.color_orange)
                )
            }
            tvQuestionPercent.visibility = View.VISIBLE
            // The label shows the rounded integer, such as "35%".
            tvQuestionPercent.text = "$percent%"
        }
    }
}
