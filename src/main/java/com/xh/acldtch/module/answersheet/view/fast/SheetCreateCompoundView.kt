/*
 * Builds a compound answer sheet: a flexbox list of question types appends new questions to a
 * swipeable question list, and a counter shows the running total against a limit. Callers must
 * call init(Params) before use, because it sets the limit, attaches both adapters and shows the
 * empty tip. This view is passed to CreateCompoundQuestionAdapter as its CallBack, so count
 * changes, deletes and edits come back through onQuestionCountChange, onDel and onEdit.
 * getBuildParam packs the adapter's questions and the limit into the submit parameter.
 */
package com.xh.acldtch.module.answersheet.view.fast

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.view.fast.adapter.CreateCompoundQuestionAdapter
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show

/**
 * 创建卷子复合类型视图
 */
class SheetCreateCompoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), CreateCompoundQuestionAdapter.CallBack {

    private val addTypeRcv: RecyclerView
    private val questionCountTv: TextView
    private val questionAddTipTv: TextView
    private val questionRcv: RecyclerView

    /**
     * Starts at 200 in the init block and is replaced by params.maxQuestionCount in init(Params).
     */
    private var maxQuestionCount = 0L

    /**
     * Stays null until init(Params) runs; onEdit returns early without it.
     */
    private var params: Params? = null

    /**
     * Each entry pairs a display label and a SheetQuestionType with a lambda that builds the
     * matching SheetFastQuestionItem subtype.
     */
    private val questionTypeList by lazy {
        mutableListOf(
            SheetFastCreateQuestionTypeItem(
                "选择题",
                SheetQuestionType.CHOICE_SINGLE
            ) { item ->
                SheetFastQuestionItem.Choice(item, true)
            },
            SheetFastCreateQuestionTypeItem(
                "填空题",
                SheetQuestionType.COMPLETION_KEYBOARD
            ) { item ->
                SheetFastQuestionItem.Completion(item, true)
            },
            SheetFastCreateQuestionTypeItem(
                "判断题",
                SheetQuestionType.JUDGE_RESULT
            ) { item ->
                SheetFastQuestionItem.Judge(item, true)
            },
            SheetFastCreateQuestionTypeItem(
                "简答题",
                SheetQuestionType.ARTS
            ) { item ->
                SheetFastQuestionItem.Arts(item, true)
            },
            SheetFastCreateQuestionTypeItem(
                "录音题",
                SheetQuestionType.RECORDING
            ) { item ->
                SheetFastQuestionItem.Recording(item, true)
            }
        )
    }

    /**
     * Receives a copy of questionTypeList made by toMutableList, so changes to the adapter's data
     * leave the source list untouched.
     */
    private val addTypeAdapter by lazy {
        object : BaseQuickAdapter<SheetFastCreateQuestionTypeItem, BaseViewHolder>(
            R.layout.view_item_sheet_question_add_type,
            questionTypeList.toMutableList()
        ) {
            override fun convert(helper: BaseViewHolder, item: SheetFastCreateQuestionTypeItem) {
                helper.setText(R.id.tv_content, item.name)
                // The listener is set again on every bind, so a recycled row always adds the type
                // it currently shows.
                helper.itemView.shakeClickNoMsg {
                    addQuestionType(item)
                }
            }
        }
    }

    private val fastQuestionAdapter by lazy {
        CreateCompoundQuestionAdapter(this)
    }

    init {
        inflate(context, R.layout.view_answer_sheet_create_compound, this)
        addTypeRcv = findViewById(R.id.rcv_add_type)
        questionCountTv = findViewById(R.id.tv_question_count)
        questionAddTipTv = findViewById(R.id.tv_question_add_tip)
        questionRcv = findViewById(R.id.rcv_question)

        maxQuestionCount = 200
    }

    fun init(params: Params) {
        this.params = params

        this.maxQuestionCount = params.maxQuestionCount

        initQuestionAddTypeView()
        initQuestionView()

        // Starts the counter at 0 before notifyContentChange asks the adapter to report its real
        // count.
        updateQuestionCount(0)

        notifyContentChange()
    }

    private fun initQuestionAddTypeView() {
        addTypeRcv.layoutManager = FlexboxLayoutManager(context)
        addTypeRcv.setHasFixedSize(true)
        addTypeRcv.adapter = addTypeAdapter
    }

    private fun initQuestionView() {
        questionRcv.layoutManager = LinearLayoutManager(context)
        questionRcv.setHasFixedSize(true)
        questionRcv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#FFEEEEEE"))
                .size(DensityUtil.dp2px(1f))
                .margin(DensityUtil.dp2px(40f))
                .showLastDivider()
                .build()
        )

        questionRcv.adapter = fastQuestionAdapter
        // Swipe is enabled only after the adapter is attached to questionRcv.
        fastQuestionAdapter.openSwipe(questionRcv)
    }

    private fun updateQuestionCount(count: Long) {
        questionCountTv.text = "$count/$maxQuestionCount"
        // With a limit of 200, a count of 201 shows "201/200" in orange, while exactly 200 stays
        // grey.
        if (count > maxQuestionCount) {
            questionCountTv.setTextColor(Color.parseColor("#FF6B28"))
        } else {
            questionCountTv.setTextColor(Color.parseColor("#999999"))
        }
    }

    //是否已有内容
    fun hasContent(): Boolean {
        // True once the adapter holds at least one question; it drives the empty tip in
        // notifyContentChange.
        return !fastQuestionAdapter.data.isNullOrEmpty()
    }

    //获取提交参数
    fun getBuildParam(): SheetFastCreateParam {
        // The two false flags are always passed unchanged from this view.
        return SheetFastCreateParam(
            fastQuestionAdapter.getBuildQuestionParam(),
            maxQuestionCount,
            false,
            false
        )
    }

    //通知内容改变
    private fun notifyContentChange() {
        fastQuestionAdapter.callQuestionCountChange()
        // The add tip is visible only while the question list is empty.
        questionAddTipTv.show(!hasContent())
    }

    //添加题目类型
    private fun addQuestionType(item: SheetFastCreateQuestionTypeItem) {
        //新增对应类型
        fastQuestionAdapter.addData(item.buildQuestionItem())
        notifyContentChange()
        // Adapter positions include header rows, so the header count is added. With one header and
        // three questions, 2 + 1 gives position 3.
        pullUpTheKeyboard(fastQuestionAdapter.data.lastIndex + fastQuestionAdapter.headerLayoutCount)
    }

    override fun onQuestionCountChange(count: Long) {
        updateQuestionCount(count)
    }

    override fun onDel(item: SheetFastQuestionItem, position: Int) {
        fastQuestionAdapter.remove(position)
        notifyContentChange()
    }

    override fun onEdit(item: SheetFastQuestionItem, position: Int) {
        // The Context from Params is used for editing; without Params no edit starts.
        val localParams = params?.context ?: return
        item.handleEdit(localParams, position, object : SheetFastQuestionEditReqCall {
            override fun getTotalQuestionCount(): Int {
                // Subtracts the edited item's own count, so the editor sees only the other
                // questions. A total of 30 with an item of 5 gives 25.
                return (fastQuestionAdapter.getQuestionCount() - item.questionCount).toInt()
            }
        }, false) {
            // The payload limits the rebind to the edit change before the total is refreshed.
            fastQuestionAdapter.notifyItemChanged(position, "PAYLOAD_EDIT")
            fastQuestionAdapter.callQuestionCountChange()
        }
    }

    private fun pullUpTheKeyboard(position: Int) {
        val layoutManager = questionRcv.layoutManager as LinearLayoutManager
        // Scrolls to one position past the new row's adapter position.
        layoutManager.smoothScrollToPosition(
            questionRcv,
            null,
            position + 1
        )
        // The soft-input payload is sent 300 ms after the smooth scroll starts, not at once.
        questionRcv.postDelayed({
            fastQuestionAdapter.notifyItemChanged(position, "PAYLOAD_SHOW_SOFT_INPUT")
        }, 300)
    }

    /**
     * context is used for editing questions; maxQuestionCount replaces the default limit of 200.
     */
    data class Params(val context: Context, val maxQuestionCount: Long)
}
