/*
 * Binds one question's answer statistic into a cell: the question number, an optional star, and a
 * percent label, with a background colour chosen from the error rate. setValue runs on each bind
 * with the position and the item. It stores the position and rewires the click on flAnswerStatus
 * to report that position and view to the shared listener. The number's background drawable is
 * mutated before it is recoloured, so the colour change stays with this cell instead of reaching
 * other views that share the drawable.
 */
package com.xh.acldtch.module.examination.adapter.holder

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.module.examination.bean.ExamAnswerStatistic
import com.xh.acldtch.module.work.common.AnswerStatusEnum

class ExamAnswerHolder(view: View, private val onItemClickListener: OnListItemClickListener) : BaseRecyclerViewHolder(view) {

    private val flAnswerStatus = itemView.findViewById<FrameLayout>(R.id.flAnswerStatus)
    private val tvQuestionNumber: TextView = itemView.findViewById(R.id.tvQuestionNumber)
    private var ivQuestionNumberStar: ImageView = itemView.findViewById(R.id.ivQuestionNumberStar)
    private var tvQuestionPercent: TextView = itemView.findViewById(R.id.tvQuestionPercent)

    /**
     * Starts at -1 and holds the last bound position. Each bind writes it, but this class never
     * reads it.
     */
    private var mPosition = -1

    /**
     * Each bind sets the listener again because views are recycled; a null item clears it.
     */
    fun setValue(position: Int, examAnswerStatistic: ExamAnswerStatistic?) {
        mPosition = position
        if(examAnswerStatistic == null) {
            tvQuestionNumber.text = ""
            tvQuestionPercent.text = ""
            ivQuestionNumberStar.visibility = View.GONE
            flAnswerStatus.setOnClickListener(null)

            return
        }

        flAnswerStatus.setOnClickListener {
            onItemClickListener.onClickItem(position, flAnswerStatus)
        }

        tvQuestionNumber.text = "${examAnswerStatistic.topicNo}"
        ivQuestionNumberStar.visibility = if(examAnswerStatistic.isStar == true){View.VISIBLE}else{View.GONE}

        (tvQuestionNumber.background.mutate() as GradientDrawable).apply {
            val errorRate = examAnswerStatistic.errorRate
            // A negative error rate hides the percent label and greys the number, and correction
            // status is not checked.
            if(errorRate < 0) {
                tvQuestionPercent.visibility = View.GONE
                this.setColor(ContextCompat.getColor(itemView.context, R.color.qt_color_c6c6c6))
            } else if(examAnswerStatistic.isTopicCorrected == false){// 未批改
                this.setColor(ContextCompat.getColor(itemView.context, R.color.qt_color_c6c6c6))
                tvQuestionPercent.visibility = View.VISIBLE
                tvQuestionPercent.text = "未批"
            } else {
                // Rounds the rate to a whole percent, half up: 0.456 gives floor(45.6 + 0.5) = 46,
                // shown as "46%".
                var percentNumber = Math.floor(errorRate*100 + 0.5).toInt()

                // The bands are checked in order against the AnswerStatusEnum thresholds: a value
                // at or below the low threshold is light green, below the mid threshold is light
                // orange, and anything else is orange.
                when {
                    percentNumber <= AnswerStatusEnum.BELOW_LOW_PERCENT.value -> this.setColor(ContextCompat.getColor(itemView.context, R.color.light_green))
                    percentNumber < AnswerStatusEnum.BELOW_MID_PERCENT.value -> this.setColor(ContextCompat.getColor(itemView.context, R.color.light_orange))
                    else -> this.setColor(ContextCompat.getColor(itemView.context, R.color.color_orange))
                }

                tvQuestionPercent.visibility = View.VISIBLE
                tvQuestionPercent.text = "$percentNumber%"
            }
        }
    }
}
