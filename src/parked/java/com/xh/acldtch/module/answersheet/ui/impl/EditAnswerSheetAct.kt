package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xh.acldlib.base.GlHandler
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.SharedPreferManager
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.dialogs.AddSheetListenWriteQuestionTypePopup
import com.xh.acldtch.module.answersheet.dialogs.AddSheetQuestionTypePopup
import com.xh.acldtch.module.answersheet.dialogs.EditAndDeleteActionPopup
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.helper.SheetParsingEditViewHelper
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.utils.SoftKeyBoardListener
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * Screen for editing an answer sheet. It also handles clicks for its own views, runs as a Runnable
 * and receives callbacks from the per-question edit popup.
 */
class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView, View.OnClickListener, Runnable, EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {
    companion object {
        private const val TOLINK = 100
        private const val TOWEB = 99
        private const val PHOTO_REQUEST_CODE1 = 35
        private const val MAXWIDTH = 500F
        private const val DISABLE_ENTER_ANSWER_TIPS = "ShowEnterAnswerTips"

        const val REQUEST_CODE = 1001
        const val INTENT_FAST_PARAMS = "Intent-Fast-Params"             //快速批改
        const val INTENT_GENERATE_PARAMS = "Intent-Generate-Params"     //生成答题卡
        const val INTENT_SHEET_ID = "Intent-Sheet-Id"
        const val COPY_WORK_REQ_BEAN = "copy_work_req_bean"
        const val SHEET_QUESTION_MAP = "sheet_question_map"
        const val SHEET_QUESTION_BUNDLE = "sheet_question_map_bundle"
        const val JUDGE_LAST_TOPIC_COUNT = "judge_last_topic_count"     //最后判断题的道数
        const val JUDGE_LAST_TOPIC_SCORE = "judge_last_topic_score"     //最后判断题的分值
    }

    private var mSheetBean: SheetQuestionBean? = null
    private var totalQuestionCount = 0
    private var totalScore = 0L
    private var isHaveMultiChoice = false
    private var time = 0L
    private var mTitleIndexSet: Set<Int>? = null    //大题title的位置
    private var mQuestionIdSet: Set<String>? = null //试题的id

    private var isDisableTips = false
    private var isDisableTipsForSP = false
    private var isEditMode = false
    var isConfigurationChange: Boolean = false          //tips: 横竖屏切换时不将底部布局隐藏
    private var isFileShow = false

    var isPortrait = false
    var hasChangeScore = false

    private var mSheetQuestionType: SheetQuestionType? = null
    var parsingBean: SheetParsingBean? = null
    var listenWrite = false

    //当前布局选中的数量
    private var mSelectedItemCount = 0

    private val delayedTaskHandler = GlHandler(this@EditAnswerSheetAct)
    /**
     * Created on first access, so the rlSheetList lookup happens then rather than when the
     * activity is constructed.
     */
    private val sheetParsingEditViewHelper: SheetParsingEditViewHelper by lazy {
        SheetParsingEditViewHelper.createEdit(this, findViewById(R.id.rlSheetList), presenter, this)
    }

    private var addSheetQuestionTypePopup: AddSheetQuestionTypePopup? = null
    private var addSheetQuestionTypePopup2: AddSheetListenWriteQuestionTypePopup? = null

    private var editAndDeleteActionPopup: EditAndDeleteActionPopup? = null
    private var editItemSheetQuestionPopup: EditItemSheetQuestionPopup? = null

    // Hides the soft keyboard when an input loses focus
    private val onFocusChange = View.OnFocusChangeListener { view, hasFocus ->
        if (!hasFocus) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Leaves the input when the keyboard's done action is pressed
    private val onEditListener = TextView.OnEditorActionListener { view, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.clearFocus()
            // Only the done action is consumed. Any other action returns false and keeps the
            // default handling.
            true
        } else {
            false
        }
    }

    private val fileShowView: View by lazy { initFileShowView() }

    private val fileRcvAdapter by lazy { FileRcvAdapter() }

    override fun initView() {
        super.initView()
        setViewListener()
        // Pen colour and thickness come from the "pen_params" preferences and fall back to
        // color_ed2424 and dp2_5 when nothing is stored. The colour int is passed on as a Float.
        findViewById<PaintsView>(R.id.pvPaintView).setParams(
                    SharedPreferManager.getInt(this, "pen_params", "teacher_color",this.let{ContextCompat.getColor(it,R.color.color_ed2424)}).toFloat(),
                    SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))
            )

        findViewById<SheetRecyclerView>(R.id.rlSheetList).setOpenPhoto(true)
        findViewById<SheetRecyclerView>(R.id.rlSheetList).setCallback(SheetListCallback())
        findViewById<SheetRecyclerView>(R.id.rlSheetList).setPaintsView(findViewById<PaintsView>(R.id.pvPaintView))
        showViewCreateOrEditMode(isEditMode)
        startDelayedTask()

        // The list width is fixed to the application's xhWidth before the current orientation is
        // applied.
        findViewById<SheetRecyclerView>(R.id.rlSheetList).layoutParams.width = XhTchApplication.getXhApplication().xhWidth
        judgeConfiguration(resources.configuration)
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                findViewById<LinearLayout>(R.id.llBottomItem)?.apply {
                    // The flag is one-shot. The first keyboard show after a configuration change
                    // only clears it and returns from keyBoardShow, so the bottom bar stays
                    // visible and the landscape padding is left unchanged.
                    if (this@EditAnswerSheetAct.isConfigurationChange) {
                        this@EditAnswerSheetAct.isConfigurationChange = false
                        return@keyBoardShow
                    } else if (this.visibility != View.GONE) {
                        this@EditAnswerSheetAct.findViewById<LinearLayout>(R.id.llBottomItem)?.visibility = View.GONE
                    }
                }
                // In landscape the list loses its bottom padding while the keyboard is up, and
                // keyBoardHide restores it from getPaddingBottomSize(). Portrait padding is never
                // changed here.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    findViewById<SheetRecyclerView>(R.id.rlSheetList).setPadding(0, 0, 0, 0)
                }
            }

            override fun keyBoardHide(height: Int) {
                // The bottom bar is shown again 50 ms after the keyboard hides. The view is looked
                // up again when the delayed action runs, so a missing view is skipped instead of
                // failing.
                findViewById<LinearLayout>(R.id.llBottomItem)?.postDelayed({
                    findViewById<LinearLayout>(R.id.llBottomItem)?.visibility = View.VISIBLE
                }, 50L)
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val paddingSize = getPaddingBottomSize()
                    findViewById<SheetRecyclerView>(R.id.rlSheetList).setPadding(0, 0, 0, paddingSize)
                }
            }
        })
        // Holds the orientation at view creation only. Nothing in this method updates it later.
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()

        // Pen settings are read again on every resume, so values changed while this screen was in
        // the background take effect. The list then refreshes its own colour and thickness.
        findViewById<PaintsView>(R.id.pvPaintView).setParams(
            SharedPreferManager.getInt(this, "pen_params", "teacher_color",this.let{ContextCompat.getColor(it,R.color.color_ed2424)}).toFloat(),
            SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))
        )
        findViewById<SheetRecyclerView>(R.id.rlSheetList).initColorAndThinkness()
    }

    private fun setViewListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAddMore).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCloseTips).setOnClickListener(this)
        findViewById<TextView>(R.id.tvComplete).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBatchEdit).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSheetNext).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDelete).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSheetBatchEdit).setOnClickListener(this)
        findViewById<TextView>(R.id.tvnotdo).setOnClickListener(this)
        findViewById<TextView>(R.id.tvdo).setOnClickListener(this)
        findViewById<TextView>(R.id.questionNumSetting).setOnClickListener(this)

        findViewById<TextView>(R.id.tvBatchEditOptions).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBatchSplitSpace).setOnClickListener(this)
        findViewById<TextView>(R.id.tvMoveOptions).setOnClickListener(this)

        // Clearing all answers always asks for confirmation first, and cancelling leaves the
        // answers untouched.
        findViewById<TextView>(R.id.tvSheetClearEdit).shakeClickNoMsg {
            CommonUtil.showNoTitleTipDialog(
                this@EditAnswerSheetAct,
                R.string.confirm_clear_answer_tip,
                R.string.confirm_clear_answer,
                R.color.bg_F3352F,
                R.string.cancel,
                R.color.gray_dark,
                object : BaseCustomDialog.DialogCommonListener {
                    override fun onConfirm() {
                        sheetParsingEditViewHelper.clearAnswer()
                    }

                    override fun onCancel() {
                    }
                }
            )

        }
    }

}
