/*
 * Binds each Exercise row with its title, its question count, a one-line list of assigned classes
 * and a submit button, and reports taps through callback. The submit button is selected only when
 * every class is assigned. Tapping it in that state shows a toast instead of calling assign, while
 * a tap on the row itself calls back.
 */
package com.xh.acldtch.module.exercise.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.base.adapter.BaseListClickLoadMoreAdapter
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.http.res.Exercise
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.widget.moretext.SingleLineOrShowAllTextView
import com.pribelio.component.base.wrapper.gone

class ExerciseAdapter(
    val max: Int,
    val id: Int,
) : BaseListClickLoadMoreAdapter<Exercise>(id) {

    interface ICallBack {
        fun back(position: Int, data: Exercise)

        fun assign(position: Int, data: Exercise)
    }

    //是否寒、暑假作业
    var isHolidayWork = false

    var callback: ICallBack? = null
    /**
     * Holds the ids of rows whose class-text listener last reported false, so that state survives
     * view recycling.
     */
    private val list = mutableListOf<String>()

    override fun convert(helper: BaseViewHolder, item: Exercise) {
        helper.apply {
            setText(R.id.title, item.name)
            setText(R.id.number, "${item.totalQuestions}题")
            getView<SingleLineOrShowAllTextView>(R.id.classes).apply {

                // For holiday work the class line is hidden, but its width, text and listener are
                // still set below.
                if (isHolidayWork) {
                    gone()
                }

                setWidth(XHScreenUtil.getScreenWidth() - context.resources.getDimensionPixelOffset(R.dimen.dp_184))
                val content = "已布置：${getClassText(item.classes)}"
                // The third argument is true only when the item's id is absent from list, and the
                // listener below keeps list in step with what the view reports.
                setCharSequence(content, content, -1 == list.indexOf(item.id))
                setListener {
                    if (it) {
                        list.remove(item.id)
                    } else {
                        list.add(item.id)
                    }
                }
            }
            getView<FontAdjustTextView>(com.xh.acldlib.R.id.submit).let {
                it.isSelected = isSelect(item.classes)
                it.setOnClickListener { _ ->
                    if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener
                    if (it.isSelected) {
                        ToastHelper.showShort("所有班级均已布置")
                    } else {
                        callback?.assign(layoutPosition, item)
                    }
                }
            }
            itemView.setOnClickListener { _ ->
                if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener
                callback?.back(layoutPosition, item)
            }
        }
    }

    /**
     * Joins the groupName of assigned classes with 、, so A assigned, B not and C assigned gives
     * A、C. Null or empty input gives an empty string.
     */
    private fun getClassText(assignedClasses: List<WorkBookClassBean>?): String {
        var content = ""
        if (assignedClasses.isNullOrEmpty()) return content
        assignedClasses.forEach {
            if (it.assigned) {
                if (content.isBlank()) {
                    content += it.groupName
                } else {
                    content += "、${it.groupName}"
                }
            }
        }
        return content
    }

    /**
     * Returns true only when the list is non-empty and every class is assigned. Null or empty
     * input gives false, so a submit tap still reaches assign.
     */
    private fun isSelect(assignedClasses: List<WorkBookClassBean>?): Boolean {
        if (assignedClasses.isNullOrEmpty()) return false
        assignedClasses.forEach {
            if (!it.assigned) {
                return false
            }
        }
        return true
    }


}
