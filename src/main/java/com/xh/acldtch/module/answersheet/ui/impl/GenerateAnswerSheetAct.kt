/*
 * Runs a dialog-style screen where the user picks which of four question types (choice, fill in
 * the blanks, short answer, recording) go on a new answer sheet and how many of each, then passes
 * the counts to EditAnswerSheetAct. Each type starts hidden behind an add button: a showAdd method
 * reveals that type's count row, sets its flag and opens the keyboard, while showDefaultView
 * resets all four. The four boolean flags are the shared state. onTextChanged reads them with the
 * field texts to enable or disable the generate button, and the dialog_ok branch of onClick reads
 * them to decide which counts are used. Plus and minus presses go through
 * QuestionCountClickListener, whose setText call feeds back into onTextChanged.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.GenerateAnswerQuestionBean
import com.xh.acldtch.module.answersheet.ui.IGenerateAnswerSheetView
import com.xh.xhcore.common.util.XHKeyBoardUtil

import java.io.Serializable

/**
 * 创建新答题卡
 */
class GenerateAnswerSheetAct : Activity(), IGenerateAnswerSheetView, OnClickListener,
    TextWatcher {

    //是否加入选择题
    private var isAddChoiceQuestion = false

    //是否加入填空题
    private var isAddFillBlanksQuestion = false

    //是否加入简答题
    private var isAddShortAnswerQuestion = false

    //是否加入录音题
    private var isAddRecordingQuestion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter animation is set here, and the matching exit animation is set in the
        // overridden finish().
        overridePendingTransition(R.anim.zoom_enter, 0)
        // A touch outside the window finishes the activity through finish(), so it also plays
        // zoom_exit.
        setFinishOnTouchOutside(true)

        setContentView(R.layout.act_generate_answer_sheet)

        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.titleName).text = resources.getString(R.string.new_answer_sheet)
        findViewById<TextView>(R.id.dialog_ok).text = resources.getString(R.string.generate_sheet)

        // Each count field gets a NumberInputFilter. The Long passed is 200 for choice, 50 for
        // fill in the blanks and 25 for short answer and recording, the same value as the maxCount
        // given to that row's plus and minus listeners below.
        findViewById<EditText>(R.id.etChoiceCount).filters = arrayOf<InputFilter>(
            NumberInputFilter(
                true,
                200L
            )
        )
        findViewById<EditText>(R.id.etFillBlanksCount).filters = arrayOf<InputFilter>(
            NumberInputFilter(
                true,
                50L
            )
        )
        findViewById<EditText>(R.id.etShortAnswerCount).filters = arrayOf<InputFilter>(
            NumberInputFilter(
                true,
                25L
            )
        )
        findViewById<EditText>(R.id.etRecordingCount).filters = arrayOf<InputFilter>(
            NumberInputFilter(
                true,
                25L
            )
        )

        findViewById<TextView>(R.id.dialog_cancel).setOnClickListener(this)

        // The minus and plus buttons each get their own listener instance with identical
        // arguments. The listener tells them apart by comparing the clicked view's id with ivJian
        // and ivJia. Choice and fill-in-the-blank counts step by 5, short answer and recording by
        // 1, and every row has a minimum of 0.
        findViewById<ImageView>(R.id.ivJianChoiceCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etChoiceCount),
                findViewById(R.id.ivJianChoiceCount),
                findViewById(R.id.ivJiaChoiceCount),
                5L,
                0L,
                200L
            )
        )
        findViewById<ImageView>(R.id.ivJiaChoiceCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etChoiceCount),
                findViewById(R.id.ivJianChoiceCount),
                findViewById(R.id.ivJiaChoiceCount),
                5L,
                0L,
                200L
            )
        )
        findViewById<TextView>(R.id.tvAddChoiceQuestion).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivJianFillBlanksCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etFillBlanksCount),
                findViewById(R.id.ivJianFillBlanksCount),
                findViewById(R.id.ivJiaFillBlanksCount),
                5L,
                0L,
                50L
            )
        )
        findViewById<ImageView>(R.id.ivJiaFillBlanksCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etFillBlanksCount),
                findViewById(R.id.ivJianFillBlanksCount),
                findViewById(R.id.ivJiaFillBlanksCount),
                5L,
                0L,
                50L
            )
        )
        findViewById<TextView>(R.id.tvAddFillBlanksQuestion).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivJianShortAnswerCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etShortAnswerCount),
                findViewById(R.id.ivJianShortAnswerCount),
                findViewById(R.id.ivJiaShortAnswerCount),
                1L,
                0L,
                25L
            )
        )
        findViewById<ImageView>(R.id.ivJiaShortAnswerCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etShortAnswerCount),
                findViewById(R.id.ivJianShortAnswerCount),
                findViewById(R.id.ivJiaShortAnswerCount),
                1L,
                0L,
                25L
            )
        )
        findViewById<TextView>(R.id.tvAddShortAnswerQuestion).setOnClickListener(this)

        // The recording row's buttons use the Short and Add ids. The first is passed as ivJian
        // (mode 2) and the second as ivJia (mode 1).
        findViewById<ImageView>(R.id.ivRecordingShortCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etRecordingCount),
                findViewById(R.id.ivRecordingShortCount),
                findViewById(R.id.ivRecordingAddCount),
                1L,
                0L,
                25L
            )
        )
        findViewById<ImageView>(R.id.ivRecordingAddCount).setOnClickListener(
            QuestionCountClickListener(
                findViewById(R.id.etRecordingCount),
                findViewById(R.id.ivRecordingShortCount),
                findViewById(R.id.ivRecordingAddCount),
                1L,
                0L,
                25L
            )
        )
        findViewById<TextView>(R.id.tvAddRecordingQuestion).setOnClickListener(this)

        findViewById<TextView>(R.id.dialog_ok).setOnClickListener(this)

        // Defaults are filled in before the text watchers are attached, so setting 5, 5, 1 and 1
        // here does not run onTextChanged.
        showDefaultView()

        findViewById<EditText>(R.id.etChoiceCount).addTextChangedListener(this)
        findViewById<EditText>(R.id.etFillBlanksCount).addTextChangedListener(this)
        findViewById<EditText>(R.id.etShortAnswerCount).addTextChangedListener(this)
        findViewById<EditText>(R.id.etRecordingCount).addTextChangedListener(this)
    }

    /**
     * Resets the form to its default counts, clears all flags, hides every count row behind its
     * add button and disables the generate button. When this is called after initView, the setText
     * calls do fire onTextChanged. The explicit disable below runs after the flags are cleared, so
     * it has the last word.
     */
    override fun showDefaultView() {
        findViewById<EditText>(R.id.etChoiceCount)
            .setText("5")
        findViewById<EditText>(R.id.etFillBlanksCount)
            .setText("5")
        findViewById<EditText>(R.id.etShortAnswerCount)
            .setText("1")
        findViewById<EditText>(R.id.etRecordingCount)
            .setText("1")

        isAddChoiceQuestion = false
        isAddFillBlanksQuestion = false
        isAddShortAnswerQuestion = false
        isAddRecordingQuestion = false

        setGenerateSheetBtnEnable(false)

        findViewById<TextView>(R.id.tvAddChoiceQuestion).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llChoiceQuestionCount).visibility = View.GONE

        findViewById<TextView>(R.id.tvAddFillBlanksQuestion).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llFillBlanksCount).visibility = View.GONE

        findViewById<TextView>(R.id.tvAddShortAnswerQuestion).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llShortAnswerQuestion).visibility = View.GONE

        findViewById<TextView>(R.id.tvAddRecordingQuestion).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llRecordingQuestion).visibility = View.GONE
    }

    /**
     * Adds the choice row. The action key is NEXT when fill in the blanks or short answer is
     * already added, and DONE otherwise. For example, with only short answer added, choice gets
     * NEXT and the short-answer field is left unchanged.
     */
    override fun showAddChoiceQuestion() {
        isAddChoiceQuestion = true

        //修改键盘将【完成】改为【下一个】
        if (isAddFillBlanksQuestion || isAddShortAnswerQuestion) {
            findViewById<EditText>(R.id.etChoiceCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        } else {
            findViewById<EditText>(R.id.etChoiceCount).imeOptions =
                EditorInfo.IME_ACTION_DONE
        }
        //将最后一个加入到选项中的题目键盘也改为【下一个】
        if (isAddFillBlanksQuestion && isAddShortAnswerQuestion) {
            findViewById<EditText>(R.id.etFillBlanksCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        }

        //获取焦点并呼出键盘
        findViewById<EditText>(R.id.etChoiceCount).let { editText ->
            editText.isFocusable = true
            // Both focusable flags are set before focus is requested, so the field can take focus
            // even if the layout left it unfocusable.
            editText.isFocusableInTouchMode = true
            //请求获得焦点
            editText.requestFocus()
            editText.requestFocusFromTouch()
            XHKeyBoardUtil.openKeybord(editText, this)

            //将输入框光标移动到文字结尾处
            editText.text?.let { it.length }?.let {
                // Moving the cursor to the end lets the user edit the default count, such as "5",
                // straight away.
                editText.setSelection(it)
            }
        }

        //切换【添加】与【选择题输入框】视图
        findViewById<TextView>(R.id.tvAddChoiceQuestion).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llChoiceQuestionCount).visibility = View.VISIBLE

        // The button is enabled without checking the text. The next edit re-evaluates it through
        // onTextChanged.
        setGenerateSheetBtnEnable(true)
    }

    /**
     * Runs the same sequence as showAddChoiceQuestion for the fill-in-the-blank row. Its action
     * key is NEXT only when short answer is already added.
     */
    override fun showAddFillBlanksQuestion() {
        isAddFillBlanksQuestion = true

        //修改键盘将【完成】改为【下一个】
        if (isAddShortAnswerQuestion) {
            findViewById<EditText>(R.id.etFillBlanksCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        } else {
            findViewById<EditText>(R.id.etFillBlanksCount).imeOptions =
                EditorInfo.IME_ACTION_DONE
        }
        //将第一个加入到选项中的题目键盘也改为【下一个】
        if (isAddChoiceQuestion) {
            findViewById<EditText>(R.id.etChoiceCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        }

        //获取焦点并呼出键盘
        findViewById<EditText>(R.id.etFillBlanksCount).let { editText ->
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            //请求获得焦点
            editText.requestFocus()
            editText.requestFocusFromTouch()
            XHKeyBoardUtil.openKeybord(editText, this)

            //将输入框光标移动到文字结尾处
            editText.text?.let { it.length }?.let {
                editText.setSelection(it)
            }
        }

        //切换【添加】与【填空题输入框】视图
        findViewById<TextView>(R.id.tvAddFillBlanksQuestion).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llFillBlanksCount).visibility = View.VISIBLE

        setGenerateSheetBtnEnable(true)
    }

    /**
     * The short-answer row sets no imeOptions on its own field. It only switches any already added
     * choice and fill-in-the-blank rows to NEXT.
     */
    override fun showAddShortAnswerQuestion() {
        isAddShortAnswerQuestion = true

        //将第一个加入到选项中的题目键盘也改为【下一个】
        if (isAddChoiceQuestion) {
            findViewById<EditText>(R.id.etChoiceCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        }
        //将第一个加入到选项中的题目键盘也改为【下一个】
        if (isAddFillBlanksQuestion) {
            findViewById<EditText>(R.id.etFillBlanksCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        }

        //获取焦点并呼出键盘
        findViewById<EditText>(R.id.etShortAnswerCount).let { editText ->
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            //请求获得焦点
            editText.requestFocus()
            editText.requestFocusFromTouch()
            XHKeyBoardUtil.openKeybord(editText, this)

            //将输入框光标移动到文字结尾处
            editText.text?.let { it.length }?.let {
                editText.setSelection(it)
            }
        }

        //切换【添加】与【简答题输入框】视图
        findViewById<TextView>(R.id.tvAddShortAnswerQuestion).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llShortAnswerQuestion).visibility = View.VISIBLE

        setGenerateSheetBtnEnable(true)
    }

    /**
     * The recording row also leaves its own imeOptions alone and switches every earlier added row
     * to NEXT.
     */
    override fun showAddRecordingQuestion() {
        isAddRecordingQuestion = true

        //将第一个加入到选项中的题目键盘也改为【下一个】
        if (isAddChoiceQuestion) {
            findViewById<EditText>(R.id.etChoiceCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        }
        //将第一个加入到选项中的题目键盘也改为【下一个】
        if (isAddFillBlanksQuestion) {
            findViewById<EditText>(R.id.etFillBlanksCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        }
        //将第一个加入到选项中的题目键盘也改为【下一个】
        if (isAddShortAnswerQuestion) {
            findViewById<EditText>(R.id.etShortAnswerCount).imeOptions =
                EditorInfo.IME_ACTION_NEXT
        }

        //获取焦点并呼出键盘
        findViewById<EditText>(R.id.etRecordingCount).let { editText ->
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            //请求获得焦点
            editText.requestFocus()
            editText.requestFocusFromTouch()
            XHKeyBoardUtil.openKeybord(editText, this)

            //将输入框光标移动到文字结尾处
            editText.text?.let { it.length }?.let {
                editText.setSelection(it)
            }
        }

        //切换【添加】与【录音题输入框】视图
        findViewById<TextView>(R.id.tvAddRecordingQuestion).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llRecordingQuestion).visibility = View.VISIBLE

        setGenerateSheetBtnEnable(true)
    }

    /**
     * The enabled state and the text colour change together: green_light when enabled, color_e2
     * when disabled.
     */
    override fun setGenerateSheetBtnEnable(enable: Boolean) {
        findViewById<TextView>(R.id.dialog_ok).let {
            it.isEnabled = enable
            it.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (enable) R.color.green_light else R.color.color_e2
                )
            )
        }
    }

    /**
     * Because the watcher is attached, setText here fires onTextChanged, so every plus or minus
     * press also re-evaluates the generate button. The cursor is then moved to the end of the new
     * number.
     */
    override fun setNumberOfQuestionText(etCount: EditText, number: Long) {
        etCount.setText("$number")
        etCount.text?.let { it.length }?.let {
            etCount.setSelection(it)
        }
    }

    /**
     * The counts travel under the key "Intent-Generate-Params", and the cast requires the bean to
     * be Serializable. Calling finish() after startActivity removes this screen from the back
     * stack and plays zoom_exit.
     */
    override fun toEditAnswerSheetAct(generateAnswerQuestionBean: GenerateAnswerQuestionBean) {
        val intent = Intent(this, EditAnswerSheetAct::class.java).apply {
            putExtra("Intent-Generate-Params", generateAnswerQuestionBean as Serializable)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Click handler shared by one row's minus and plus buttons. It holds that row's field, both
     * buttons, its step and its bounds.
     */
    private inner class QuestionCountClickListener(
        val etCount: EditText,
        val ivJian: ImageView,
        val ivJia: ImageView,
        val stepCount: Long,
        val minCount: Long,
        val maxCount: Long
    ) : OnClickListener {
        override fun onClick(v: View?) {
            if (etCount.text == null) return

            // Blank or whitespace-only text is treated as "0". For example, "  " trims to "" and
            // becomes "0", so a press on an empty field starts from 0.
            val oldNumberStr = "${etCount.text.trim()}".let {
                if (TextUtils.isEmpty(it)) "0" else it
            }
            val oldNumber = NumberUtil.toLong(oldNumberStr)
            // The value stays 1 only if the clicked view is neither ivJian nor ivJia.
            var newNumber = 1L
            // 1：加，2：减
            when (v?.id) {
                // Mode 2 is passed for minus and mode 1 for plus, together with the row's step,
                // min and max. For the choice row, a plus press on "12" calls the helper with (12,
                // 5, 0, 200, 1).
                ivJian.id -> newNumber = AddAndSubtractUtil.addAndSubtractAction(
                    oldNumber, stepCount, minCount,
                    maxCount, 2
                )

                ivJia.id -> newNumber = AddAndSubtractUtil.addAndSubtractAction(
                    oldNumber, stepCount, minCount,
                    maxCount, 1
                )
            }

            setNumberOfQuestionText(etCount, newNumber)
        }
    }

    /**
     * Every change to any field re-checks all four fields, not only the one in s. The button is
     * enabled if any added type has non-empty trimmed text other than "0", and fields of types not
     * yet added are ignored whatever they hold. The test is on text, so "00" enables the button;
     * onClick later checks the total as a number.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val sChoiceCount = "${findViewById<EditText>(R.id.etChoiceCount).text.trim()}"

        val sFillBlanksCount = "${findViewById<EditText>(R.id.etFillBlanksCount).text.trim()}"

        val sShortAnswerCount = "${findViewById<EditText>(R.id.etShortAnswerCount).text.trim()}"

        val sRecordingCount = "${findViewById<EditText>(R.id.etRecordingCount).text.trim()}"

        var enable = false
        if (isAddChoiceQuestion && !TextUtils.isEmpty(sChoiceCount) && sChoiceCount != "0")
            enable = true

        if (isAddFillBlanksQuestion && !TextUtils.isEmpty(sFillBlanksCount) && sFillBlanksCount != "0")
            enable = true

        if (isAddShortAnswerQuestion && !TextUtils.isEmpty(sShortAnswerCount) && sShortAnswerCount != "0")
            enable = true

        if (isAddRecordingQuestion && !TextUtils.isEmpty(sRecordingCount) && sRecordingCount != "0")
            enable = true

        setGenerateSheetBtnEnable(enable)
    }

    /**
     * Only onTextChanged does work; the other two TextWatcher callbacks exist because the
     * interface requires them.
     */
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Handles cancel, the four add buttons and generate. The plus and minus buttons have their own
     * listeners.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_cancel -> finish()

            R.id.tvAddChoiceQuestion -> showAddChoiceQuestion()

            R.id.tvAddFillBlanksQuestion -> showAddFillBlanksQuestion()

            R.id.tvAddShortAnswerQuestion -> showAddShortAnswerQuestion()

            R.id.tvAddRecordingQuestion -> showAddRecordingQuestion()

            R.id.dialog_ok -> {
                // Each count is 0 when its type is not added or its text is empty or "0";
                // otherwise it is parsed with NumberUtil.toInt. Unlike in onTextChanged, this text
                // is not trimmed.
                val choiceCountStr =
                    "${findViewById<EditText>(R.id.etChoiceCount).text}".let { string ->
                        if (isAddChoiceQuestion && !TextUtils.isEmpty(string) && string != "0") NumberUtil.toInt(string) else 0
                    }
                val fillBlanksCountStr =
                    "${findViewById<EditText>(R.id.etFillBlanksCount).text}".let { string ->
                        if (isAddFillBlanksQuestion && !TextUtils.isEmpty(string) && string != "0") NumberUtil.toInt(string) else 0
                    }
                val shortAnswerCountStr =
                    "${findViewById<EditText>(R.id.etShortAnswerCount).text}".let { string ->
                        if (isAddShortAnswerQuestion && !TextUtils.isEmpty(string) && string != "0") NumberUtil.toInt(string) else 0
                    }
                val recordingCountStr =
                    "${findViewById<EditText>(R.id.etRecordingCount).text}".let { string ->
                        if (isAddRecordingQuestion && !TextUtils.isEmpty(string) && string != "0") NumberUtil.toInt(string) else 0
                    }

                // The total of the four types must be between 1 and 200. The row maxima add up to
                // 300 (200 + 50 + 25 + 25), so a sheet of 180 choice plus 25 short answer, 205 in
                // all, is refused here even though each row is within its own bounds.
                val num = 0 + choiceCountStr + fillBlanksCountStr +
                        shortAnswerCountStr + recordingCountStr
                if (num <= 0) {
                    ToastHelper.showShort(
                        resources.getString(R.string.generate_error_tips_min)
                    )
                    return
                }
                if (num > 200L) {
                    ToastHelper.showShort(
                        "题量最多不能超过200题"
                    )
                    return
                }

                // The arguments go in the order choice, fill in the blanks, short answer,
                // recording.
                val generateAnswerQuestionBean = GenerateAnswerQuestionBean(
                    choiceCountStr,
                    fillBlanksCountStr,
                    shortAnswerCountStr,
                    recordingCountStr
                )

                toEditAnswerSheetAct(generateAnswerQuestionBean)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Closes the keyboard when the screen leaves the foreground, passing the recording field
        // as the view.
        XHKeyBoardUtil.closeKeybord(findViewById<EditText>(R.id.etRecordingCount), this)
    }

    /**
     * Every finish gets the zoom_exit animation, including cancel, a touch outside the window and
     * the hand-off to EditAnswerSheetAct.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.zoom_exit)
    }
}
