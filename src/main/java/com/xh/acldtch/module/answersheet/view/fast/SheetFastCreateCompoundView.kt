/*
 * Shows a compound question's sub-questions and lets the user add, edit, delete, swipe and drag
 * them. It inflates a layout holding two lists: a wrapping row of question types and a vertical
 * list of the compound's sub-questions. Tapping a type appends a new item to the adapter and
 * copies the adapter's list back into the compound. The list refresh is then wrapped in a payload
 * and handed to the host through CallBack, so it only runs when the host invokes it. Question
 * counts come back from the adapter through onQuestionCountChange, which updates the compound and
 * tells the host; init() must be called before any of this works.
 */
package com.xh.acldtch.module.answersheet.view.fast

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.view.fast.adapter.FastQuestionCompoundAdapter
import com.xh.acldtch.module.answersheet.view.fast.adapter.QuestionCompoundAddTypeAdapter
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * <p>
 * Description: 快速创作大题选题相关 <br>
 * </p>
 */
class SheetFastCreateCompoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FastQuestionCompoundAdapter.CallBack {

    /**
     * Host hooks: notifyItemChanged receives deferred refresh work, and callPullUpTheKeyboard is
     * only requested after an add.
     */
    interface CallBack {
        fun notifyItemChanged(payload: NotifyItemChangedPayload)
        fun callPullUpTheKeyboard()
        fun onQuestionCountChange(count: Long)
    }

    interface Provider {
        val continueMode: Boolean
        val totalQuestionCount: Long
    }

    /**
     * A null call makes notifyItemChanged(NotifyItemChangedPayload) do nothing.
     */
    data class NotifyItemChangedPayload(
        val call: (() -> Unit)? = null,
    )

    private val addTypeRcv: RecyclerView
    private val questionRcv: RecyclerView
    private var mCallBack: CallBack? = null
    private var mProvider: Provider? = null

    /**
     * Runs at construction, before init(), so both lists exist but have no adapter until init() is
     * called.
     */
    init {
        View.inflate(context, R.layout.view_answer_sheet_fast_create_compound, this)
        addTypeRcv = findViewById(R.id.item_rcv_add_type)
        questionRcv = findViewById(R.id.item_rcv_question)
    }

    /**
     * Stays null until init(); syncData and onQuestionCountChange skip the compound while it is
     * null.
     */
    private var compound: SheetFastQuestionItem.Compound? = null

    /**
     * The adapter gets a new mutable copy of listQuestion, so the compound's own list only changes
     * through syncData.
     */
    fun init(compound: SheetFastQuestionItem.Compound, callBack: CallBack, provider: Provider?) {
        this.compound = compound
        this.mCallBack = callBack
        this.mProvider = provider
        initQuestionAddTypeView()
        initQuestionView(compound.listQuestion.toMutableList())
    }

    private fun initQuestionAddTypeView() {
        addTypeRcv.layoutManager = FlexboxLayoutManager(context)
        addTypeRcv.setHasFixedSize(true)
        addTypeRcv.adapter = addTypeAdapter
    }

    private fun initQuestionView(questions: MutableList<MultiItemEntity>) {
        questionRcv.layoutManager = LinearLayoutManager(context)
        questionRcv.setHasFixedSize(true)
        questionRcv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#FFFFFFFF"))
                .size(DensityUtil.dp2px(4f)).build()
        )
        // Data is set before the adapter is attached, and swipe is opened only after the
        // RecyclerView has its adapter.
        fastQuestionAdapter.setNewData(questions)
        questionRcv.adapter = fastQuestionAdapter
        fastQuestionAdapter.openSwipe(questionRcv)
    }

    /**
     * Checks the adapter's rows, not the compound's list, so it reflects edits not yet synced.
     */
    fun hasContent() : Boolean {
        return fastQuestionAdapter.data.isNotEmpty()
    }

    fun showSoftInput() {
        // Posting defers the rebind until after pending layout, so the last row's view exists when
        // the adapter handles the soft-input payload.
        questionRcv.post {
            fastQuestionAdapter.notifyItemChanged(
                fastQuestionAdapter.data.lastIndex + fastQuestionAdapter.headerLayoutCount,
                "PAYLOAD_SHOW_SOFT_INPUT"
            )
        }
    }

    private val fastQuestionAdapter: FastQuestionCompoundAdapter by lazy {
        FastQuestionCompoundAdapter(this)
    }

    fun notifyItemChanged(payload: NotifyItemChangedPayload) {
        payload.call?.invoke()
    }

    /**
     * Rebinds every row, headers included, because itemCount covers them.
     */
    fun notifyItemChanged(payload: FastNotifyItemChangedPayload) {
        fastQuestionAdapter.notifyItemRangeChanged(0, fastQuestionAdapter.itemCount, payload)
    }

    /**
     * Called after each add, delete and drag end, so the compound's list follows the adapter's
     * current rows.
     */
    private fun syncData() {
        compound?.apply {
            fastQuestionAdapter.run { syncData(this@apply.listQuestion) }
        }
    }

    /**
     * The count itself is worked out in the adapter and comes back through onQuestionCountChange.
     */
    private fun notifyContentChange() {
        fastQuestionAdapter.callQuestionCountChange()
    }

    private fun callNotifyItemChanged(call: () -> Unit) {
        mCallBack?.apply {
            notifyItemChanged(NotifyItemChangedPayload(call))
        }
    }

    /**
     * Data is changed and synced at once, but the redraw waits for the host. After the redraw, a
     * post runs the recount and keyboard request after the next layout.
     */
    private fun addQuestionType(item: SheetFastCreateQuestionTypeItem) {
        fastQuestionAdapter.addData(item.buildQuestionItem())
        syncData()
        callNotifyItemChanged {
            fastQuestionAdapter.notifyDataSetChanged()
            questionRcv.post {
                notifyContentChange()
                mCallBack?.callPullUpTheKeyboard()
            }
        }
    }

    /**
     * Each entry pairs a label and a SheetQuestionType with a builder that buildQuestionItem uses
     * to create the matching item type.
     */
    private val questionTypeList: List<SheetFastCreateQuestionTypeItem> by lazy {
        mutableListOf(
            SheetFastCreateQuestionTypeItem("选择题", SheetQuestionType.CHOICE_SINGLE) {
                SheetFastQuestionItem.Choice(it, true)
            },
            SheetFastCreateQuestionTypeItem("填空题", SheetQuestionType.COMPLETION_KEYBOARD) {
                SheetFastQuestionItem.Completion(it, true)
            },
            SheetFastCreateQuestionTypeItem("判断题", SheetQuestionType.JUDGE_RESULT) {
                SheetFastQuestionItem.Judge(it, true)
            },
            SheetFastCreateQuestionTypeItem("简答题", SheetQuestionType.ARTS) {
                SheetFastQuestionItem.Arts(it, true)
            },
            SheetFastCreateQuestionTypeItem("录音题", SheetQuestionType.RECORDING) {
                SheetFastQuestionItem.Recording(it, true)
            },
        )
    }

    private val addTypeAdapter : QuestionCompoundAddTypeAdapter by lazy {
        QuestionCompoundAddTypeAdapter(questionTypeList, object
            : QuestionCompoundAddTypeAdapter.CallBack {
            override fun onItem(item: SheetFastCreateQuestionTypeItem) {
                addQuestionType(item)
            }
        })
    }

    /**
     * Stores the count on the compound first, then forwards it to the host.
     */
    override fun onQuestionCountChange(count: Long) {
        compound?.apply {
            questionCount=count
        }
        mCallBack?.onQuestionCountChange(count)
    }

    /**
     * Follows the same deferred refresh as addQuestionType but does not ask for the keyboard.
     */
    override fun onDel(item: SheetFastQuestionItem, position: Int) {
        fastQuestionAdapter.remove(position)
        syncData()
        callNotifyItemChanged {
            fastQuestionAdapter.notifyDataSetChanged()
            questionRcv.post {
                notifyContentChange()
            }
        }
    }

    override fun onEdit(item: SheetFastQuestionItem, position: Int) {
        item.handleEdit(context, position, object : SheetFastQuestionEditReqCall {
            // Excludes this item from the total, e.g. a total of 20 with this item at 3 reports
            // 17.
            override fun getTotalQuestionCount(): Int {
                return (this@SheetFastCreateCompoundView.totalQuestionCount - item.questionCount).toInt()
            }
        }, false) {
            // Only this row is rebound, then the count is recomputed.
            fastQuestionAdapter.notifyItemChanged(position, "PAYLOAD_EDIT")
            notifyContentChange()
        }
    }

    /**
     * No refresh is passed to the host here, unlike add and delete.
     */
    override fun onItemDragEnd() {
        syncData()
        notifyContentChange()
    }

    /**
     * Falls back to 0 when no Provider was given to init().
     */
    private val totalQuestionCount: Long
        get() = mProvider?.run { totalQuestionCount } ?: 0L

}
