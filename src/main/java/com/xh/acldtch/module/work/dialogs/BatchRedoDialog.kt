/*
 * Shows a list of students' work results in which the teacher ticks students and confirms a batch
 * redo, handing the chosen user ids to a listener. Callers build it with newInstance, then call
 * setStatisticsData and setBatchRedoListener before it is shown, because convertView builds the
 * adapter from whatever list is held at that moment. Ticks are kept in step in two places: the
 * isCheck flag on each shared StudentWorkStatistic, which the adapter draws, and
 * selectWorkStatisticsList, which drives the confirm label, the all-select state and the ids sent
 * out. onDismiss clears both and drops the list.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.bean.StudentWorkStatistic
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.XHScreenUtil

class BatchRedoDialog : BaseDialog() {
    private var redoRecycler: RecyclerView? = null
    private var workStatistics: List<StudentWorkStatistic>? = null
    private var batchRedoListener: IOnBatchRedoListener? = null
    /**
     * Holds the same objects as workStatistics, in the order they were ticked. An item is added
     * only when its isCheck turns true and removed when it turns false, so single taps never add
     * duplicates.
     */
    private var selectWorkStatisticsList: MutableList<StudentWorkStatistic> = mutableListOf()
    private var tvAllSelect: TextView? = null
    private var tvSureText: TextView? = null
    private var isExam: Boolean = false

    fun setExam(exam: Boolean): BatchRedoDialog {
        isExam = exam
        return this
    }

    companion object {
        fun newInstance(): BatchRedoDialog {
            AppMethodBeat.i(9581)
            val fragment = BatchRedoDialog()
            // The height is 60% of the screen, so a 2000 px tall screen gives a 1200 px dialog.
            val height = (XHScreenUtil.getScreenHeight() * 0.6f).toInt()
            fragment.setWidth(Constants.TANCHUANG_WIDTH)
            fragment.setHeight(height)
            AppMethodBeat.o(9581)
            return fragment
        }
    }

    fun setBatchRedoListener(listener: IOnBatchRedoListener): BatchRedoDialog {
        AppMethodBeat.i(9590)
        this.batchRedoListener = listener
        AppMethodBeat.o(9590)
        return this
    }

    /**
     * Must be called before the view is built. The objects stay shared with the caller, so their
     * isCheck flags are changed in place.
     */
    fun setStatisticsData(workStatistics: List<StudentWorkStatistic>): BatchRedoDialog {
        AppMethodBeat.i(9591)
        this.workStatistics = workStatistics
        AppMethodBeat.o(9591)
        return this
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_batch_redo
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        AppMethodBeat.i(9596)
        tvAllSelect = holder?.getView(R.id.tv_allSelect)
        redoRecycler = holder?.getView(R.id.list_redoRecyclerView)
        tvSureText = holder?.getView(R.id.dialog_sure)
        redoRecycler?.setHasFixedSize(true)
        // The adapter copies the list into a new mutable list but keeps the same item objects.
        // Setting isCheck through workStatistics therefore shows up in the adapter, and a click
        // position indexes both lists alike.
        val redoStatisticAdapter = BatchRedoAdapter(R.layout.item_batch_redo_dialog, workStatistics)
        redoRecycler?.adapter = redoStatisticAdapter
        redoStatisticAdapter.notifyDataSetChanged()

        redoStatisticAdapter.setOnItemClickListener { adapter, view, position ->
            AppMethodBeat.i(9620)
            if (workStatistics != null) {
                // Toggles the tapped row, then refreshes the count label and the all-select state
                // before redrawing only that row.
                val statistic = workStatistics!![position]
                statistic.isCheck = !statistic.isCheck
                if (statistic.isCheck) {
                    selectWorkStatisticsList.add(statistic)
                } else {
                    selectWorkStatisticsList.remove(statistic)
                }
                updateSelectNum()
                checkAllSelect()
                adapter.notifyItemChanged(position)
            }
            AppMethodBeat.o(9620)
        }

        holder?.getView<TextView>(com.tom.player.R.id.dialog_cancel)?.setOnClickListener {
            AppMethodBeat.i(9621)
            dismiss()
            AppMethodBeat.o(9621)
        }

        tvSureText?.setOnClickListener {
            AppMethodBeat.i(9624)
            // With nothing ticked, a toast is shown and the dialog stays open.
            if (selectWorkStatisticsList.isEmpty()) {
                ToastHelper.showShort(resources.getString(R.string.please_select_redo_stu))
                AppMethodBeat.o(9624)
                return@setOnClickListener
            }
            // Ids follow tick order, not list order.
            val userIds: MutableList<Long> = mutableListOf()
            for (statistic in selectWorkStatisticsList) {
                userIds.add(statistic.userId)
            }
            // The dialog closes after the listener call, whether or not a listener was set.
            batchRedoListener?.onBatchRedo(userIds)
            dismiss()
            AppMethodBeat.o(9624)
        }

        tvAllSelect?.setOnClickListener {
            AppMethodBeat.i(9625)
            // The all-select state is read from the view's selected flag, so each tap flips
            // between ticking and clearing every row.
            val isSelect = !(tvAllSelect?.isSelected ?: false)
            selectAll(isSelect)
            AppMethodBeat.o(9625)
        }
        AppMethodBeat.o(9596)
    }

    /**
     * Rebuilds the selection from scratch in both directions, so earlier single ticks cannot leave
     * duplicates or leftovers.
     */
    private fun selectAll(select: Boolean) {
        AppMethodBeat.i(9597)

        if (selectWorkStatisticsList == null) {
            selectWorkStatisticsList = ArrayList()
        }
        if (select) {
            selectWorkStatisticsList.clear()
            if (workStatistics != null) {
                for (statistic in workStatistics!!) {
                    statistic.isCheck = true
                    selectWorkStatisticsList.add(statistic)
                }
            }
        } else {
            selectWorkStatisticsList.clear()
            if (workStatistics != null) {
                for (statistic in workStatistics!!) {
                    statistic.isCheck = false
                }
            }
        }

        // A full redraw is needed because every row's check icon may have changed.
        redoRecycler?.adapter?.notifyDataSetChanged()
        updateAllSelect(select)
        updateSelectNum()
        AppMethodBeat.o(9597)
    }

    private fun updateSelectNum() {
        AppMethodBeat.i(9599)
        val selectNum = selectWorkStatisticsList.size
        var sureStr: CharSequence = resources.getText(R.string.ok)
        tvSureText?.run {
            // The count is appended only when nonzero: three ticked shows the ok text followed by
            // "(3)", and none shows the plain text.
            sureStr = if (selectNum != 0) "$sureStr($selectNum)" else sureStr
            text = sureStr
        }
        AppMethodBeat.o(9599)
    }

    private fun checkAllSelect() {
        AppMethodBeat.i(9602)
        workStatistics?.let {
            // The all-select state is shown when every row is ticked; with 5 students and 5 ticked
            // it turns on, and with 4 ticked it turns off.
            updateAllSelect(selectWorkStatisticsList.size == it.size)
        }
        AppMethodBeat.o(9602)
    }

    private fun updateAllSelect(select: Boolean) {
        AppMethodBeat.i(9605)
        tvAllSelect?.isSelected = select
        AppMethodBeat.o(9605)
    }

    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(9612)
        super.onDismiss(dialog)
        // The isCheck flags live on objects the caller still owns, so they are reset here to keep
        // ticks from carrying over to the next time the dialog opens.
        selectWorkStatisticsList.clear()
        if (workStatistics != null) {
            for (statistic in workStatistics!!) {
                statistic.isCheck = false
            }
        }
        // After dismissal the data must be set again before the dialog is reused.
        workStatistics = null
        AppMethodBeat.o(9612)
    }

    inner class BatchRedoAdapter(layoutResId: Int, data: List<StudentWorkStatistic>?) : BaseQuickAdapter<StudentWorkStatistic, BaseViewHolder>(layoutResId, data?.toMutableList()) {

        private val two: Int = 2

        override fun convert(helper: BaseViewHolder, item: StudentWorkStatistic) {
            AppMethodBeat.i(9593)
            // Numbers are 1-based: position 0 shows "1" and gets a white background, position 1
            // shows "2" and gets a gray one.
            val index = helper.position + 1
            helper.getView<TextView>(R.id.tvNumber)?.run {
                text = index.toString()
            }
            helper.getView<TextView>(R.id.tvStuName)?.run {
                text = item.userName.toString()
            }
            // Alternate row background colors
            if (index % two != 0) {
                helper.getView<View>(R.id.selectStuItemView).setBackgroundColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.white))
            } else {
                helper.getView<View>(R.id.selectStuItemView).setBackgroundColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.gray_f9))
            }
            if (item.isCheck) {
                helper.getView<ImageView>(R.id.iv_isCheckStudent).setImageResource(R.drawable.ic_xuanze_pre)
            } else {
                helper.getView<ImageView>(R.id.iv_isCheckStudent).setImageResource(R.drawable.ic_xuanze_nor)
            }

            val view = helper.getView<TextView>(R.id.tvScore)
            // An absent exam that is not being redone takes priority over the schedule checks.
            if (item.isExamAbsent && !item.isRedo) {
                view.setText(this@BatchRedoDialog.resources.getText(R.string.unsubmit_exam))
                view?.setTextColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_fb6241))
            } else if (item.schedule <= 4) {
                if (item.schedule == 4) {
                    view.setTextColor(Color.parseColor("#7D7D7D"))
                    view.text = this@BatchRedoDialog.resources.getString(R.string.un_correct)
                } else if (item.isRedo) {
                    view?.setTextColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_fb6241))
                    view.setText(this@BatchRedoDialog.resources.getText(R.string.redoing))
                } else {
                    view.setTextColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_3A3A3A))
                    view.text = this@BatchRedoDialog.resources.getString(R.string.unsubmit)
                }

            } else {
                view.text = CommonUtil.formatScore(item.score, false, item.workId)
                view?.setTextColor(ContextCompat.getColor(XhTchApplication.getXhApplication(), R.color.color_3A3A3A))
            }
            AppMethodBeat.o(9593)
        }
    }

    interface IOnBatchRedoListener {
        fun onBatchRedo(batchRedoList: List<Long>)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(9631)
        super.onDestroyView()
        AppMethodBeat.o(9631)
    }
}
