/*
 * Binds a question row that shows who has and has not revised. The generic bindData casts the view
 * to AllCorrectReviseQuestionView and forwards to the typed overload. That overload passes workId,
 * info, initData, the student result map, the callback and the listener given to the constructor
 * to the view. When initData is a QuestionDataBean, it fills two table rows of revised and
 * unrevised names, each with a count label and an eight-column grid, and hides a row whose list is
 * empty. initMore looks up the child views and resets the details table's side margins, and
 * setLlDetailsShow lets the caller hide the whole table.
 */
package com.xh.acldtch.module.work.v4.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.ViewIds
import com.xh.acldtch.module.work.v4.adapter.WordAdapter
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.pribelio.widget.question.api.view.AllCorrectReviseQuestionView
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.scene.OnViewClickListener
import com.pribelio.widget.question.view.AbstractQuestionView

/**
 * 全部订正
 */
class AllCorrectReviseQuestionHolder(parent: ViewGroup,onViewClickListener: OnViewClickListener)  : BaseWorkQuestionHolder<AbstractQuestionView>(LayoutInflater.from(parent.context).inflate(R.layout.item_all_correct_revise_question,parent,false)){

    /**
     * Set in initMore and null until then, so the safe calls in bindData and setLlDetailsShow do
     * nothing before it runs.
     */
    private var llHasRevise:TableRow? = null
    private var llNoRevise:TableRow? = null
    private var tvHasRevise:TextView? = null
    private var tvNoRevise:TextView? = null
    private var rcvHasRevise:RecyclerView? = null
    private var rcvNoRevise:RecyclerView? = null

    override fun initMore(itemView: View) {
        super.initMore(itemView)
        llDetails = itemView.findViewById(ViewIds.ll_details)
        tvHasRevise = itemView.findViewById(ViewIds.tvHasRevise)
        rcvHasRevise = itemView.findViewById(ViewIds.rcvHasRevise)
        tvNoRevise = itemView.findViewById(ViewIds.tvNoRevise)
        rcvNoRevise = itemView.findViewById(ViewIds.rcvNoRevise)
        llHasRevise = itemView.findViewById(ViewIds.llHasRevise)
        llNoRevise = itemView.findViewById(ViewIds.llNoRevise)

        // Without a new-version note both side margins stay 0, so the table's left and right
        // margins are cleared rather than left at their layout values.
        val createNewVersionNote: Boolean = TextViewAdaptationUtil.isNoteCreatedNewVersion()
        var redundantSpaceLeft = 0;
        var redundantSpaceRight = 0;
        if(createNewVersionNote){
            redundantSpaceLeft = TextViewAdaptationUtil.getRedundantSpaceLeft()
            redundantSpaceRight = TextViewAdaptationUtil.getRedundantSpaceRight()
        }
        // The safe cast gives null when the table's params are not margin params, and then
        // setMargins is skipped.
        val defaultMaginLeft = (llDetails?.layoutParams as? ViewGroup.MarginLayoutParams)
        // Only the left and right margins change: redundant spaces of 12 and 8 give margins 12,
        // top, 8, bottom, with top and bottom kept as they were.
        defaultMaginLeft?.setMargins(redundantSpaceLeft, defaultMaginLeft.topMargin, redundantSpaceRight, defaultMaginLeft.bottomMargin)
        llDetails?.layoutParams = defaultMaginLeft
    }

    override fun bindData(
        view: AbstractQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        // The cast throws ClassCastException if the caller passes any other view type.
        this.bindData(
            view as AllCorrectReviseQuestionView,
            workId,
            studentWorkId,
            data,
            callback
        )
    }

    /**
     * Assigned in the init block at the end of the class and handed to the question view on every
     * bind.
     */
    val onViewClickListener: OnViewClickListener

    protected fun bindData(
        questionView: AllCorrectReviseQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        questionView.bindData(workId, data?.info, data?.initData, data?.stuResultMap, callback,onViewClickListener)

        // The revision rows are only updated when initData is a QuestionDataBean; for any other
        // value they keep their current visibility and contents.
        if (data?.initData is QuestionDataBean) {
            (data?.initData as QuestionDataBean).let {
                if (it.hasRevises.isEmpty()) {
                    llHasRevise?.gone()
                } else {
                    llHasRevise?.visible()
                    // The label carries the list size: three names give "已订3人：".
                    tvHasRevise?.text = "已订${it.hasRevises.size}人："
                    // A new eight-column grid and adapter are made on each bind, so ten names fill
                    // one grid row of eight and put two on the next.
                    val reviseManager = GridLayoutManager(rcvHasRevise?.context, 8)
                    rcvHasRevise?.layoutManager = reviseManager
                    val wordAdapter = WordAdapter()
                    rcvHasRevise?.adapter = wordAdapter
                    wordAdapter.data = it.hasRevises
                }

                if (it.noRevises.isEmpty()) {
                    llNoRevise?.gone()
                } else {
                    llNoRevise?.visible()
                    // Same layout as the revised row, built from noRevises, with its own count in
                    // the label.
                    tvNoRevise?.text = "未订${it.noRevises.size}人："
                    val noReviseManager = GridLayoutManager(rcvNoRevise?.context, 8)
                    rcvNoRevise?.layoutManager = noReviseManager
                    val wordAdapter = WordAdapter()
                    rcvNoRevise?.adapter = wordAdapter
                    wordAdapter.data = it.noRevises
                }
            }
        }
    }

    override fun bindViewVisibility(ivStar: View?) {
        ivStar?.visibility = View.VISIBLE
    }

    /**
     * 设置订正人数组件显示
     */
    fun setLlDetailsShow(show: Boolean) {
        // Hides or shows the whole details table, both count rows included, independently of the
        // per-row visibility set in bindData.
        if(show) {
            llDetails?.visible()
        }else{
            llDetails?.gone()
        }
    }

    /**
     * Declared here but looked up in initMore together with the other view fields.
     */
    private var llDetails:TableLayout? = null

    init {
        this.onViewClickListener  = onViewClickListener
    }
}
