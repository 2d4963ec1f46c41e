/*
 * Fills a statistics row for a judgment question: one icon per option showing right, wrong or
 * blank, then a count and a flowing list of student names. setData clears both containers first,
 * so a reused holder shows only the latest item. The icons and name labels are built in code by
 * the two factory methods. These methods draw on the context's resources and on the margin layout
 * params set up in init.
 */
package com.xh.acldtch.module.answersheet.holder

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.sheet.bean.JudgeType
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.pribelio.component.base.widget.flowlayout.FlowLayout

class JudgeQuestionHolder(v: View) : BaseViewHolder(v) {
    val v: View = v
    var optionContentLayout: LinearLayout? = null
    var stuNameLayout: FlowLayout? = null
    var totalText: TextView? = null


    /**
     * getDimension returns pixels; toInt drops the fraction before the value is used as the margin
     * on every side.
     */
    val dp_five: Int = v.context.resources.getDimension(R.dimen.dp_5).toInt()
    /**
     * Every option icon created shares this one params object, so its margins apply to all of
     * them.
     */
    var optionLayoutParams: LinearLayout.LayoutParams? =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    init {
        optionContentLayout = v.findViewById(R.id.optionContentLayout)
        stuNameLayout = this.v.findViewById(R.id.stuNameLayout)
        totalText = this.v.findViewById(R.id.totalText)
        optionLayoutParams?.setMargins(dp_five, dp_five, dp_five, dp_five)
    }

    fun setData(item: StudentOptionBean?) {
        optionContentLayout?.removeAllViews()
        stuNameLayout?.removeAllViews()

        item?.options?.forEach { judgeType ->
            val imageView = getImageView()
            // Any value other than the right or wrong constant gets the blank icon.
            if (judgeType == JudgeType.RIGHT.value) {
                imageView.setImageResource(R.mipmap.ic_tan_tj_dui)
            } else if (judgeType == JudgeType.WRONG.value) {
                imageView.setImageResource(R.mipmap.ic_tan_tj_cuo)
            } else {
                imageView.setImageResource(R.mipmap.ic_tan_tj_kong)
            }
            optionContentLayout?.addView(imageView)
        }

        val stuList = item?.stuScanTopicsList
        // For example, three students give "3人:".
        totalText?.text = stuList?.size.toString()+"人:"
        if (!Utils.isListEmpty(stuList)) {
            stuList?.forEachIndexed { index, stuScanTopics ->
                val textView = getTextView()

                // Every name except the last gets a trailing comma, so names A, B and C show as
                // "A,", "B," and "C".
                if (index == stuList.size - 1) {
                    textView.text = stuScanTopics.studentName
                } else {
                    textView.text = stuScanTopics.studentName + ","
                }
                stuNameLayout?.addView(textView)
            }
        }
    }

    private fun getImageView(): ImageView {
        val view = ImageView(v.context)
        view.setLayoutParams(optionLayoutParams)
        return view
    }

    private fun getTextView(): TextView {
        val view = TextView(v.context)
        // The size is set in pixels because getDimension has already converted the sp resource.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.context.resources.getDimension(R.dimen.sp_18))
        view.setTextColor(v.context.resources.getColor(R.color.color_666666))
        view.setGravity(Gravity.CENTER_VERTICAL)
        return view
    }
}
