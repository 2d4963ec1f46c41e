/*
 * Shows the answer-sheet question list in a draggable RecyclerView with two row kinds: plain
 * question rows and compound rows that host their own nested view. Question counts are summed over
 * all items and reported through CallBack, and start numbers are then recomputed and pushed to
 * every row as a partial-bind payload, so only the number text redraws. openSwipe must be called
 * with the RecyclerView to enable dragging. Payloads passed to onBindViewHolder are routed to
 * per-type partial updates instead of a full convert.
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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.view.fast.FastNotifyItemChangedPayload
import com.xh.acldtch.module.answersheet.view.fast.SheetFastCreateCompoundView
import com.xh.acldtch.module.answersheet.view.fast.SheetFastQuestionCountView
import com.xh.acldtch.module.answersheet.view.fast.SheetFastQuestionItem
import com.pribelio.component.base.widget.rcv.BaseItemDraggableMultiItemAdapter
import com.pribelio.component.base.widget.rcv.ItemDragAndSwipeMultiItemCallback
import com.pribelio.component.base.wrapper.shakeClickNoMsg

//快速创建答题卡.题目列表适配器
class FastQuestionAdapter constructor(val callBack: CallBack) :
    BaseItemDraggableMultiItemAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * The TYPE_ values are matched against itemType to pick a layout and a bind path, and the
     * payload strings are matched by equality in the payload handlers.
     */
    companion object {
        //题目
        const val TYPE_QUESTION = 1

        //复合题
        const val TYPE_COMPOUND = 2

        //payload
        const val PAYLOAD_SHOW_SOFT_INPUT = "PAYLOAD_SHOW_SOFT_INPUT"
        const val PAYLOAD_EDIT = "PAYLOAD_EDIT"
    }

    /**
     * Every position passed to these methods is the holder's layoutPosition read at click or event
     * time.
     */
    interface CallBack {
        /**
         * 编辑按钮点击
         */
        fun onEdit(questionItem: SheetFastQuestionItem, position: Int)

        /**
         * 删除按钮点击
         */
        fun onDel(questionItem: SheetFastQuestionItem, position: Int)


        /**
         * 题目数量变化
         */
        fun onQuestionCountChange(questionCount: Long)

        /**
         * 唤起键盘
         */
        fun pullUpTheKeyboard(position: Int)

    }

    /**
     * 连续录入模式
     */
    var isContinue = true

    /**
     * Enables drag reordering. onMove returns true, so every move the helper reports is accepted,
     * and numbering is recomputed only when a drag ends, not on each move.
     */
    fun openSwipe(recyclerView: RecyclerView) {


        val dragCallback =
            object : ItemDragAndSwipeMultiItemCallback(this@FastQuestionAdapter) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    source: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return true
                }


            }
        val touchHelper = ItemTouchHelper(dragCallback)
        touchHelper.attachToRecyclerView(recyclerView);
        enableDragItem(touchHelper)
        setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {

            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                vibrator(recyclerView.context)
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // Renumbers from the new order once the drag finishes, then refreshes the number
                // text on every row.
                initNumberWithNotify()
            }

        })
    }


    /**
     * Any failure from the service lookup or the 50 ms vibrate is swallowed by runCatching, and a
     * missing or non-Vibrator service gives null, so nothing happens.
     */
    private fun vibrator(context: Context) {
        runCatching {
            val vibrator  = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator?
            vibrator?.vibrate(50)
        }
    }

    /**
     * Registers one layout per view type, and convert dispatches on the same itemType values.
     */
    init {
        addItemType(TYPE_QUESTION, R.layout.item_sheet_fast_question)
        addItemType(TYPE_COMPOUND, R.layout.item_sheet_fast_question_compound)
    }

    /**
     * The listener gets the new total first, and only then are start numbers recomputed and
     * redrawn.
     */
    fun callQuestionCountChange() {
        callBack.onQuestionCountChange(getQuestionCount())
        initNumberWithNotify()
    }

    /**
     * Items that are not SheetFastQuestionItem add 0. For example, counts 3, 0 and 2 give 5, and
     * an empty list gives 0.
     */
    fun getQuestionCount(): Long {
        var questionCount = 0L
        data.forEach {
            val questionItem = it as? SheetFastQuestionItem
            questionCount += (questionItem?.questionCount ?: 0L)
        }
        return questionCount
    }

    /**
     * Builds one param per question item in list order and skips other entries, so it follows any
     * drag reordering.
     */
    fun getBuildQuestionParam(): List<SheetFastCreateParam.QuestionParam> {
        val list = arrayListOf<SheetFastCreateParam.QuestionParam>()
        data.filterIsInstance<SheetFastQuestionItem>().forEach {
            list.add(it.buildQuestionParam())
        }
        return list
    }

    /**
     * Starts at 0 and threads the value each item returns into the next item as its start index,
     * so the order of data decides the numbering.
     */
    fun initNumber(isContinue: Boolean) {
        var startNum = 0
        data.filterIsInstance<SheetFastQuestionItem>().forEach {
            startNum = it.initStartNum(startIndex = startNum, isContinue)
        }
    }

    /**
     * With no payloads, super performs a full bind that ends in convert. Otherwise each payload is
     * applied in turn as a partial update.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                val item = data.getOrNull(position) ?: return
                when (item.itemType) {
                    TYPE_QUESTION -> {
                        // The casts assume TYPE_QUESTION items are SheetFastQuestionItem and
                        // TYPE_COMPOUND items are SheetFastQuestionItem.Compound.
                        convertQuestionItemByPayload(holder, item as SheetFastQuestionItem, payload)
                    }

                    TYPE_COMPOUND -> {
                        convertCompoundItemByPayload(
                            holder,
                            item as SheetFastQuestionItem.Compound,
                            payload
                        )
                    }

                    else -> {}
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TYPE_QUESTION -> {
                convertQuestionItem(holder, item as SheetFastQuestionItem)
            }

            TYPE_COMPOUND -> {
                convertCompoundItem(holder, item as SheetFastQuestionItem.Compound)
            }

            else -> {}
        }
    }

    /**
     * 题目处理
     * */
    private fun convertQuestionItem(helper: BaseViewHolder, item: SheetFastQuestionItem) {
        //题干名称
        helper.setText(R.id.tv_name, item.showName)
        helper.setText(R.id.tv_tip, item.getShowQuestionTip())
        // The tip view is hidden whenever the tip text is empty.
        helper.setGone(R.id.tv_tip, !(item.getShowQuestionTip().isNotEmpty()))
        //题号
        convertQuestionItemByQuestionCount(helper, item)

        handleDel(helper.getView(R.id.iv_del), helper, item)
        handleQuestionCountView(helper.getView(R.id.countView), item)


        // The click reads layoutPosition when tapped, not at bind time, so it reflects later
        // moves.
        helper.itemView.shakeClickNoMsg {
            callBack.onEdit(item, helper.layoutPosition)
        }
    }

    private fun convertQuestionItemByQuestionCount(helper: BaseViewHolder, item: SheetFastQuestionItem) {
        // startNum is zero-based, so it is shifted by one. With startNum 4: count 3 shows "5～7题",
        // count 1 shows "5题", and count 0 shows an empty string.
        val startNum = item.startNum.inc()
        val questionCount = item.questionCount
        helper.setText(
            com.xh.widget.login.R.id.tv_num,
            when {
                questionCount == 0L -> "" //空
                questionCount == 1L -> "${startNum}题" //显示1题
                //显示1~?题
                else -> "${startNum}～${startNum + item.questionCount - 1}题"
            }
        )
    }

    private fun convertQuestionItemByPayload(
        helper: BaseViewHolder,
        item: SheetFastQuestionItem,
        payload: Any
    ) {
        when (payload) {
            PAYLOAD_SHOW_SOFT_INPUT -> {
                helper.getView<SheetFastQuestionCountView>(R.id.countView)?.showSoftInput()
            }

            // PAYLOAD_EDIT redoes the whole question row bind.
            PAYLOAD_EDIT -> {
                convertQuestionItem(helper, item)
            }

            is FastNotifyItemChangedPayload -> {
                // Only InputQuestionChange redraws the number text. Other
                // FastNotifyItemChangedPayload values are ignored for plain rows.
                if (payload is FastNotifyItemChangedPayload.InputQuestionChange) {
                    helper.getView<SheetFastQuestionCountView>(R.id.countView)
                    convertQuestionItemByQuestionCount(helper, item)
                }
            }

        }
    }

    /**
     * 复合题处理
     * */
    private fun convertCompoundItem(helper: BaseViewHolder, item: SheetFastQuestionItem.Compound) {
        // The provider exposes getters, so the nested view reads the current total and continue
        // mode each time it asks, not values captured at bind.
        helper.getView<SheetFastCreateCompoundView>(R.id.compoundView)?.apply {
            init(item, object : SheetFastCreateCompoundView.CallBack {
                override fun onQuestionCountChange(questionCount: Long) {
                    // A count change inside the compound view goes through the same
                    // total-and-renumber path as plain rows.
                    callQuestionCountChange()
                }

                override fun notifyItemChanged(payload: SheetFastCreateCompoundView.NotifyItemChangedPayload) {
                    // Re-posts the nested change as a payload on this row. It returns through
                    // onBindViewHolder into convertCompoundItemByPayload, which hands it back to
                    // the compound view.
                    this@FastQuestionAdapter.notifyItemChanged(helper.layoutPosition, payload)
                }

                override fun callPullUpTheKeyboard() {
                    callBack.pullUpTheKeyboard(helper.layoutPosition)
                }
            }, object : SheetFastCreateCompoundView.Provider {
                override val totalQuestionCount get() = getQuestionCount()

                override val continueMode get() = isContinue
            })
            //复合题名称
            helper.setText(R.id.tv_name, item.showName)
            handleDel(helper.getView(R.id.iv_del), helper, item)
        }
        helper.itemView.shakeClickNoMsg {
            callBack.onEdit(item, helper.layoutPosition)
        }
    }

    private fun convertCompoundItemByPayload(
        helper: BaseViewHolder,
        item: SheetFastQuestionItem.Compound,
        payload: Any
    ) {
        // Any payload not matched here, including PAYLOAD_EDIT, triggers a full rebind of the
        // compound row.
        when (payload) {
            PAYLOAD_SHOW_SOFT_INPUT -> {
                helper.getView<SheetFastCreateCompoundView>(R.id.compoundView)?.showSoftInput()
            }

            is SheetFastCreateCompoundView.NotifyItemChangedPayload -> {
                helper.getView<SheetFastCreateCompoundView>(R.id.compoundView)?.notifyItemChanged(payload)
            }
            is FastNotifyItemChangedPayload -> {
                // Renumbering payloads from initNumberWithNotify reach compound rows here and are
                // forwarded to the nested view.
                helper.getView<SheetFastCreateCompoundView>(R.id.compoundView)?.notifyItemChanged(payload)
            }

            else -> {
                convertCompoundItem(helper, item)
            }
        }
    }

    /**
     * The delete click reports layoutPosition at tap time.
     */
    private fun handleDel(view: View, helper: BaseViewHolder, item: SheetFastQuestionItem) {
        view.shakeClickNoMsg {
            callBack.onDel(item, helper.layoutPosition)
        }
    }

    private fun handleQuestionCountView(countView: SheetFastQuestionCountView, item: SheetFastQuestionItem) {
        countView.setUpView(item, {
            // Remaining allowance is this item's totalVal minus the current total across all
            // items, computed each time the lambda runs. For example, totalVal 50 with 42 already
            // counted gives 8.
            val value = item.totalVal - getQuestionCount()
            value
        }) {
            // Runs after the count view reports a change, so the total and numbering are
            // refreshed.
            callQuestionCountChange()
        }
    }

    /**
     * Renumbers every item; the optional item is only carried inside the payload.
     */
    fun initNumberWithNotify(item: SheetFastQuestionItem? = null) {
        initNumber(isContinue)
        notifyAllItemChanged(FastNotifyItemChangedPayload.InputQuestionChange(item))
    }

    private fun notifyAllItemChanged(payload: FastNotifyItemChangedPayload) {
        // Covers every row, from 0 to itemCount, with the payload, so each bound row takes the
        // partial-update path instead of a full bind.
        notifyItemRangeChanged(0, itemCount, payload)
    }

}
