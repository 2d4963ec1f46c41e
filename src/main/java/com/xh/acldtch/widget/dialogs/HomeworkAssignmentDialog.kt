/*
 * Shows a homework assignment choice dialog whose rows are shown, hidden and restyled according to
 * `dialogEnum`, then forwards each row tap to `callback`. The companion functions build and show
 * it. `show()` skips display when the host Activity is finishing and otherwise sizes the window
 * once it is shown. `onCreate` inflates the layout, configures the rows for the mode and only then
 * attaches click listeners. `onClick` maps the tapped view id to a callback method, always passing
 * the dialog itself so the receiver can dismiss or reuse it.
 */
package com.xh.acldtch.widget.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum
import com.xh.acldtch.utils.CommonUtil

/**
 * The dialog never dismisses itself in this class, so closing after a choice is left to the
 * `callback` implementation, which receives `this` on every event.
 */
class HomeworkAssignmentDialog(ctx: Context,private val dialogEnum: HomeworkDialogEnum, private val callback: OnHomeworkAssCallback) :
    Dialog(ctx, R.style.type_dialog), View.OnClickListener {

    companion object {
        /**
         * Both overloads build the same dialog. This one compiles only because an
         * `AbstractHomeworkAssImpl` is accepted where the constructor expects an
         * `OnHomeworkAssCallback`.
         */
        fun showHomeworkAssDialog(context: Context, dialogEnum: HomeworkDialogEnum, callback: AbstractHomeworkAssImpl) {
            HomeworkAssignmentDialog(context, dialogEnum, callback).show()
        }

        fun showHomeworkAssDialog(context: Context, dialogEnum: HomeworkDialogEnum, callback: OnHomeworkAssCallback) {
            HomeworkAssignmentDialog(context, dialogEnum, callback).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_homework_assignment)
        // `showView()` must run after `setContentView`, since every mode method looks up views of
        // the inflated layout by id.
        showView()

        findViewById<FrameLayout>(R.id.flWork).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flExamWork).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flPaperWork).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flWrongWork).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSaveToWorkRoll).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.vSaveToSheetOld).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.vSaveToSheetTem).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here matches no branch, so the tap is ignored.
        when(v?.id) {
            R.id.flWork -> onClickWork()
            R.id.flExamWork -> onClickExamWork()
            R.id.flPaperWork -> onClickPaperWork()
            R.id.flWrongWork -> onClickWrongWork()
            R.id.tvSaveToWorkRoll -> onClickSaveToRoll()
            // Both save-to-sheet rows call the same callback method and differ only in the mode
            // type passed: `HISTORY` here and `MINE_TEMPLATE` below.
            R.id.vSaveToSheetOld -> {
                //从我的纸卷加入
                callback.onSaveToSheet(this, SheetCreateTypeEnum.HISTORY.modeType)
            }
            R.id.vSaveToSheetTem -> {
                //从模板中加入
                callback.onSaveToSheet(this, SheetCreateTypeEnum.MINE_TEMPLATE.modeType)
            }
        }
    }

    override fun show() {
        // When the host Activity is already finishing, nothing is shown, so the window size below
        // is never applied either.
        if (isActFinish()) return
        super.show()
        // The window attributes are changed after `super.show()`, overriding the dialog style's
        // size: fixed width `Constants.TANCHUANG_WIDTH`, height wrapping the content.
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = Constants.TANCHUANG_WIDTH
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    /**
     * Activity是否销毁
     */
    private fun isActFinish(): Boolean {
        // A `Dialog` created with a theme keeps its context wrapped in a `ContextThemeWrapper`, so
        // the Activity is looked for directly and then one wrapper level down. Deeper wrapping, or
        // a non-Activity context, yields false and the dialog is shown.
        if (context is Activity) {
            return (context as Activity).isFinishing
        } else if (context is ContextThemeWrapper) {
            // This local `context` shadows the dialog's `context` property inside this block.
            val context = (context as ContextThemeWrapper).baseContext
            if (context is Activity) {
                return context.isFinishing
            }
        }
        return false
    }

    /**
     * Each row handler forwards to the matching callback method with no checks of its own.
     */
    private fun onClickWork() {
        callback.onAssignmentWork(this)
    }
    private fun onClickExamWork() {
        callback.onAssignmentExamWork(this)
    }
    private fun onClickPaperWork() {
        callback.onAssignmentPaperWork(this)
    }
    private fun onClickWrongWork() {
        callback.onAssignmentWrongWork(this)
    }
    private fun onClickSaveToRoll() {
        callback.onSaveToRoll(this)
    }

    private fun showView() {
        // A value not listed here falls into `else` and leaves every row as the layout file
        // declares it.
        when(dialogEnum) {
            HomeworkDialogEnum.POOL_WORK,HomeworkDialogEnum.COPY_POOL_WORK -> {
                showNormalWorkView()
            }
            HomeworkDialogEnum.WRONG_WORK -> {
                showWrongWorkView()
            }
            HomeworkDialogEnum.ROLL_WORK,HomeworkDialogEnum.AI_LISTENER -> {
                showRollWorkView()
            }
            HomeworkDialogEnum.SHEET_WORK -> {
                showSheetWorkView()
            }
            HomeworkDialogEnum.SHEET_WORK_OF_EDIT -> {
                showSheetWorkOfEditView()
            }
            else -> {}
        }
    }

    //普通模式
    private fun showNormalWorkView() {
        findViewById<FrameLayout>(R.id.flWork).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvWorkTips).text = context.resources.getString(R.string.normal_work_tips)
        findViewById<FrameLayout>(R.id.flExamWork).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.flExamWork).setBackgroundResource(R.drawable.back_click_f2_middle)
        findViewById<TextView>(R.id.tvExamWorkTips).text = context.resources.getString(R.string.exam_work_tips)
        findViewById<View>(R.id.viewExamLine).visibility = View.VISIBLE

        // In `COPY_POOL_WORK` the paper-mode row stays hidden whatever
        // `CommonUtil.isSupportPaperWorkMode()` reports. In `POOL_WORK` that check alone decides.
        if (dialogEnum == HomeworkDialogEnum.COPY_POOL_WORK) {
            //摘抄页面的老师布置作业不显示试卷模式作业
            findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.GONE
        }else {
            if (CommonUtil.isSupportPaperWorkMode()) {
                findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.flPaperWork).setBackgroundResource(R.drawable.back_click_f2_middle)
            }else {
                findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.GONE
            }
        }

        // The wrong-question row appears only in `WRONG_WORK`. Normal mode ends with the bottom
        // line and the save-to-roll text instead.
        findViewById<FrameLayout>(R.id.flWrongWork).visibility = View.GONE
        findViewById<View>(R.id.viewBottomLine).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSaveToWorkRoll).text = context.resources.getString(R.string.save_to_work_roll)
        findViewById<TextView>(R.id.tvSaveToWorkRoll).visibility = View.VISIBLE
    }

    //错题重做模式
    private fun showWrongWorkView() {
        findViewById<FrameLayout>(R.id.flWork).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvWorkTips).text = context.resources.getString(R.string.wrong_normal_work_tips)
        // Only the plain work row and the wrong-question row stay visible here, and the exam and
        // paper rows are both hidden.
        findViewById<FrameLayout>(R.id.flExamWork).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flWrongWork).visibility = View.VISIBLE
        findViewById<View>(R.id.viewBottomLine).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSaveToWorkRoll).text = context.resources.getString(R.string.save_to_work_roll)
        findViewById<TextView>(R.id.tvSaveToWorkRoll).visibility = View.VISIBLE
    }

    //学生纸卷-音频转化模式
    private fun showRollWorkView() {
        findViewById<FrameLayout>(R.id.flWork).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvWorkTips).text = context.resources.getString(R.string.normal_work_tips)
        findViewById<FrameLayout>(R.id.flExamWork).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.flExamWork).setBackgroundResource(R.drawable.back_click_f2_middle)
        findViewById<TextView>(R.id.tvExamWorkTips).text = context.resources.getString(R.string.exam_work_tips)

        // The exam row's background depends on whether it is the last row. With paper mode
        // supported, the paper row follows, so exam gets the middle shape and paper takes the
        // white-bottom shape. Without it, exam is last and takes the white-bottom shape,
        // overriding the middle shape set just above, and its divider is hidden.
        if (CommonUtil.isSupportPaperWorkMode()) {
            findViewById<FrameLayout>(R.id.flExamWork).setBackgroundResource(R.drawable.back_click_f2_middle) //考试模式圆角改成中间型
            findViewById<View>(R.id.viewExamLine).visibility = View.VISIBLE

            findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flPaperWork).setBackgroundResource(R.drawable.back_click_f2_white_bottom)
        }else {
            findViewById<FrameLayout>(R.id.flExamWork).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flExamWork).setBackgroundResource(R.drawable.back_click_f2_white_bottom)
            findViewById<View>(R.id.viewExamLine).visibility = View.GONE

            findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.GONE
        }

        findViewById<FrameLayout>(R.id.flWrongWork).visibility = View.GONE
        // Roll and AI listener modes hide the save-to-roll action and its divider, so the option
        // rows end the dialog.
        findViewById<View>(R.id.viewBottomLine).visibility = View.GONE
        findViewById<TextView>(R.id.tvSaveToWorkRoll).visibility = View.GONE
    }

    //纸质作业模式
    private fun showSheetWorkView() {
        findViewById<FrameLayout>(R.id.flWork).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvWorkTips).text = context.resources.getString(R.string.sheet_work_tips)
        findViewById<FrameLayout>(R.id.flExamWork).visibility = View.VISIBLE
        // Here the exam row is the last visible row, so it gets the white-bottom background and no
        // divider below it.
        findViewById<FrameLayout>(R.id.flExamWork).setBackgroundResource(R.drawable.back_click_f2_white_bottom)
        findViewById<TextView>(R.id.tvExamWorkTips).text = context.resources.getString(R.string.sheet_exam_work_tips)
        findViewById<View>(R.id.viewExamLine).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.GONE

        findViewById<FrameLayout>(R.id.flWrongWork).visibility = View.GONE
        findViewById<View>(R.id.viewBottomLine).visibility = View.GONE
        findViewById<TextView>(R.id.tvSaveToWorkRoll).visibility = View.GONE
    }

    //纸质作业-修改模式
    private fun showSheetWorkOfEditView() {
        findViewById<FrameLayout>(R.id.flWork).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvWorkTips).text = context.resources.getString(R.string.sheet_work_tips)
        findViewById<FrameLayout>(R.id.flExamWork).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.flExamWork).setBackgroundResource(R.drawable.back_click_f2_middle)
        findViewById<TextView>(R.id.tvExamWorkTips).text = context.resources.getString(R.string.sheet_exam_work_tips)
        findViewById<View>(R.id.viewExamLine).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flPaperWork).visibility = View.GONE

        findViewById<FrameLayout>(R.id.flWrongWork).visibility = View.GONE

        // No other mode method changes these two rows, so they are visible only here unless the
        // layout shows them by default.
        findViewById<LinearLayout>(R.id.vSaveToSheetOld).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.vSaveToSheetTem).visibility = View.VISIBLE
    }
}
