/*
 * Drives a draggable list of compound-question rows and reports deletes, edits and total question
 * count to the host's CallBack. Rows are bound in full through convert, or partly through
 * payloads: PAYLOAD_EDIT rebinds a row, and PAYLOAD_SHOW_SOFT_INPUT only asks its count view to
 * open the keyboard. Each bound row's count view reads the remaining allowance from the sum over
 * all rows, and calls back after a count change so the host gets the new total. Drag reordering
 * starts only after openSwipe is called with the RecyclerView.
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
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.view.fast.SheetFastQuestionCountView
import com.xh.acldtch.module.answersheet.view.fast.SheetFastQuestionItem
import com.pribelio.component.base.widget.rcv.BaseItemDraggableMultiItemAdapter
import com.pribelio.component.base.widget.rcv.ItemDragAndSwipeMultiItemCallback
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class CreateCompoundQuestionAdapter(val callBack: CallBack) :
    BaseItemDraggableMultiItemAdapter<MultiItemEntity, BaseViewHolder>(null) {

    interface CallBack {
        fun onDel(item: SheetFastQuestionItem, position: Int)
        fun onEdit(item: SheetFastQuestionItem, position: Int)
        fun onQuestionCountChange(count: Long)
    }

    companion object {

        const val TYPE_QUESTION = 1
        const val PAYLOAD_SHOW_SOFT_INPUT = "PAYLOAD_SHOW_SOFT_INPUT"
        const val PAYLOAD_EDIT = "PAYLOAD_EDIT"
    }

    init {
        addItemType(TYPE_QUESTION, R.layout.item_sheet_create_compound_question)
    }

    /**
     * Adds up questionCount over question rows only, with a null count taken as 0, so rows
     * counting 5, null and 3 give 8, and an empty list gives 0.
     */
    fun getQuestionCount(): Long {
        var count = 0L
        data.forEach {
            if (it is SheetFastQuestionItem) {
                count += it.questionCount ?: 0L
            }
        }
        return count
    }

    /**
     * Rows whose buildQuestionParam returns null are left out, so the result can be shorter than
     * data, but it keeps the list order.
     */
    fun getBuildQuestionParam(): List<SheetFastCreateParam.QuestionParam> =
        arrayListOf<SheetFastCreateParam.QuestionParam>().apply {
            data.forEach {
                (it as? SheetFastQuestionItem)?.buildQuestionParam()?.let { item ->
                    add(item)
                }
            }
        }

    fun openSwipe(recyclerView: RecyclerView) {
        val itemDragAndSwipeCallback = object : ItemDragAndSwipeMultiItemCallback(this) {
            // Returning true reports every move as accepted, whatever the source and target rows
            // are.
            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }
        }
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // Called after the helper is attached, so the adapter's drag support uses the same
        // ItemTouchHelper that receives the touches.
        enableDragItem(itemTouchHelper)
        setOnItemDragListener(object : OnItemDragListener {
            // A short vibration marks the moment a long press turns into a drag.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
                vibrator(recyclerView.context)
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {
            }

            override fun onItemDragEnd(
                viewHolder: RecyclerView.ViewHolder, position: Int
            ) {
            }

        })
    }

    private fun vibrator(context: Context) {
        // Any Throwable, such as a SecurityException when vibration is not permitted, is
        // swallowed, so a failed vibration never breaks the drag.
        try {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

            //可以直接传一个long值也就是毫秒
            vibrator?.vibrate(50)
        } catch (t: Throwable) {
        }
    }

    /**
     * Sends the current total to the host; count views call this after each count update.
     */
    fun callQuestionCountChange() {
        callBack.onQuestionCountChange(getQuestionCount())
    }


    /**
     * With payloads, only the partial update for each payload runs and the full convert is
     * skipped; with none, the base class does a full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                // If position is past the end of data, binding stops without touching the row.
                val item = data.getOrNull(position) ?: return
                if (item.itemType == TYPE_QUESTION) {
                    convertQuestionItemByPayload(holder, item as SheetFastQuestionItem, it)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item.itemType == TYPE_QUESTION) {
            convertQuestionItem(helper, item as SheetFastQuestionItem)
        }
    }

    /**
     * The click handlers read layoutPosition when tapped, not when bound, so a row moved by
     * dragging reports its current position.
     */
    private fun convertQuestionItem(helper: BaseViewHolder, item: SheetFastQuestionItem) {
        item.let {
            helper.setText(R.id.tv_title, it.showName)
            helper.setText(R.id.tv_tip, it.getShowQuestionTip())
            // The tip view is hidden when the tip text is empty, so rows without a tip take no
            // space for it.
            helper.setGone(R.id.tv_tip, it.getShowQuestionTip().isEmpty())
            handleDel(helper.getView(R.id.iv_del), helper, item)
            handleQuestionCountView(
                helper.getView(R.id.countView),
                it
            )
            helper.itemView.shakeClickNoMsg {
                callBack.onEdit(item, helper.layoutPosition)
            }
        }
    }

    private fun convertQuestionItemByPayload(helper: BaseViewHolder, item: SheetFastQuestionItem, payload: Any?) {
        if (payload == PAYLOAD_SHOW_SOFT_INPUT) {
            item.let {
                val countView = helper.getView<SheetFastQuestionCountView>(R.id.countView)
                countView?.showSoftInput()
            }
        } else if (payload == PAYLOAD_EDIT) {
            convertQuestionItem(helper, item)
        }
    }

    private fun handleDel(view: View, helper: BaseViewHolder, item: SheetFastQuestionItem) {
        view.shakeClickNoMsg {
            callBack.onDel(item, helper.layoutPosition)
        }
    }

    /**
     * getResidualCall is worked out on each call, so it uses the counts at that moment: totalVal
     * 20 with rows totalling 8 gives 12.
     */
    private fun handleQuestionCountView(countView: SheetFastQuestionCountView, item: SheetFastQuestionItem) {
        countView.setUpView(
            item,
            getResidualCall = {
                item.totalVal - getQuestionCount()
            },
            updateCountCall = {
                callQuestionCountChange()
            }
        )
    }
}
