/*
 * Custom view with minus and plus buttons around a numeric field that edits one question item's
 * count. Until setUpView runs, the buttons have no listeners and edits reach no item. Every
 * change, whether from the buttons, typing or the Done key, writes questionCount into the bound
 * item and reports it through the update callback. The plus button also asks the residual callback
 * how many questions remain overall and limits the increase to that.
 */
package com.xh.acldtch.module.answersheet.view.fast

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.changeSelectionToEnd

/**
 * 答题板--快速创建--增加减少题目数量视图
 */
class SheetFastQuestionCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    TextView.OnEditorActionListener,
    TextWatcher {

    private val ivJianCount: ImageView
    private val etCount: EditText
    private val ivJiaCount: ImageView

    private var item: SheetFastQuestionItem? = null
    private var mUpdateCountCall: ((Long) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_sheet_question_count, this)
        ivJianCount = findViewById(R.id.ivJianCount)
        etCount = findViewById(R.id.etCount)
        ivJiaCount = findViewById(R.id.ivJiaCount)

        etCount.setOnEditorActionListener(this)
    }

    fun setUpView(
        item: SheetFastQuestionItem,
        getResidualCall: (() -> Long),
        updateCountCall: ((Long) -> Unit)
    ) {

        // Unbinding first makes the initial setNumberOfQuestionText below display only, because
        // callInputChange finds no item, so neither a previously bound item nor a callback sees
        // it.
        this.item = null
        mUpdateCountCall = null

        val questionCount = item.questionCount
        val minVal = item.minVal
        val maxVal = item.maxVal
        val stepVal = item.stepVal
        val totalVal = item.totalVal

        // Dropping the old filter and watcher lets the starting count be written without the
        // previous cap rejecting it and without afterTextChanged firing.
        etCount.filters = arrayOf()
        etCount.removeTextChangedListener(this)

        setNumberOfQuestionText(questionCount)
        etCount.filters = arrayOf(
            NumberInputFilter(true, maxVal)
        )
        etCount.addTextChangedListener(this)

        this.item = item
        mUpdateCountCall = updateCountCall

        ivJiaCount.setOnClickListener {
            //问题数量
            val inputNumber = getInputNumber()
            // A maxVal of zero or less means there is no room at all, so the total-limit toast
            // shows instead of stepping.
            if (maxVal <= 0) {
                ToastHelper.showShort("添加题目的总数量最多不能超过${totalVal}题")
                return@setOnClickListener
            }
            var addAndSubtractAction =
                AddAndSubtractUtil.addAndSubtractAction(inputNumber, stepVal, minVal, maxVal, 1)
            // This is the increase. For example, with input 8: if the helper returns 10 the
            // increase is 2, and if it returns 8 the increase is 0 and the per-item limit toast
            // shows.
            val residualNumber = addAndSubtractAction - inputNumber
            if (residualNumber <= 0) {
                ToastHelper.showShort("当前题目数量最多不能超过${maxVal}题")
                return@setOnClickListener
            }
            //剩余的
            val longValue = getResidualCall.invoke()
            // The increase is cut to what is left overall. For example, input 5, increase 5 and
            // residual 3 give 8, while a residual of 0 shows the total-limit toast.
            if (residualNumber > longValue) {
                if (longValue <= 0) {
                    ToastHelper.showShort("添加题目的总数量最多不能超过${totalVal}题")
                    return@setOnClickListener
                }
                addAndSubtractAction = inputNumber + longValue
            }
            setNumberOfQuestionText(addAndSubtractAction)
        }
        ivJianCount.setOnClickListener {
            //问题数量
            val inputNumber = getInputNumber()
            // Decrease has no residual check, and the helper result for mode 2 is written
            // directly.
            val appendNum = AddAndSubtractUtil.addAndSubtractAction(inputNumber, stepVal, minVal, maxVal, 2)
            setNumberOfQuestionText(appendNum)
        }
    }

    /**
     * When the watcher is attached, setText also fires afterTextChanged, so the item and callback
     * can receive the same value twice.
     */
    fun setNumberOfQuestionText(number: Long) {
        //现在的题目数量
        etCount.setText(number.toString())
        etCount.changeSelectionToEnd()
        callInputChange(number)
    }

    fun callInputChange(number: Long) {
        val item = item
        if (item != null) {
            item.questionCount = number
            mUpdateCountCall?.invoke(item.questionCount)
        }
    }

    fun showSoftInput() {
        // Focus comes first so the keyboard attaches to this field, and any failure while getting
        // the input service is ignored.
        etCount.requestFocus()
        try {
            val inputMethodManager: InputMethodManager? = getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.showSoftInput(etCount, 0)
        } catch (_: Throwable) {
        }
    }

    /**
     * Blank, non-numeric or Long-overflowing text reads as 0.
     */
    private fun getInputNumber(): Long {
        return etCount.text?.trim()?.toString()?.takeIf { text ->
            text.isNotBlank()
        }?.toLongOrNull() ?: 0L
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //回车之后需要刷新
            val item = item
            if (item != null) {
                // Blank or non-numeric text stores 0.
                item.questionCount = etCount.text?.toString()?.toLongOrNull() ?: 0L
                mUpdateCountCall?.invoke(item.questionCount)
            }
        }
        // Returning true consumes every editor action, not only Done.
        return true
    }

    /**
     * Each edit pushes the parsed count straight to the item and callback, with no range check
     * here beyond the input filter.
     */
    override fun afterTextChanged(s: Editable?) {
        callInputChange(getInputNumber())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


}
