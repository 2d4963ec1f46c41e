/*
 * Feeds a RecyclerView with exam report rows followed by exactly one footer row. setWorkStatistics
 * replaces the shown list and a saved copy of the input, numbers the items from 1, stamps them
 * with the current sort state, and reports whether any row qualifies for statistics. getItemCount
 * is always the data size plus one, and the last position is the footer, whose text depends on the
 * report type. correctState should be set before holders are created and before setWorkStatistics,
 * because both read it at that moment.
 */
package com.xh.acldtch.module.work.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.ExamReportType
import com.xh.acldtch.module.work.holder.WorkExamReportViewHolder

/**
 * desc   :考试报告列表
 */
class WorkExamReportAdapter(
        private val context: Context, private val examReportType: ExamReportType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type values: 0 for data rows and 1 for the footer.
     */
    private var TYPE_NORMAL = 0
    private val TYPE_FOOTER = 1
    /**
     * dataLists is what gets displayed; mOrgWorkStatistics keeps the input as it was last given to
     * setWorkStatistics.
     */
    private val dataLists: MutableList<WorkExamMembersBean> = ArrayList()
    private var mOrgWorkStatistics: MutableList<WorkExamMembersBean> = ArrayList()

    /**
     * This value is copied onto each item in setWorkStatistics, so changing it later does not
     * affect items that were already set.
     */
    var studentNumberSortState = 1
    var correctState: ExamCorrectState = ExamCorrectState.UNFINISHED
        set(correctState) {
            field = correctState
        }

    var workTotalScore: Int = 100

    val list: List<WorkExamMembersBean>
        get() = dataLists


    /**
     * Returns a new list, so a caller can reorder it without disturbing the saved copy; the item
     * objects themselves are shared.
     */
    fun getOrgWorkStatistics(): MutableList<WorkExamMembersBean> {
        val data: MutableList<WorkExamMembersBean> = ArrayList()
        data.addAll(mOrgWorkStatistics)
        return data
    }

    fun clear() {
        dataLists.clear()
        mOrgWorkStatistics.clear()
    }

    /**
     * Mutates the given items by setting number and studentNumberSortState on each. Returns true
     * only if correctState is CORRECTED and at least one item's rate is 0.8 or more. For null or
     * empty input it clears, notifies and returns false.
     */
    fun setWorkStatistics(data: List<WorkExamMembersBean>?): Boolean {
        var hasCorrectRateMoreThan80 = false
        clear()
        if (data == null || Utils.isListEmpty(data)) {
            notifyDataSetChanged()
            return hasCorrectRateMoreThan80
        }
        mOrgWorkStatistics.addAll(data)
        var i = 1
        for (item in data) {
            item.number = i
            item.studentNumberSortState = studentNumberSortState
            dataLists.add(item)
            i++
            if ((item.correctRate * 100) >= 80f && correctState == ExamCorrectState.CORRECTED) {
                hasCorrectRateMoreThan80 = true
            }
        }
        when {
            Utils.isListEmpty(dataLists) -> {
                return false
            }
            else -> notifyDataSetChanged()
        }
        return hasCorrectRateMoreThan80
    }

    fun getItem(position: Int): WorkExamMembersBean {
        return dataLists[position]
    }

    /**
     * The position just past the data is the footer; with 5 items, position 5 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == dataLists.size) {
            TYPE_FOOTER
        } else {
            TYPE_NORMAL
        }
    }

    override fun getItemCount(): Int {
        return dataLists.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_NORMAL) {
            val root = LayoutInflater.from(context).inflate(R.layout.item_work_exam_report_view, parent, false)
            // correctState is passed in at creation, so a holder keeps the state that applied when
            // it was created.
            holder = WorkExamReportViewHolder(root, examReportType, correctState)
        } else if (viewType == TYPE_FOOTER) {
            val rootFooter = LayoutInflater.from(context).inflate(R.layout.item_exam_pk_footer, parent, false)
            holder = WorkExamFooterHolder(rootFooter)
        } else {
            // Any view type other than the two defined above raises an exception.
            throw Exception("不合法的holder类型")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkExamReportViewHolder) {
            holder.setData(position, getItem(position), workTotalScore)
        } else if (holder is WorkExamFooterHolder) {
            holder.setData()
        }
    }

    /**
     * Declared as an inner class so it can read the adapter's context and examReportType.
     */
    inner class WorkExamFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var redoInfo: String = ""

        init {
            // Fills the redo_info format with the class-name string for class and school reports,
            // and with the school string for the total report.
            redoInfo = when (examReportType) {
                ExamReportType.EXAM_REPORT_CLASS, ExamReportType.EXAM_REPORT_SCHOOL -> {
                    String.format(context.resources.getString(R.string.redo_info), context.resources.getString(R.string.class_name))
                }
                ExamReportType.EXAM_REPORT_TOTAL -> {
                    String.format(context.resources.getString(R.string.redo_info), context.resources.getString(R.string.school))
                }
            }
        }


        fun setData() {
            val mLookMore = itemView.findViewById<TextView>(R.id.tv_lookMore)
            // The look-more link is always hidden in this footer.
            mLookMore.visibility = View.GONE
            val mRedoInfo = itemView.findViewById<TextView>(R.id.tv_RedoInfo)
            mRedoInfo.text = redoInfo
        }
    }
}
