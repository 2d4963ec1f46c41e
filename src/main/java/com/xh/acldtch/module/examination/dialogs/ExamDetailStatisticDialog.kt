/*
 * Shows a dialog that summarises which students have or have not handed in (exam step 2), or have
 * not handed in or corrected (step 3), using the lists in submitReviseDialogInfo. Callers set
 * examStep, submitReviseDialogInfo, mHandInNum and onCallbackUrgeRemind before the view is built.
 * convertView binds the views and calls initData, which flattens the groups into header rows
 * followed by student rows. That list goes to ExamDetailAdapter in a five-column grid. When the
 * adapter reports a remind click through onCallbackRemind, a confirmation dialog is shown, and on
 * confirm the matching student list is passed to onCallbackUrgeRemind with its type.
 */
package com.xh.acldtch.module.examination.dialogs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.widget.MaxHeightRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.examination.adapter.ExamDetailAdapter
import com.xh.acldtch.module.examination.adapter.RemindItemDecoration
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * 统计 数据
 **/
class ExamDetailStatisticDialog : BaseDialog(), ExamDetailAdapter.IOnRemindListener {

    /**
     * Any value other than 2 or 3 builds no rows, so the dialog falls back to the "提示" tip view.
     */
    var examStep: Int = 2   //考试阶段 考试中（2）/报告（3）
    /**
     * Rebuilt from scratch on every initData call; it holds header rows and student rows in
     * display order.
     */
    var itemEntities: MutableList<ItemEntity>? = null
    lateinit var titleText: TextView      //标题
    lateinit var tips: TextView        //提示文本
    /**
     * Read by initData, and read again when a remind confirmation is clicked, so the list sent out
     * is the one held at click time.
     */
    var submitReviseDialogInfo: SubmitReviseDialogInfo? = null
    lateinit var statisticRecycler: MaxHeightRecyclerView
    /**
     * Used only as the denominator of the step-2 title, e.g. 4 handed in with this at 30 gives
     * "已交4/30".
     */
    var mHandInNum: Int = 0     //收卷 已交总人数
    /**
     * Receives the student list after the teacher confirms a reminder; if it is null, confirming
     * does nothing further.
     */
    var onCallbackUrgeRemind: IOnCallbackRemindListener? = null

    override fun intLayoutId(): Int {
        return R.layout.dialog_exam_detail_statistic
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        val bottomKnow = holder?.getView<TextView>(R.id.bottomKnow)
        // The views must be bound before initData runs, since initData writes titleText and
        // reading a lateinit before assignment would throw.
        titleText = holder?.getView<TextView>(R.id.statisticTitle)!!
        tips=holder.getView(R.id.tipText)
        statisticRecycler = holder.getView<MaxHeightRecyclerView>(R.id.statisticRecycler)
        bottomKnow?.setOnClickListener {
            dismiss()
        }
        initData()

        // Rows exist only if at least one group had students; otherwise the title becomes "提示" and
        // only the tip text is shown.
        if (!Utils.isListEmpty(itemEntities)) {
            tips.visibility=View.GONE
            titleText.visibility=View.VISIBLE
            statisticRecycler.visibility=View.VISIBLE
            // Five columns: each student cell takes one span and every header row takes all five,
            // e.g. 7 unsubmitted students give a header, a row of five and a row of two.
            val gridLayoutManager = GridLayoutManager(context, 5).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val anInt: Int =
                            if (itemEntities?.get(position)?.type == ItemEntity.Type.TYPE_EXAM_STU_CONTENT) 1 else 5
                        return anInt
                    }
                }
            }

            statisticRecycler.layoutManager = gridLayoutManager
            statisticRecycler.addItemDecoration(RemindItemDecoration())
            statisticRecycler.setHasFixedSize(true)

            // The flag tells the adapter whether it is in report (step 3) mode.
            val adapter =
                ExamDetailAdapter(examStep == 3, itemEntities, this)
            statisticRecycler.adapter = adapter
            adapter.notifyDataSetChanged()
        }else {
            titleText.text="提示"
            statisticRecycler.visibility=View.GONE
            tips.visibility=View.VISIBLE
        }
    }

    /**
     * A group is added only when it is non-empty, as one header row carrying its count and then
     * one content row per student. The order is unsubmitted then uncorrected for step 3, and
     * submitted then unsubmitted for step 2.
     */
    fun initData() {
        itemEntities = mutableListOf()
        when (examStep) {
            3 -> { //报告中
                // Builds the step-3 title: with 3 unsubmitted and 2 uncorrected students it
                // becomes "3人未交,2人未订", and with only uncorrected students the comma is left out.
                val stringSubmit= StringBuilder()
                val unHandInStu = this.submitReviseDialogInfo?.unHandInStu   //未交卷
                if (!Utils.isListEmpty(unHandInStu)) {
                    stringSubmit.append(unHandInStu?.size).append("人未交")
                    itemEntities?.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_EXAM_STU_NO_SUBMIT,
                            "未交" + unHandInStu?.size + "人"
                        )
                    )
                    if (unHandInStu != null) {
                        for (bean in unHandInStu) {
                            this.itemEntities?.add(
                                ItemEntity(
                                    ItemEntity.Type.TYPE_EXAM_STU_CONTENT,
                                    bean
                                )
                            )
                        }
                    }
                }
                val unEmendStu =this.submitReviseDialogInfo?.unEmendStu  //未订正
                if (!Utils.isListEmpty(unEmendStu)) {
                    // A comma is added only when the unsubmitted part has already written
                    // something.
                    if(!stringSubmit.isBlank()){
                        stringSubmit.append(',').append(unEmendStu?.size).append("人未订")
                    }else{
                        stringSubmit.append(unEmendStu?.size).append("人未订")
                    }

                    itemEntities?.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_EXAM_STU_NO_REVISED,
                            "未订" + unEmendStu?.size + "人"
                        )
                    )
                    if (unEmendStu != null) {
                        for (bean in unEmendStu) {
                            this.itemEntities?.add(
                                ItemEntity(
                                    ItemEntity.Type.TYPE_EXAM_STU_CONTENT,
                                    bean
                                )
                            )
                        }
                    }
                }
                // If both lists are empty nothing was appended, and convertView then replaces the
                // title with "提示".
                titleText.text = stringSubmit.toString()
            }
            2 -> { //考试中 -》收卷
                val haveHandInStu =
                    this.submitReviseDialogInfo?.handInStu //已交卷
                val unHandInStu = this.submitReviseDialogInfo?.unHandInStu   //未交卷

                // Set even when there are no rows, but in that case convertView overwrites it with
                // "提示".
                titleText.text =
                    "已交" + (haveHandInStu?.size ?: 0) + "/" + mHandInNum
                if (!Utils.isListEmpty(haveHandInStu)) {
                    this.itemEntities?.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_EXAM_STU_HAVE_SUBMITED,
                            "已交" + haveHandInStu?.size + "人"
                        )
                    )
                    if (haveHandInStu != null) {
                        for (bean in haveHandInStu) {
                            this.itemEntities?.add(
                                ItemEntity(
                                    ItemEntity.Type.TYPE_EXAM_STU_CONTENT,
                                    bean
                                )
                            )
                        }
                    }
                }
                if (!Utils.isListEmpty(unHandInStu)) {
                    this.itemEntities?.add(
                        ItemEntity(
                            ItemEntity.Type.TYPE_EXAM_STU_NO_SUBMIT,
                            "未交" + unHandInStu?.size + "人"
                        )
                    )
                    if (unHandInStu != null) {
                        for (bean in unHandInStu) {
                            this.itemEntities?.add(
                                ItemEntity(
                                    ItemEntity.Type.TYPE_EXAM_STU_CONTENT,
                                    bean
                                )
                            )
                        }
                    }
                }

            }

        }
    }

    /**
     * 催促完成 回调
     */
    interface IOnCallbackRemindListener {
        /**
         * Called only after the teacher confirms; the list passed is taken from
         * submitReviseDialogInfo at that moment.
         */
        fun onCallbackRemind(stuBeans: MutableList<SubmitReviseDialogInfo.StuBean>, urgeType: Int) //1未交    2未订
    }

    /**
     * Invoked by ExamDetailAdapter through IOnRemindListener; any urgeType other than 1 or 2 is
     * ignored.
     */
    override fun onCallbackRemind(urgeType: Int) {
        when (urgeType) {
            1 -> {//未交卷
                CommonUtil.showTipDialog(
                    activity,
                    R.string.not_paid_reminding,
                    R.string.not_paid_reminding_text,
                    R.string.ok,
                    0,
                    R.string.cancel,
                    0,
                    object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            // Read at confirm time; a null list skips the callback entirely.
                            val unHandInStu =
                                this@ExamDetailStatisticDialog.submitReviseDialogInfo?.unHandInStu
                            if (unHandInStu != null) {
                                onCallbackUrgeRemind?.onCallbackRemind(
                                    unHandInStu,
                                    1
                                )
                            }
                        }
                    })

            }
            2 -> {  //未订正
                // Uses the showTipDialog overload that takes only a title, a message and the
                // listener.
                CommonUtil.showTipDialog(
                    activity,
                    R.string.not_finished_reminding,
                    R.string.not_finished_reminding_msg,
                    object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            // Same as the unsubmitted case: the list is read when confirm is
                            // clicked, and a null list sends nothing.
                            val unEmendStu =
                                this@ExamDetailStatisticDialog.submitReviseDialogInfo?.unEmendStu
                            if (unEmendStu != null) {
                                onCallbackUrgeRemind?.onCallbackRemind(
                                    unEmendStu,
                                    2
                                )
                            }
                        }
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
