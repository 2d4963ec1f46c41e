/*
 * Shows a reorderable list of SheetFastQuestionItem rows, each with a name, a tip, a numbered
 * range, a delete icon and a count editor, and reports edits, deletions, drag ends and total-count
 * changes through CallBack. A full bind goes through convert. Updates with payloads go through
 * onBindViewHolder, which can redraw only the number label, rebind the whole row or open the count
 * view's soft input. The total count is summed from the adapter data on each request, so it
 * follows reorders and count edits without keeping any state of its own. Rows can only be dragged
 * after openSwipe has been called with the RecyclerView.
 */
package com.xh.acldtch.module.answersheet.view.fast.adapter

import android.content.Context
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.view.fast.FastNotifyItemChangedPayload
import com.xh.acldtch.module.answersheet.view.fast.SheetFastQuestionCountView
import com.xh.acldtch.module.answersheet.view.fast.SheetFastQuestionItem
import com.pribelio.component.base.widget.rcv.BaseItemDraggableMultiItemAdapter
import com.pribelio.component.base.widget.rcv.ItemDragAndSwipeMultiItemCallback
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * 题目添加适配器
 *
 */
class FastQuestionCompoundAdapter(val callBack: CallBack) :
    BaseItemDraggableMultiItemAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * TYPE_QUESTION is the only type registered here, and convert and the payload path act only on
     * it, so items of any other type get no layout or binding.
     */
    init {
        addItemType(
            TYPE_QUESTION,
            R.layout.item_sheet_fast_question_compound_item
        )
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item.itemType == TYPE_QUESTION) {
            convertQuestionItem(helper, item as SheetFastQuestionItem)
        }
    }


    /**
     * 开启拖动排序
     */
    fun openSwipe(recyclerView: RecyclerView) {
        // A new callback and ItemTouchHelper are built and attached on each call; enableDragItem
        // hands the helper to the base adapter so that its rows can start a drag.
        val callback = ItemDragAndSwipeMultiItemCallback(this)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(recyclerView)
        enableDragItem(helper)
        setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                vibrator(recyclerView.context)
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?, from: Int,
                target: RecyclerView.ViewHolder?, to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                // A drag end only notifies the owner; the new order is already in data and can be
                // read back with syncData.
                callBack.onItemDragEnd()
            }
        })
    }

    private fun vibrator(context: Context) {
        // runCatching drops any exception from getting the service or vibrating, and the safe cast
        // skips the call when no Vibrator comes back; 50 is the length in milliseconds.
        runCatching {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(50)
        }
    }

    fun getQuestionCount(): Long {
        // Items that are not SheetFastQuestionItem count as 0, and empty data gives 0; rows with
        // counts 5, 0 and 8 give 13.
        return data.sumOf { (it as? SheetFastQuestionItem)?.questionCount ?: 0L }
    }

    fun syncData(syncData: MutableList<SheetFastQuestionItem>) {
        // The target is cleared first, so it ends up holding exactly the question items in the
        // current adapter order, for example after a drag.
        syncData.clear()
        data.forEach {
            if (it is SheetFastQuestionItem) {
                syncData.add(it)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // If the position is no longer in data, the whole bind returns without touching
                // the holder, and any remaining payloads are skipped.
                val item = data.getOrNull(position) ?: return
                when (item.itemType) {
                    TYPE_QUESTION -> {
                        convertQuestionItemByPayload(
                            holder,
                            item as SheetFastQuestionItem,
                            payload
                        )
                    }
                }
            }
            // Payloads replace a full bind: each one is applied in turn, and the base bind is not
            // run.
            return
        }
        // With no payloads, the base bind runs and ends in convert.
        super.onBindViewHolder(holder, position, payloads)
    }

    fun callQuestionCountChange() {
        callBack.onQuestionCountChange(getQuestionCount())
    }

    /**
     * 转换题目转换数据
     */
    private fun convertQuestionItem(helper: BaseViewHolder, item: SheetFastQuestionItem) {
        helper.setText(R.id.tv_name, item.showName)
        helper.setText(R.id.tv_tip, item.getShowQuestionTip())
        // setGone hides the tip whenever its text is empty.
        helper.setGone(R.id.tv_tip, item.getShowQuestionTip().isEmpty())
        convertQuestionItemByQuestionCount(helper, item)
        // Click listeners are set again on every full bind and read layoutPosition at click time,
        // so the position they report follows drags and removals.
        handleDel(helper.getView(R.id.iv_del), helper, item)
        handleQuestionCountView(
            helper.getView(R.id.countView),
            item
        )
        helper.itemView.shakeClickNoMsg {
            callBack.onEdit(item, helper.layoutPosition)
        }
    }

    private fun convertQuestionItemByQuestionCount(
        helper: BaseViewHolder,
        item: SheetFastQuestionItem
    ) {
        // startNum is zero-based and the label is one-based. For startNum 4 and count 3, sNum is 5
        // and the label spans 5 to 7; a count of 1 shows only 5; a count of 0 shows an empty
        // label.
        val sNum = item.startNum + 1
        val questionCount = item.questionCount
        helper.setText(
            R.id.tv_num, when {
                questionCount == 0L -> ""
                questionCount == 1L -> "${sNum}题"
                else -> "${sNum}～${sNum + item.questionCount - 1}题"
            }
        )
    }

    private fun convertQuestionItemByPayload(
        helper: BaseViewHolder,
        item: SheetFastQuestionItem,
        payload: Any
    ) {
        if (payload == PAYLOAD_SHOW_SOFT_INPUT) {
            // getViewOrNull skips the call when the row has no count view.
            helper.getViewOrNull<SheetFastQuestionCountView>(R.id.countView)?.showSoftInput()
        } else if (payload == PAYLOAD_EDIT) {
            // PAYLOAD_EDIT reruns the full row binding, including the listeners and the count view
            // setup.
            convertQuestionItem(helper, item)
        } else if (payload is FastNotifyItemChangedPayload) {
            when (payload) {
                is FastNotifyItemChangedPayload.InputQuestionChange -> {
                    // An input change redraws only the number label and leaves the count view as
                    // it is.
                    convertQuestionItemByQuestionCount(helper, item)
                }
            }
        }
    }

    /**
     * 删除
     */
    private fun handleDel(
        view: View,
        helper: BaseViewHolder,
        item: SheetFastQuestionItem
    ) {
        view.shakeClickNoMsg {
            callBack.onDel(item, helper.layoutPosition)
        }
    }


    /**
     * 题目计数
     */
    private fun handleQuestionCountView(
        countView: SheetFastQuestionCountView,
        item: SheetFastQuestionItem
    ) {
        // The remaining amount is this item's totalVal minus the sum over all rows: totalVal 20
        // with rows of 5 and 8 gives 7. Each count update passes the new total to CallBack.
        countView.setUpView(
            item, getResidualCall = {
                item.totalVal - getQuestionCount()
            },
            updateCountCall = {
                callQuestionCountChange()
            }
        )
    }

    /**
     * The positions passed to onDel and onEdit are layoutPosition values read when the click
     * happens.
     */
    interface CallBack {
        fun onDel(item: SheetFastQuestionItem, position: Int)
        fun onEdit(item: SheetFastQuestionItem, position: Int)
        fun onItemDragEnd()
        fun onQuestionCountChange(count: Long)
    }

    companion object {
        const val TYPE_QUESTION = 1

        /**
         * Both payload strings are matched by equality in convertQuestionItemByPayload.
         */
        const val PAYLOAD_SHOW_SOFT_INPUT = "PAYLOAD_SHOW_SOFT_INPUT"
        const val PAYLOAD_EDIT = "PAYLOAD_EDIT"
    }

}
