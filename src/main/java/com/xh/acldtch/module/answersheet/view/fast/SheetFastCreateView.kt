/*
 * A form view for quickly assembling an answer sheet: tapping a question type in a wrapping chip
 * list appends a matching question row to a swipeable vertical list, and a counter tracks the
 * total against a fixed limit. The view acts as FastQuestionAdapter.CallBack, so the question
 * adapter reports count changes, deletions, edit requests and keyboard requests back here. init()
 * must run once after construction to attach the layout managers and adapters. exchange() switches
 * between the full and reduced type sets, resets numbering to continuous and clears all questions.
 * Every change then goes through notifyContentChange(), and getBuildParam() packages the result.
 */
package com.xh.acldtch.module.answersheet.view.fast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.view.fast.adapter.FastQuestionAdapter
import com.xh.acldtch.module.answersheet.view.fast.adapter.QuestionAddTypeAdapter
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.invisible
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show

class SheetFastCreateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FastQuestionAdapter.CallBack {

    private val beyondCountTipView: TextView
    private val addTypeRcv: RecyclerView
    private val questionCountTv: TextView
    private val questionAddTipTv: TextView
    private val questionRcv: RecyclerView
    private val tvMode: FontAdjustTextView

    /**
     * Inflation must come before the findViewById calls, because the non-null view fields declared
     * above are assigned only here.
     */
    init {
        View.inflate(context, com.xh.acldtch.R.layout.view_answer_sheet_fast_create, this)

        beyondCountTipView = findViewById(com.xh.acldtch.R.id.tv_tip_beyond_count)
        addTypeRcv = findViewById(com.xh.acldtch.R.id.rcv_add_type)
        questionCountTv = findViewById(com.xh.acldtch.R.id.tv_question_count)
        questionAddTipTv = findViewById(com.xh.acldtch.R.id.tv_question_add_tip)
        questionRcv = findViewById(com.xh.acldtch.R.id.rcv_question)
        tvMode = findViewById(com.xh.acldtch.R.id.tv_fast_create_continue)
    }

    /**
     * Full type set, with six entries. Each entry pairs a display label and a SheetQuestionType
     * with a lambda that wraps its argument into the matching SheetFastQuestionItem subtype.
     */
    private val questionTypeList: MutableList<SheetFastCreateQuestionTypeItem> by lazy {
        mutableListOf(
            SheetFastCreateQuestionTypeItem("选择题", SheetQuestionType.CHOICE_SINGLE, {
                SheetFastQuestionItem.Choice(it)
            }),
            SheetFastCreateQuestionTypeItem("填空题", SheetQuestionType.COMPLETION_KEYBOARD, {
                SheetFastQuestionItem.Completion(it)
            }),
            SheetFastCreateQuestionTypeItem("判断题", SheetQuestionType.JUDGE_RESULT, {
                SheetFastQuestionItem.Judge(it)
            }),
            SheetFastCreateQuestionTypeItem("简答题", SheetQuestionType.ARTS, {
                SheetFastQuestionItem.Arts(it)
            }),
            SheetFastCreateQuestionTypeItem("录音题", SheetQuestionType.RECORDING, {
                SheetFastQuestionItem.Recording(it)
            }),
            SheetFastCreateQuestionTypeItem("复合题", SheetQuestionType.COMPOUND, {
                SheetFastQuestionItem.Compound(it)
            }),
        )
    }

    /**
     * Reduced set used when exchange(true) is called, offering only the completion and
     * short-answer entries.
     */
    private val questionTypeList1: MutableList<SheetFastCreateQuestionTypeItem> by lazy {
        mutableListOf(
            SheetFastCreateQuestionTypeItem("填空题", SheetQuestionType.COMPLETION_KEYBOARD, {
                SheetFastQuestionItem.Completion(it)
            }),
            SheetFastCreateQuestionTypeItem("简答题", SheetQuestionType.ARTS, {
                SheetFastQuestionItem.Arts(it)
            })
        )
    }

    /**
     * updateQuestionCount compares against this limit. With 200, a count of 200 still shows as
     * normal, while 201 shows the tip and the warning color. The value is also passed on in
     * getBuildParam.
     */
    private val maxQuestionCount: Long = 200

    /**
     * Lazy, so it is created when initQuestionAddTypeView first attaches it. A tap on any type
     * chip lands in addQuestionType.
     */
    private val addTypeAdapter: QuestionAddTypeAdapter by lazy {
        QuestionAddTypeAdapter(questionTypeList, object : QuestionAddTypeAdapter.CallBack {
            override fun onItem(item: SheetFastCreateQuestionTypeItem) {
                addQuestionType(item)
            }
        })
    }
    /**
     * Kept so that getBuildParam and onEdit can pass the current mode on.
     */
    private var listenWrite = false

    private fun addQuestionType(item: SheetFastCreateQuestionTypeItem) {
        val questionItem = item.buildQuestionItem()
        fastQuestionAdapter.addData(questionItem)

        // Refreshes the count and the empty hint before scrolling to the new row.
        notifyContentChange()
        // The adapter position counts header rows. For example, 3 items with 1 header gives
        // lastIndex 2 + 1 = 3 as the new row's position.
        pullUpTheKeyboard(fastQuestionAdapter.data.lastIndex + fastQuestionAdapter.headerLayoutCount)
    }

    private val fastQuestionAdapter: FastQuestionAdapter by lazy {
        FastQuestionAdapter(this)
    }

    fun init() {
        // 初始化 题目添加列表
        initQuestionAddTypeView()

        // 初始化 题目列表
        initQuestionView()

        beyondCountTipView.text = "题量最多不能超过${maxQuestionCount}题"
        // Shows 0/200 until the question adapter reports a real count.
        updateQuestionCount(0)


        // Flips between continuous and segmented numbering, updates the label to match, then runs
        // the shared refresh path.
        tvMode.shakeClickNoMsg {
            fastQuestionAdapter.isContinue = !fastQuestionAdapter.isContinue
            tvMode.text = if (fastQuestionAdapter.isContinue) "连续编号" else "分段编号"
            notifyContentChange()
        }
    }

    @SuppressLint("SetTextI18n")
    fun exchange(listenWrite: Boolean) {
        this.listenWrite = listenWrite
        // Swaps which type chips are offered, without touching the question rows.
        addTypeAdapter.setNewData(if (listenWrite) questionTypeList1 else questionTypeList)
        // Numbering is reset to continuous on every switch; in listen-write mode the toggle is
        // hidden, so the mode stays continuous.
        fastQuestionAdapter.isContinue = true
        tvMode.text = "连续编号"
        if (listenWrite) {
            with(ViewExt) { tvMode.gone() }
        } else {
            with(ViewExt) { tvMode.visible() }
        }
        // Clears all questions, so switching modes discards existing work.
        fastQuestionAdapter.setNewData(ArrayList())
        updateQuestionCount(0)
        notifyContentChange()
    }

    private fun initQuestionAddTypeView() {
        // Flexbox lets the type chips wrap onto several rows.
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
                .margin(DensityUtil.dp2px(24f))
                .showLastDivider()
                .build()
        )
        questionRcv.adapter = fastQuestionAdapter

        // Hands the RecyclerView to the adapter so rows can be swiped, which is where delete
        // actions originate.
        fastQuestionAdapter.openSwipe(questionRcv)
    }

    @SuppressLint("SetTextI18n")
    private fun updateQuestionCount(count: Long) {
        questionCountTv.text = "$count/$maxQuestionCount"
        // Exceeding the limit makes the tip visible and colors the counter orange; otherwise the
        // tip is made invisible, which still keeps its layout space.
        if (count > maxQuestionCount) {
            with(ViewExt) { beyondCountTipView.visible() }
            questionCountTv.setTextColor(Color.parseColor("#FF6B28"))
        } else {
            beyondCountTipView.invisible()
            questionCountTv.setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * True as soon as one question row exists; counts rows, not the questions inside them.
     */
    fun hasContent(): Boolean {
        return fastQuestionAdapter.data.isNotEmpty()
    }

    fun getBuildParam() = SheetFastCreateParam(
        fastQuestionAdapter.getBuildQuestionParam(),
        maxQuestionCount,
        fastQuestionAdapter.isContinue,
        listenWrite
    )

    private fun notifyContentChange() {
        // The adapter recounts and reports back through onQuestionCountChange, which updates the
        // counter.
        fastQuestionAdapter.callQuestionCountChange()

        // The add hint is shown only while the list is empty.
        questionAddTipTv.show(!hasContent())
    }

    override fun onQuestionCountChange(count: Long) {
        updateQuestionCount(count)
    }

    /**
     * Scrolling to position + 1 brings the row after the target into view as well, keeping the
     * target clear of the bottom edge.
     */
    override fun pullUpTheKeyboard(position: Int) {
        // 滚动到xxx下标
        (questionRcv.layoutManager as LinearLayoutManager).smoothScrollToPosition(
            questionRcv,
            null,
            position + 1
        )

        // 展示键盘
        questionRcv.postDelayed(
            {
                // The 300 ms delay gives the smooth scroll time to run before the row is rebound
                // with the payload that opens the soft keyboard.
                fastQuestionAdapter.notifyItemChanged(
                    position,
                    "PAYLOAD_SHOW_SOFT_INPUT"
                )
            },
            300
        )
    }

    override fun onDel(item: SheetFastQuestionItem, position: Int) {
        // Removes by adapter position, then recounts and re-checks the empty hint.
        fastQuestionAdapter.remove(position)
        notifyContentChange()
    }

    /**
     * The editor is told the total excluding this row's own count. For example, a total of 50 with
     * this row holding 10 gives 40. After editing, the row is rebound with the edit payload and
     * the count is refreshed.
     */
    override fun onEdit(item: SheetFastQuestionItem, position: Int) {
        item.handleEdit(context, position, object : SheetFastQuestionEditReqCall {
            override fun getTotalQuestionCount(): Int =
                // 允许编辑题目的总个数，扣除当前题目
                (fastQuestionAdapter.getQuestionCount() - item.questionCount).toInt()

        }, listenWrite, {
            fastQuestionAdapter.notifyItemChanged(position, "PAYLOAD_EDIT")
            notifyContentChange()
        })
    }
}
