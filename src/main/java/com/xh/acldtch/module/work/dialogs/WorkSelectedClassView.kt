/*
 * Draws a vertical list with one inflated row per WorkInfoClassBean, and pairs each row with a
 * HolderView that keeps its position and bean. initClassItemView rebuilds every row from scratch.
 * It marks a bean checked when its classId equals selectedClassId, picks each row's background by
 * position and hides the divider on the last row. Tapping a row's name checks that bean and
 * unchecks all others, recolors every row, then reports the bean through onSelectedClassCallback.
 * The isChecked changes are written into the bean objects the caller passed in.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.module.work.bean.WorkInfoClassBean

/**
 * 选择一个班级
 */
class WorkSelectedClassView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    var classDataList: List<WorkInfoClassBean>? = null
        private set
    /**
     * Holds one entry per row, in display order. Click handling walks it to recolor every row.
     */
    private val holderViewList: MutableList<HolderView> = ArrayList()
    var onSelectedClassCallback: OnSelectedClassCallback? = null

    interface OnSelectedClassCallback {
        fun onSelectedClass(group: WorkInfoClassBean)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        AppMethodBeat.i(9837);
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        AppMethodBeat.o(9837);
    }

    fun initClassItemView(
        selectedClassId: Long, classDataList: List<WorkInfoClassBean>?
    ) {
        AppMethodBeat.i(9848);
        this.classDataList = classDataList
        // Old rows and holders are cleared first, so calling this again replaces the list instead
        // of appending to it.
        removeAllViews()
        holderViewList.clear()
        if (classDataList == null || Utils.isListEmpty(classDataList)) {
            AppMethodBeat.o(9848);
            return
        }
        val totalNum = classDataList.size
        var index = 0
        for (groupBean in classDataList) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.view_work_selected_class, this, false)
            // Every bean's isChecked is overwritten here. A bean with a matching classId is
            // checked, and all others are unchecked.
            groupBean.isChecked = selectedClassId == groupBean.classId
            val holderView = HolderView(index, itemView, groupBean)
            holderView.setValue()
            holderView.showBottomLine(totalNum)
            holderViewList.add(holderView)
            addView(itemView)
            // With three rows, row 0 gets the top drawable, row 1 gets pop_click_back and row 2
            // gets the bottom drawable. A lone row gets pop_click_back.
            if (totalNum > 1) {
                if (index == 0) {
                    itemView.background = context.resources.getDrawable(
                        R.drawable.pop_back_click_top
                    )
                } else if (index == totalNum - 1) {
                    itemView.background = context.resources.getDrawable(
                        R.drawable.pop_back_click_bottom
                    )
                } else {
                    itemView.setBackgroundResource(R.drawable.pop_click_back)
                }
            } else {
                itemView.setBackgroundResource(R.drawable.pop_click_back)
            }
            index++
        }
        AppMethodBeat.o(9848);
    }

    private inner class HolderView(
        private val position: Int,
        view: View,
        private val group: WorkInfoClassBean
    ) : OnClickListener {
        private val tvClassName: TextView
        private val viewLine: View

        init {
            AppMethodBeat.i(9859);
            tvClassName = view.findViewById(R.id.tvClassName)
            viewLine = view.findViewById(R.id.viewLine)
            // Only the name text view listens for taps, so taps elsewhere in the row do nothing.
            tvClassName.setOnClickListener(this)
            AppMethodBeat.o(9859);
        }

        fun setValue() {
            AppMethodBeat.i(9861);
            tvClassName.text = group.className
            if (group.isChecked) {
                tvClassName.setTextColor(
                    ContextCompat.getColor(context, R.color.light_green)
                )
            } else {
                tvClassName.setTextColor(
                    ContextCompat.getColor(context, R.color.black_dark)
                )
            }
            AppMethodBeat.o(9861);
        }

        /**
         * Hides the divider only on the last row. With totalNum 3, the row at position 2 is GONE
         * and rows 0 and 1 are VISIBLE.
         */
        fun showBottomLine(totalNum: Int) {
            AppMethodBeat.i(9862);
            if (position == totalNum - 1) {
                viewLine.visibility = GONE
            } else {
                viewLine.visibility = VISIBLE
            }
            AppMethodBeat.o(9862);
        }

        /**
         * Rows are matched by position, not by classId, so exactly one row ends up checked even if
         * two beans share a classId.
         */
        private fun onClickClassItem() {
            AppMethodBeat.i(9864);
            for (holderView in holderViewList) {
                if (holderView.position == position) {
                    holderView.group.isChecked = true
                    holderView.tvClassName.setTextColor(
                        ContextCompat.getColor(context, R.color.light_green)
                    )
                } else {
                    holderView.group.isChecked = false
                    holderView.tvClassName.setTextColor(
                        ContextCompat.getColor(context, R.color.black_dark)
                    )
                }
            }
            AppMethodBeat.o(9864);
        }

        /**
         * Recoloring happens before the callback. The outer popup's listener dismisses the popup
         * only after the row already shows as selected.
         */
        override fun onClick(v: View?) {
            AppMethodBeat.i(9866);
            when (v?.id) {
                R.id.tvClassName -> {
                    onClickClassItem()
                    onSelectedClassCallback?.onSelectedClass(
                        group
                    )
                }
            }
            AppMethodBeat.o(9866);
        }
    }
}
