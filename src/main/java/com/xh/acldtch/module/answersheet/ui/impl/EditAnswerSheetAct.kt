/*
 * Runs the answer-sheet editing screen around a single SheetRecyclerView, rlSheetList, which holds
 * every title and question. Shortly after initView, a delayed Runnable asks the presenter to build
 * the sheet, and the presenter calls back into the *ToView methods that fill the list. Selection
 * callbacks from SheetListCallback store the selected title indexes, question ids and question
 * type. Click handlers, popups and EventBus score events turn that selection into an
 * AnswerQuestionBean and open a dialog, whose result is written into the list through SheetHelper
 * before setTopicCountAndScoreToView recomputes totalQuestionCount and totalScore. Saving reads
 * the list back through getSaveSheetData, then routes to toArrange or toSave; hasChangeScore,
 * listenWrite and mSheetBean are shared between these paths.
 */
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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum.MODE_ADD
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum.MODE_EDIT
import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTypesettingEnum
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.acldtch.module.answersheet.dialogs.ArtsSplitSpaceDialog
import com.xh.acldtch.module.answersheet.dialogs.CompoundQuestionCreateDialog
import com.xh.acldtch.module.answersheet.dialogs.RecordingSplitSpaceDialog
import com.xh.acldtch.module.answersheet.presenter.impl.EditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.view.fast.SheetCreateCompoundView
import com.pribelio.component.base.utils.LogUtils
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.widget.AttachView
import com.xh.acldtch.module.answersheet.dialogs.DeleteAttachMentPopup
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.helper.HtmlUrlHelper
import android.graphics.Point
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.answersheet.dialogs.ChoiceQuestionsDialog
import com.xh.acldtch.module.answersheet.dialogs.EditSheetQuestionNumDialog
import com.xh.acldtch.module.answersheet.dialogs.EditSheetTitleNumDialog
import com.xh.acldtch.module.answersheet.helper.SheetAddQuestionHelper
import kotlin.NoWhenBranchMatchedException
import com.xh.acldlib.event.TitleScoreSonEvent
import com.xh.acldtch.module.answersheet.common.SubjectAndAnswerKeyTypeEnum
import com.xh.acldtch.module.answersheet.dialogs.BatchSetScoreDialog
import com.xh.acldtch.module.answersheet.dialogs.FillBlanksDialog
import com.xh.acldtch.module.answersheet.dialogs.JudgeQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.RecordingQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.ScoreEditQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.ShortAnswerQuestionDialog
import org.greenrobot.eventbus.EventBus
import android.text.TextUtils
import com.xh.acldlib.sheet.SheetSubjectiveLayout
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.bean.GenerateAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.common.SheetConst
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.cratefile.SheetCrateFileParams
import com.xh.acldtch.module.answersheet.dialogs.EditOptionDialog
import com.xh.acldtch.module.answersheet.dialogs.ModifyAnswerTitleDialog
import com.xh.acldtch.module.answersheet.dialogs.SheetArrangeAndSaveDialog
import com.xh.acldtch.module.answersheet.dialogs.SplitSpaceDialog
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity
import com.xh.acldtch.widget.dialogs.HomeworkAssignmentDialog
import com.xh.acldtch.widget.dialogs.HomeworkDialogEnum
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.event.TitleScoreEvent
import com.xh.acldlib.sheet.holder.ArtsHolder
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.module.answersheet.helper.SheetTchHelper
import com.pribelio.component.base.dialogs.BaseTipDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.widget.EditText
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.bean.AttachMent
import com.xh.acldlib.sheet.bean.ItemBean
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.eventbus.FinishEditAnswerSheetEvent
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.module.book.bean.LectureResponseDTO
import com.xh.acldtch.scale.ScaleUtils
import com.xh.lib.camera.YzyPPListener
import com.xh.lib.camera.util.ImageUtils
import com.xh.questiontype.utils.InputMethodUtils
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.xh.xhcore.common.util.JsonUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.manager.DeviceManager
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.component.base.utils.VirtualKeyUtil
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldlib.sheet.bean.Auxiliary
import com.xh.acldlib.sheet.bean.SheetPhotoInfo
import com.xh.acldlib.sheet.event.SheetPhotoEvent
import com.xh.acldtch.module.answersheet.adapter.SheetFileAdapter
import com.xh.acldtch.module.answersheet.cratefile.SheetTakeAnswerHelper
import com.xh.acldtch.widget.HandBackDialog
import com.xh.view.ToastUtil
import com.pribelio.component.base.helper.GsonHelper
import kotlin.math.roundToInt
import android.app.Dialog
import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import com.xh.acldlib.sheet.SheetCallback
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.widget.RecordDialog
import com.xh.acldtch.module.answersheet.dialogs.SheetRecordingSetTimeDialog
import com.xh.acldtch.widget.dialogs.AbstractHomeworkAssImpl
import kotlinx.android.synthetic.main.act_edit_answer_sheet.*

// This excerpt shows part of the answer-sheet editing activity: the handlers that open
// the editing dialogs, fill the sheet list from fast or file creation, and arrange or save
// the sheet. The members it uses from the rest of the class are:
//   fun setTitleName(titleName: String)
//   fun setSheetName(titleName: String, topics: Int, scores: Long)
//   fun setTotalTopicsAndScores(topics: Int, scores: Long)
//   fun isChangeScopeStatus(): Boolean
//   private inner class HomeworkAssImpl : AbstractHomeworkAssImpl
/**
 * Screen for editing an answer sheet. It also handles clicks for its own views, runs as a Runnable
 * and receives callbacks from the per-question edit popup.
 *
 * 功能描述：预览编辑答案卡
 *
 * Screen for editing an answer sheet. Every dialog result is applied to the rlSheetList sheet and
 * then the totals are refreshed.
 */
class EditAnswerSheetAct : BaseActivity<IEditAnswerSheetView, EditAnswerSheetPresenter>(), IEditAnswerSheetView, View.OnClickListener, Runnable, EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {
    // Request codes and intent keys. Several of the string values are repeated as literals
    // elsewhere in the class, so the literal and the constant have to stay equal.
    companion object {
        /**
         * Request code for the lecture-link result; onActivityResult turns the returned item into
         * a parsing courseware bean.
         */
        const val TOLINK = 100
        /**
         * Request code for the attachment result; onActivityResult parses the returned JSON list
         * and merges it into the presenter's attachments.
         */
        const val TOWEB = 99
        private const val PHOTO_REQUEST_CODE1 = 35
        /**
         * Width bound for inserted pictures. The insert-picture branches of handlePhotoEvent pair
         * it with a literal 500F height bound.
         */
        private const val MAXWIDTH = 500F
        /**
         * Same text as the literal key read and written in setEnterAnswerTips and
         * closeEnterAnswerTips.
         */
        private const val DISABLE_ENTER_ANSWER_TIPS = "ShowEnterAnswerTips"

        /**
         * Request code passed to RouteManager.toSetSheetQuestionNum; onActivityResult reads the
         * returned question-start map under it.
         */
        const val REQUEST_CODE = 1001
        const val INTENT_FAST_PARAMS = "Intent-Fast-Params"             //快速批改
        const val INTENT_GENERATE_PARAMS = "Intent-Generate-Params"     //生成答题卡
        const val INTENT_SHEET_ID = "Intent-Sheet-Id"
        const val COPY_WORK_REQ_BEAN = "copy_work_req_bean"
        /**
         * onActivityResult reads the map under this exact literal from the bundle stored under
         * SHEET_QUESTION_BUNDLE.
         */
        const val SHEET_QUESTION_MAP = "sheet_question_map"
        const val SHEET_QUESTION_BUNDLE = "sheet_question_map_bundle"
        /**
         * onAddQuestion reads this key and the score key below through ConstConfigHelper, using
         * literals with the same text, to prefill a new judge question.
         */
        const val JUDGE_LAST_TOPIC_COUNT = "judge_last_topic_count"     //最后判断题的道数
        const val JUDGE_LAST_TOPIC_SCORE = "judge_last_topic_score"     //最后判断题的分值
        /**
         * Upper bound on questions. onAddQuestion and handleAddSheetQuestion subtract
         * totalQuestionCount from it and clamp the result at zero.
         */
        private const val TOTAL_QUESTION_NUM = 200L
    }

    // Question targeted by the latest SheetPhotoEvent. The camera and album callbacks run later
    // and write into whatever bean this holds at that moment.
    private var mSheetBean: SheetQuestionBean? = null
    // Cached totals, rewritten only by setTopicCountAndScoreToView. The add paths read
    // totalQuestionCount to fill dialog beans and to compute the remaining quota.
    private var totalQuestionCount = 0
    private var totalScore = 0L
    private var isHaveMultiChoice = false
    // Timestamp of the last intercepted key press in dispatchKeyEvent. It is reset to 0 once a
    // double press has fired.
    private var time = 0L
    // The selection sets are replaced on each onEditSelectChange, and cleared on every mode switch
    // and after a batch delete.
    private var mTitleIndexSet: Set<Int>? = null    //大题title的位置
    private var mQuestionIdSet: Set<String>? = null //试题的id

    // isDisableTips holds the stored preference. isDisableTipsForSP ensures the preference is read
    // only once per activity instance.
    private var isDisableTips = false
    private var isDisableTipsForSP = false
    private var isEditMode = false
    // Set by onConfigurationChanged and toArrange, and consumed once by keyBoardShow so that the
    // next keyboard-show does not hide llBottomItem.
    var isConfigurationChange: Boolean = false          //tips: 横竖屏切换时不将底部布局隐藏
    // Toggled by onFileShowSwitch and onFileShowSwitchAll. It decides whether fileShowView is
    // attached to sheet_content.
    private var isFileShow = false

    // Read by onFocusChange, which scrolls the list only when this is false. Refreshed in initView
    // and onConfigurationChanged.
    var isPortrait = false
    // Set when a dialog result changes a score. Read by isChangeScopeStatus and passed to the
    // homework entity in toArrange.
    var hasChangeScore = false

    // Type of the current selection. The batch click handlers return early while it is null.
    private var mSheetQuestionType: SheetQuestionType? = null
    // Parsing bean that the TOLINK result attaches a courseware item to. Nothing happens to the
    // list when it is null.
    var parsingBean: SheetParsingBean? = null
    // Listen-write flag. It comes from the fast-create params or the loaded SheetBean, hides
    // several buttons, routes the confirm button through checkOcr, and is stamped onto the saved
    // sheet.
    var listenWrite = false

    //当前布局选中的数量
    private var mSelectedItemCount = 0

    // Handler that posts this activity as a Runnable; startDelayedTask and removeDelayedTask
    // manage it.
    private val delayedTaskHandler = GlHandler(this@EditAnswerSheetAct)
    // Created on first use and bound to rlSheetList and the presenter. SheetListCallback forwards
    // every parsing action to it.
    internal val sheetParsingEditViewHelper: SheetParsingEditViewHelper by lazy {
        SheetParsingEditViewHelper.createEdit(this, findViewById(R.id.rlSheetList), presenter, this)
    }

    // Both type popups are created once, reused, and get their callback reassigned on each show.
    private var addSheetQuestionTypePopup: AddSheetQuestionTypePopup? = null
    private var addSheetQuestionTypePopup2: AddSheetListenWriteQuestionTypePopup? = null

    private var editAndDeleteActionPopup: EditAndDeleteActionPopup? = null
    private var editItemSheetQuestionPopup: EditItemSheetQuestionPopup? = null


    // Inflated on first use by initFileShowView. showFileShowView removes it and re-adds it as
    // needed.
    private val fileShowView: View by lazy { initFileShowView() }


    // Order matters here. Listeners and pen params come first, then the list gets its callback and
    // paint view, the mode is applied, and only then is the 80 ms sheet-generation task posted.
    override fun initView() {
        super.initView()
        setViewListener()
        findViewById<PaintsView>(R.id.pvPaintView).setParams(
                    SharedPreferManager.getInt(this, "pen_params", "teacher_color",this.let{ContextCompat.getColor(it,R.color.color_ed2424)}).toFloat(),
                    SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))
            )

        findViewById<SheetRecyclerView>(R.id.rlSheetList).setOpenPhoto(true)
        findViewById<SheetRecyclerView>(R.id.rlSheetList).setCallback(SheetListCallback())
        findViewById<SheetRecyclerView>(R.id.rlSheetList).setPaintsView(findViewById<PaintsView>(R.id.pvPaintView))
        showViewCreateOrEditMode(isEditMode)
        // run() fires 80 ms later and calls presenter.generateAnswerSheet, which fills rlSheetList
        // through one of the *ToView methods.
        startDelayedTask()

        // The list width is fixed to the application-wide width value rather than the layout's own
        // width.
        findViewById<SheetRecyclerView>(R.id.rlSheetList).layoutParams.width = XhTchApplication.getXhApplication().xhWidth
        judgeConfiguration(resources.configuration)
        // Hides the bottom bar while the keyboard is up and restores it afterwards; in landscape
        // the list bottom padding is dropped and restored with it.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                findViewById<LinearLayout>(R.id.llBottomItem)?.apply {
                    // One-shot guard. A keyboard-show that follows a rotation or toArrange clears
                    // the flag and leaves both the bar and the padding unchanged.
                    if (this@EditAnswerSheetAct.isConfigurationChange) {
                        this@EditAnswerSheetAct.isConfigurationChange = false
                        return@keyBoardShow
                    } else if (this.visibility != View.GONE) {
                        this@EditAnswerSheetAct.findViewById<LinearLayout>(R.id.llBottomItem)?.visibility = View.GONE
                    }
                }
                // In landscape the padding added by configurationLand is removed while the
                // keyboard is showing.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    findViewById<SheetRecyclerView>(R.id.rlSheetList).setPadding(0, 0, 0, 0)
                }
            }

            override fun keyBoardHide(height: Int) {
                // The bar is shown again after 50 ms rather than at once.
                findViewById<LinearLayout>(R.id.llBottomItem)?.postDelayed({
                    findViewById<LinearLayout>(R.id.llBottomItem)?.visibility = View.VISIBLE
                }, 50L)
                // Reapplies the same bottom padding that configurationLand sets, computed by
                // paddingBottomSize.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val paddingSize = paddingBottomSize
                    findViewById<SheetRecyclerView>(R.id.rlSheetList).setPadding(0, 0, 0, paddingSize)
                }
            }
        })
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    // Re-reads pen colour and thickness from preferences on every resume, so values changed while
    // the screen was in the background reach both the paint view and the list.
    override fun onResume() {
        super.onResume()

        findViewById<PaintsView>(R.id.pvPaintView).setParams(
            SharedPreferManager.getInt(this, "pen_params", "teacher_color",this.let{ContextCompat.getColor(it,R.color.color_ed2424)}).toFloat(),
            SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))
        )
        findViewById<SheetRecyclerView>(R.id.rlSheetList).initColorAndThinkness()
    }

    // Routes the header and action-bar views to onClick. The clear-answer button uses its own
    // confirm dialog instead.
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

        // Clearing answers goes through a confirmation dialog; only onClickConfirm calls
        // sheetParsingEditViewHelper.clearAnswer.
        findViewById<TextView>(R.id.tvSheetClearEdit).shakeClickNoMsg {
            CommonUtil.showNoTitleTipDialog(
                this@EditAnswerSheetAct,
                R.string.confirm_clear_answer_tip,
                R.string.confirm_clear_answer,
                R.color.bg_F3352F,
                R.string.cancel,
                R.color.gray_dark,
                object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm() {
                        sheetParsingEditViewHelper.clearAnswer()
                    }

                    override fun onClickCancel() {
                    }
                }
            )

        }
    }


    /**
     * 新增题目
     * @param titleIndex        添加锚点titleIndex
     * @param sheetQuestionType 题目类型
     */
    private fun onAddQuestion(titleIndex: Int?, sheetQuestionType: SheetQuestionType?) {
        // Every return path, including the error branch, is bracketed by matching AppMethodBeat.i
        // and AppMethodBeat.o calls with the same id.
        AppMethodBeat.i(3836)
        val judgeDefaultQuestionNum = 5 //判断题默认题数

        // Builds an add-mode bean with fixed defaults for the chosen type and opens that type's
        // dialog. The dialog callback creates the questions, and titleIndex is the anchor for the
        // new title.
        when (sheetQuestionType) {
            SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                // Choice defaults: score 20000, 5 questions, 4 options, single choice. The same
                // branch serves CHOICE_MULTI, so the dialog starts as single choice either way.
                var answerQuestionBean = ChoiceAnswerQuestionBean(20000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 5
                answerQuestionBean.numberOfOptions =   4
                answerQuestionBean.topicForm = ChoiceTopicFormEnum.SINGLE_CHOICE
                showChoiceQuestionDialog(answerQuestionBean, MODE_ADD)
            }

            // Fill-blank defaults: 5 questions, 1 blank each, keyboard form and one column,
            // whatever completion type was picked.
            SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> {
                var answerQuestionBean = FillBlanksAnswerQuestionBean(20000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 5
                answerQuestionBean.spaceOfQuestions = 1
                answerQuestionBean.topicForm = FillBlanksTopicFormEnum.KEYBORD
                answerQuestionBean.typesetting = FillBlanksTypesettingEnum.ONE_COLUMN
                showFillBlanksQuestionDialog(answerQuestionBean, MODE_ADD)
            }

            SheetQuestionType.ARTS -> {
                // Arts and recording questions start with one question at the larger default score
                // of 100000.
                var answerQuestionBean = AnswerQuestionBean(100000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 1
                showShortAnswerQuestionDialog(answerQuestionBean, MODE_ADD)
            }

            SheetQuestionType.JUDGE_RESULT -> {
                // Reuses the last judge count and score. For example, a stored count of 0 gives 5
                // questions and a stored 8 gives 8; a stored score of 0 keeps the 20000 default.
                var newTopicScore = ConstConfigHelper.getLongValue("judge_last_topic_score")
                var oldTopicCount = ConstConfigHelper.getIntValue("judge_last_topic_count")

                var answerQuestionBean = AnswerQuestionBean(20000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = if(oldTopicCount == 0) judgeDefaultQuestionNum else oldTopicCount
                if(newTopicScore != 0L){//有指定题目分值， 则题目分值修改为指定分值
                    answerQuestionBean.scorePerQuestion = newTopicScore
                }
                showJudgeQuestionDialog(answerQuestionBean, MODE_ADD, false)
            }

            SheetQuestionType.RECORDING -> {
                var answerQuestionBean = AnswerQuestionBean(100000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 1
                showRecordingQuestionDialog(answerQuestionBean, MODE_ADD)
            }
            SheetQuestionType.COMPOUND -> {
                // The compound dialog gets the remaining quota. For example, with 195 questions it
                // receives 5, and with 210 it receives 0 because of the clamp.
                var params = SheetCreateCompoundView.Params(this,
                        (TOTAL_QUESTION_NUM - totalQuestionCount).coerceAtLeast(0L))
                // The compound result is inserted at titleIndex, then the totals are refreshed.
                CompoundQuestionCreateDialog.newInstance(params) { param ->
                    SheetHelper.createCompound(rlSheetList, titleIndex, param.buildCreateCompoundParam())
                    setTopicCountAndScoreToView()
                }.show(supportFragmentManager)
            }

            else -> LogUtils.i(EditAnswerSheetAct::class.java, "未知题型")
        }
        AppMethodBeat.o(3836)
    }

    /**
     * 编辑题目
     * @param systemType                编辑题目类型
     * @param score                     编辑题分值
     * @param questionIdSet             编辑题id列表
     * @param titleIndexSet             编辑题所在 titleIndex 列表
     * @param optionNum                 选择题选项数量
     * @param isSplitSpaceOrChangeOption 是否是 拆分空格 或 更改选项, 不是单独编辑的时候isSplitSpaceOrChangeOption=true
     * @param checkScore                计分选项
     * @param halfRules                 半对规则
     * @param errorRules                错误规则
     * @param deductScore               部分正确得分
     * @param unansweredScore           未作答得分
     * @param isSplit                   true 拆分， false 合并
     */
    internal fun onEditQuestion(systemType: SheetQuestionType, score: Long,
                               questionIdSet: Set<String>, titleIndexSet: Set<Int>, optionNum: Int,
                               isSplitSpaceOrChangeOption: Boolean?, checkScore: Long,
                               halfRules: Int?, errorRules: Int?, deductScore: Long?,
                               unansweredScore: Long?, isSplit: Boolean? = false) {
        AppMethodBeat.i(3855)
        // Fallback question count when SheetHelper.getAvgSpaceCountById returns null for arts or
        // recording.
        val defaultQuestionNum = 1
        when (systemType) {
            SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                // The incoming score is stored both as the new value and as scoreOfOrigin, so
                // isChangeScoreOfEditQuestion later detects whether the dialog changed it.
                var answerQuestionBean = ChoiceAnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.numberOfOptions = optionNum
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                answerQuestionBean.checkScore = checkScore
                // Maps the sheet type onto the dialog's topic form. Any other type falls back to
                // single choice, although this branch is only reached for the two choice types.
                val choiceTopicFormEnum =
                        when (systemType) {
                            SheetQuestionType.CHOICE_SINGLE -> {
                                ChoiceTopicFormEnum.SINGLE_CHOICE
                            }
                            SheetQuestionType.CHOICE_MULTI -> {
                                ChoiceTopicFormEnum.MULTIPLE_CHOICE
                            }
                            else -> ChoiceTopicFormEnum.SINGLE_CHOICE
                        }
                answerQuestionBean.topicForm = choiceTopicFormEnum
                answerQuestionBean.deductScore = deductScore
                answerQuestionBean.unansweredScore = unansweredScore
                // Split or option-change path. A split sets 2 sub-spaces and opens the batch
                // option dialog; a plain edit copies the half and error rules and opens the full
                // choice dialog.
                if (isSplitSpaceOrChangeOption == true) {
                    if(isSplit == true){
                        //拆分空格
                        answerQuestionBean.spaceOfQuestions = 2
                    }
                    showBatchEditOptionDialog(answerQuestionBean, isSplit)
                } else {
                    answerQuestionBean.halfRules = halfRules
                    answerQuestionBean.errorRules = errorRules
                    showChoiceQuestionDialog(answerQuestionBean, MODE_EDIT)
                }
            }

            SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> {
                // optionNum carries the blank count here, not an option count.
                var answerQuestionBean = FillBlanksAnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.spaceOfQuestions = optionNum
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                val fillBlanksTopicFormEnum =
                        when (systemType) {
                            SheetQuestionType.COMPLETION_KEYBOARD -> {
                                FillBlanksTopicFormEnum.KEYBORD
                            }
                            SheetQuestionType.COMPLETION_WRITE -> {
                                FillBlanksTopicFormEnum.HANDWRTING
                            }
                            else -> FillBlanksTopicFormEnum.KEYBORD
                        }
                answerQuestionBean.topicForm = fillBlanksTopicFormEnum
                // On the split path the blank count is overwritten to 2 before the split dialog
                // opens, replacing the optionNum just stored.
                if (isSplitSpaceOrChangeOption == true) {
                    //拆分空格
                    answerQuestionBean.spaceOfQuestions = 2
                    showBatchSplitSpaceDialog(answerQuestionBean)
                } else {
                    showFillBlanksQuestionDialog(answerQuestionBean, MODE_EDIT)
                }
            }

            SheetQuestionType.ARTS -> {
                var answerQuestionBean = AnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                // questionNumOld holds the average sub-question count of the selection.
                // showScoreEditDialog uses it to decide whether to route through the title score
                // event.
                answerQuestionBean.questionNumOld = SheetHelper.getAvgSpaceCountById(rlSheetList, titleIndexSet
                        , questionIdSet) ?: defaultQuestionNum
                // Batch split opens the split dialog; a single edit opens the score dialog for the
                // same bean.
                if (isSplitSpaceOrChangeOption == true) {
                    showArtsSplitSpaceDialog(answerQuestionBean)
                } else {
                    showScoreEditDialog(systemType, answerQuestionBean)
                }
            }
            SheetQuestionType.JUDGE_RESULT -> {
                var answerQuestionBean = AnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                // Judge questions get 2 sub-spaces only when both split flags are true. The dialog
                // opens in edit mode in every case.
                if (isSplitSpaceOrChangeOption == true && isSplit == true) {
                    answerQuestionBean.spaceOfQuestions = 2
                }
                showJudgeQuestionDialog(answerQuestionBean, MODE_EDIT, isSplit)
            }
            SheetQuestionType.RECORDING -> {
                var answerQuestionBean = AnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                // Same as the arts branch: questionNumOld falls back to 1 when no average is
                // available.
                answerQuestionBean.questionNumOld = SheetHelper.getAvgSpaceCountById(rlSheetList, titleIndexSet
                        , questionIdSet) ?: defaultQuestionNum
                if (isSplitSpaceOrChangeOption == true) {
                    showRecordingSplitSpaceDialog(answerQuestionBean)
                } else {
                    showScoreEditDialog(systemType, answerQuestionBean)
                }
            }
            else -> LogUtils.i(EditAnswerSheetAct::class.java, "未知题型")
        }
        AppMethodBeat.o(3855)
    }

    /**
     * 显示简答题、作文题 分解题目选择弹框
     */
    private fun showArtsSplitSpaceDialog(answerQuestionBean: AnswerQuestionBean) {
        AppMethodBeat.i(3868)
        // The dialog receives the current question count of the selection, taken before any split.
        var currentQuestionNum = SheetHelper.getQuestionNum(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        ArtsSplitSpaceDialog.newInstance(this, answerQuestionBean, currentQuestionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                AppMethodBeat.i(3722)
                // Per-question total scores are captured before splitting and reapplied
                // afterwards, so the split keeps each question's total. A question count of null
                // becomes 1.
                val artsQuestionTotalScoreMap = SheetHelper.getArtsQuestionTotalScoreMap(rlSheetList)
                SheetHelper.splitArts(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                SheetHelper.editArtsTotalScore(rlSheetList, artsQuestionTotalScoreMap)
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3722)
            }
        })
        AppMethodBeat.o(3868)
    }

    /**
     * 显示录音题 分解题目选择弹框
     */
    private fun showRecordingSplitSpaceDialog(answerQuestionBean: AnswerQuestionBean) {
        AppMethodBeat.i(3871)
        var currentQuestionNum = SheetHelper.getQuestionNum(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        RecordingSplitSpaceDialog.newInstance(this, answerQuestionBean, currentQuestionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                AppMethodBeat.i(3723)
                // Same capture, split and restore sequence as the arts dialog, using the
                // recording-specific SheetHelper calls.
                val recordingQuestionTotalScoreMap = SheetHelper.getRecordingQuestionTotalScoreMap(rlSheetList)
                SheetHelper.splitRecording(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                SheetHelper.editRecordingTotalScore(rlSheetList, recordingQuestionTotalScoreMap)
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3723)
            }
        })
        AppMethodBeat.o(3871)
    }

    /** 启动延迟任务 */
    private fun startDelayedTask(){
        AppMethodBeat.i(3872)
        // Posts this activity's run() after 80 ms.
        delayedTaskHandler.postDelayed(this,80)
        AppMethodBeat.o(3872)
    }

    /**
     * 移除延迟任务
     */
    private fun removeDelayedTask() {
        AppMethodBeat.i(3875)
        // Removes any pending run() before it fires. onDestroy calls this so generation cannot
        // start after teardown.
        delayedTaskHandler.removeCallbacks(this)
        delayedTaskHandler.removeCallbacks(null)
        AppMethodBeat.o(3875)
    }

    // Runs once per post. The pending copy is cleared first, then the presenter generates the
    // sheet, and the file-photo panel is set up only when the new file-create flow is enabled.
    override fun run() {
        AppMethodBeat.i(3879)
        removeDelayedTask()
        presenter.generateAnswerSheet()
        if (SheetCreateFileHelper.isUseNewFileCreate()) {
            initFileCreateWithAnswerView()
        }
        AppMethodBeat.o(3879)
    }


    /**
     * 刷新附件列表，每行最多3个
     */
    override fun notifyAttachs() {
        // Rebuilds the attachment area from scratch as horizontal rows of up to three views.
        findViewById<LinearLayout>(R.id.ll_attachs).removeAllViews()
        var ll: LinearLayout = LinearLayout(this)
        ll!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        ll.orientation = LinearLayout.HORIZONTAL
        val attachMents = presenter.attachMents
        // A null entry stands for the add tile. It is stripped first and re-appended only while
        // fewer than 10 attachments exist, so a full list of 10 shows no add tile.
        attachMents.remove(null)
        if (attachMents.size < 10) {
            attachMents.add(null)
        }
        for (data in attachMents) {
            val attachView = AttachView(this)
            // Clicking the null tile opens the resource center. Clicking a real attachment opens a
            // delete popup, whose block removes it and calls this method again.
            attachView.setData(data) { attachData ->
                if (attachData == null) {
                    HtmlUrlHelper.useResourceCenter { }
                } else {
                    val deleteAttachMentPopup = DeleteAttachMentPopup(this)
                    deleteAttachMentPopup.block = {
                        attachMents.remove(attachData)
                        notifyAttachs()
                    }
                    deleteAttachMentPopup.show(attachView)
                }

            }
            attachView.shakeClickNoMsg { }

            // A row is flushed when it already holds three views. For example, 3 attachments plus
            // the add tile give rows of 3 and 1; an empty list gives one row holding only the add
            // tile.
            if (ll.childCount == 3) {

                findViewById<LinearLayout>(R.id.ll_attachs).addView(ll)

                ll = LinearLayout(this)
                ll.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                ll.orientation = LinearLayout.HORIZONTAL
            }
            ll.addView(attachView)

        }
        // Adds the last row, which is partly filled or holds a single view.
        findViewById<LinearLayout>(R.id.ll_attachs).addView(ll)
        findViewById<LinearLayout>(R.id.ll_attachs).invalidate()
    }


    // Shows the plain title text and hides the sheet-name block. setSheetName does the reverse.
    override fun setTitleName(titleName: String) {
        ViewExt.visible(findViewById<TextView>(R.id.tvTitleName))
        ViewExt.gone(findViewById<LinearLayout>(R.id.ll_title))
        findViewById<TextView>(R.id.tvTitleName).text = titleName
    }


    // The score reaches the text through ScoreUtil.makeScoreToOrginDouble, is rounded by
    // NumberUtil.get1PointDouble, and is then formatted into total_topics_and_scores together with
    // the topic count.
    override fun setSheetName(titleName: String, topics: Int, scores: Long) {
        ViewExt.gone(findViewById<TextView>(R.id.tvTitleName))
        ViewExt.visible(findViewById<LinearLayout>(R.id.ll_title))
        findViewById<TextView>(R.id.tvSheetTitle).text = titleName
        val totalScore = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(Convert.format(scores))))
        val content = resources.getString(R.string.total_topics_and_scores, topics, totalScore)
        findViewById<TextView>(R.id.tvTitleCount).text = content
    }


    // Only in edit mode: a count above 0 shows the checked-count title; 0 restores the plain edit
    // title.
    override fun setCheckedCountTitleName(checkedCount: Int) {

        if (isEditMode) {
            if (checkedCount > 0) {
                val titleName = getString(R.string.edit_answer_sheet_checked_count, checkedCount)
                setTitleName(titleName)
            } else {
                val titleName = getString(R.string.edit_answer_sheet)
                setTitleName(titleName)
            }

        }
    }

    /**
     * 显示或者隐藏至少输入1个答案弹窗
     */
    override fun setEnterAnswerTips() {
        // The stored flag is read on the first call only. Later calls reuse isDisableTips, which
        // closeEnterAnswerTips may have set since.
        if (!isDisableTipsForSP) {
            isDisableTipsForSP = true
            isDisableTips = XHSPUtil.getBoolean("ShowEnterAnswerTips")
        }
        closeEnterAnswerTips(isDisableTips)
    }

    /**
     * 显示或者隐藏至少输入1个答案弹窗
     */
    override fun closeEnterAnswerTips(close: Boolean, save: Boolean) {
        findViewById<LinearLayout>(R.id.llEnterAnswerTips).visibility = if (close) View.GONE else View.VISIBLE
        // With save true, the tip is disabled permanently under the same preference key.
        if (save) {
            XHSPUtil.put("ShowEnterAnswerTips", true)
            isDisableTips = true
        }
    }


    // Same score formatting as setSheetName, written to the totals line instead.
    override fun setTotalTopicsAndScores(topics: Int, scores: Long) {
        val totalScore = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(Convert.format(scores))))
        val content = resources.getString(R.string.total_topics_and_scores, topics, totalScore)
        findViewById<TextView>(R.id.tvTotalTopicsAndScore).text = content
    }

    //显示创建模式或者编辑模式
    override fun showViewCreateOrEditMode(editMode: Boolean) {
        isEditMode = editMode
        // Switching modes in either direction drops the current selection sets.
        mTitleIndexSet = null
        mQuestionIdSet = null
        if (editMode) {


            setTitleName(resources.getString(R.string.edit_answer_sheet))
            findViewById<SheetRecyclerView>(R.id.rlSheetList).setEdit(true)
            findViewById<LinearLayout>(R.id.llEnterAnswerTips).visibility = View.GONE
            findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
            findViewById<PaintsView>(R.id.pvPaintView).visibility = View.GONE
            findViewById<ImageView>(R.id.ivAddMore).visibility = View.GONE
            findViewById<TextView>(R.id.tvComplete).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llCreateModeActionBar).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rlEditModeActionBar).visibility = View.VISIBLE

            // In edit mode every batch button starts disabled; onEditSelectChange enables them
            // once something is selected.
            setDeleteButtonEnable(false)
            setBatchEditButtonEnable(false)
            setDoAndNotEnable(false)
            setMoveButtonEnable(false)

            ViewExt.gone(findViewById<TextView>(R.id.tvTotalTopicsAndScore))


        } else {
            // Leaving edit mode refreshes totals and title, restores the answer tip, and hides the
            // option and split buttons again.
            setTopicCountAndScoreToView()
            findViewById<SheetRecyclerView>(R.id.rlSheetList).setEdit(false)
            setEnterAnswerTips()
            findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            findViewById<PaintsView>(R.id.pvPaintView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivAddMore).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvComplete).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llCreateModeActionBar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rlEditModeActionBar).visibility = View.GONE

            findViewById<TextView>(R.id.tvBatchEditOptions).visibility = View.GONE
            findViewById<TextView>(R.id.tvBatchSplitSpace).visibility = View.GONE

            ViewExt.visible(findViewById<TextView>(R.id.tvTotalTopicsAndScore))
        }
    }

    /**
     * 设置删除 按钮是否可用
     */
    override fun setDeleteButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvDelete).isEnabled = enable
        // Delete and clear-answer are enabled together.
        setClearAnswerButtonEnable(enable)
    }

    /**
     * 设置批量编辑按钮是否可以点击
     */
    override fun setBatchEditButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvSheetBatchEdit).isEnabled = enable
    }

    private fun setMoveButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvMoveOptions).isEnabled = enable
    }

    fun setDoAndNotEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvnotdo).isEnabled = enable
        findViewById<TextView>(R.id.tvdo).isEnabled = enable

    }


    /**
     * 设置批量清空答案 按钮是否可用
     */
    override fun setClearAnswerButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvSheetClearEdit).isEnabled = enable
    }

    fun setBatchSplitText(text: String) {
        findViewById<TextView>(R.id.tvBatchSplitSpace).text = text
    }

    // Shows or hides the option button and the split button independently.
    fun setOptionsOrSplitButton(isShowEditOptions: Boolean, isShowEditSpace: Boolean) {
        findViewById<TextView>(R.id.tvBatchEditOptions).visibility = if (isShowEditOptions) View.VISIBLE else View.GONE
        setSplitButtonEnable(isShowEditSpace)
    }

    /**
     * 设置批量编辑空格按钮是否可见
     */
    fun setSplitButtonEnable(isShowEditSpace: Boolean) {
        findViewById<TextView>(R.id.tvBatchSplitSpace).visibility = if (isShowEditSpace) View.VISIBLE else View.GONE
    }

    /**
     * 显示题目类型选择界面
     */
    override fun showAddSheetQuestionTypePopup(v: View) {
        //显示听写作业类型
        if (listenWrite) {
            // In listen-write mode the listen-write popup is used; otherwise the standard type
            // popup is used. Both add without an anchor title index.
            if (addSheetQuestionTypePopup2 == null) {
                addSheetQuestionTypePopup2 = AddSheetListenWriteQuestionTypePopup(this)
            }


            addSheetQuestionTypePopup2?.onAddSheetQuestionTypeCallback = AddSheetListenWriteQuestionTypePopup.OnAddSheetQuestionTypeCallback {
                onAddQuestion(null, it)
            }

            addSheetQuestionTypePopup2?.showWithNoAnimation(v)
        } else {
            if (addSheetQuestionTypePopup == null) {
                addSheetQuestionTypePopup = AddSheetQuestionTypePopup(this)
            }


            addSheetQuestionTypePopup?.onAddSheetQuestionTypeCallback = AddSheetQuestionTypePopup.OnAddSheetQuestionTypeCallback { type ->
                onAddQuestion(null, type)
            }

            addSheetQuestionTypePopup?.showWithNoAnimation(v)
        }
    }

    /**
     * 关闭题目类型弹窗
     */
    override fun hideAddSheetQuestionTypePopup() {
        // Only popups that exist and are showing get dismissed, so calling this with neither
        // created does nothing.
        if (addSheetQuestionTypePopup != null && addSheetQuestionTypePopup!!.isShowing) {
            addSheetQuestionTypePopup!!.dismiss()
        }
        if (addSheetQuestionTypePopup2 != null && addSheetQuestionTypePopup2!!.isShowing) {
            addSheetQuestionTypePopup2!!.dismiss()
        }
    }

    /**
     * 显示题目重置弹窗
     */
    override fun showEditItemSheetQuestionPopup(v: View, title: SheetTitleBean) {
        // A new popup is built on every call, and this activity receives its callbacks through
        // OnEditItemSheetQuestionCallback.
        editItemSheetQuestionPopup = EditItemSheetQuestionPopup(this)

        editItemSheetQuestionPopup?.let {
            it.onEditItemSheetQuestionCallback = this
            it.title = title
            val isFromFileCrate = presenter.isFromFileCrate()
            val systemType = title.systemType

            // For file-created sheets the popup can change a title's type. The chosen type goes to
            // modifyQuestionType after the popup closes.
            it.updateFileCrate(v, isFromFileCrate, systemType) {
                editItemSheetQuestionPopup?.dismiss()
                modifyQuestionType(title.titleIndex, it)
            }

            it.setAlphaBackground(false)
            it.showWithNoAnimation(v)
        }

    }


    override fun hideEditItemSheetQuestionPopup() {
        AppMethodBeat.i(4350)
        // Dismisses only when showing; dismissAllPopup and onPause rely on this.
        editItemSheetQuestionPopup?.apply {
            if (isShowing) {
                editItemSheetQuestionPopup!!.dismiss()
            }
        }
        AppMethodBeat.o(4350)
    }

    private fun onLongQuestionEdit(
        v: View,
        uniqueId: String,
        systemType: SheetQuestionType,
        scorePerQuestion: Long,
        numberOfOptions: Int,
        checkScore: Long,
        halfRules: Int?,
        errorRules: Int?,
        deductScore: Long?,
        unansweredScore: Long?,
        parsingBean: SheetParsingBean? = null,
        cwp: SheetParsingCwpBean? = null
    ) {
        AppMethodBeat.i(4357)
        val recyclerView = findViewById<SheetRecyclerView>(R.id.rlSheetList)
        // If the id is no longer in the list, the method ends early after closing its
        // AppMethodBeat bracket.
        val quesAndTitlePair = SheetHelper.getQuestionAndTitleById(recyclerView, uniqueId)
            ?: run {
                AppMethodBeat.o(4357)
                return
            }
        val sheetTitleBean = quesAndTitlePair.first
        val sheetQuestionBean = quesAndTitlePair.second

        // Lets the popup show the parsing actions of the long-pressed question
        val setUpViewCall: (EditAndDeleteActionPopup) -> Unit = SetUpViewCall(sheetQuestionBean, this, cwp, parsingBean, sheetTitleBean, v)

        // LongQuestionEditCallback receives every value reported by the long press, so the edit
        // action can reopen the right dialog.
        showEditAndDeleteActionPopup(v, systemType,
            setUpViewCall,
            LongQuestionEditCallback(
                uniqueId, systemType, this, scorePerQuestion, numberOfOptions, checkScore, halfRules, errorRules,
                deductScore, unansweredScore
            ))
        AppMethodBeat.o(4357)
    }

    fun handleAddSheetQuestion(
        levelEnum: SheetTopicLevelEnum,
        sheetTitleBean: SheetTitleBean,
        sheetQuestionBean: SheetQuestionBean,
    ) {
        AppMethodBeat.i(4372)
        //计算还能添加的题目
        val remainCount = (TOTAL_QUESTION_NUM - totalQuestionCount).coerceAtLeast(0L)
        // Copying a first-level compound title opens the compound dialog and inserts its result
        // after the source question instead of copying it.
        if (levelEnum == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST && sheetTitleBean.systemType == SheetQuestionType.COMPOUND) {
            // 大题复制下的复合题
            val params = SheetCreateCompoundView.Params(this, remainCount)
            CompoundQuestionCreateDialog.newInstance(params) {
                AppMethodBeat.i(3796)
                val recyclerView = findViewById<SheetRecyclerView>(R.id.rlSheetList)
                SheetHelper.addQuestionIntoQuestionAfter(
                    recyclerView,
                    sheetQuestionBean.id,
                    SheetTopicLevelEnum.LEVEL_TOPIC_FIRST,
                    it.buildCreateCompoundParam()
                )
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3796)
            }.show(supportFragmentManager)
        } else {
            //添加小题跟大题无关 不管是复合题还是普通题 只走一套逻辑
            if (levelEnum == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST && remainCount < 1) {
                //添加大题校验
                ToastHelper.showShort("添加的题目总量最多不能超过200题")
                AppMethodBeat.o(4372)
                return
            }
            val recyclerView = findViewById<SheetRecyclerView>(R.id.rlSheetList)
            // The quota check above applies only to first-level copies; sub-level copies go
            // straight to SheetHelper.
            SheetAddQuestionHelper.copyQuestionIntoAfter(recyclerView, levelEnum, sheetQuestionBean)
            setTopicCountAndScoreToView()
        }
        AppMethodBeat.o(4372)
    }

    private fun showEditAndDeleteActionPopup(
        v: View,
        sheetQuestionType: SheetQuestionType?,
        function: (EditAndDeleteActionPopup) -> Unit,
        callback: EditAndDeleteActionPopup.OnEditAndDeleteActionCallback,
    ) {
        AppMethodBeat.i(4381)

        // A new action popup is created per long press. setUpView lets the caller add the parsing
        // actions before the popup is shown.
        editAndDeleteActionPopup = EditAndDeleteActionPopup(this)
        editAndDeleteActionPopup?.apply {

            onEditAndDeleteActionCallback = callback

            //开放接口设置view
            setUpView(function)

            when (sheetQuestionType) {
                SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                    show(v)
                }

                // Keyboard fill-blank items store their touch point under tag_point; the popup
                // opens at that offset, or at (0, 0) when the tag is missing.
                SheetQuestionType.COMPLETION_KEYBOARD -> {
                    val point = v.getTag(R.id.tag_point) as? Point
                    show(v, point?.x ?: 0, point?.y ?: 0)
                }

                // These types store the point as the view's plain tag instead of under tag_point.
                SheetQuestionType.ARTS, SheetQuestionType.RECORDING, SheetQuestionType.COMPLETION_WRITE -> {
                    val point = v.tag as? Point
                    show(v, point?.x ?: 0, point?.y ?: 0)
                }

                else -> {
                    show(v)
                }
            }
        }
        AppMethodBeat.o(4381)
    }

    override fun hideEditAndDeleteActionPopup() {
        AppMethodBeat.i(4385)
        editAndDeleteActionPopup?.apply {
            if (isShowing) {
                editAndDeleteActionPopup!!.dismiss()
            }
        }
        AppMethodBeat.o(4385)
    }


    // Closes all three popups and stops accessory audio. onClick calls this before any action, and
    // onPause calls it as well.
    override fun dismissAllPopup() {
        AppMethodBeat.i(4388)
        hideAddSheetQuestionTypePopup()
        hideEditItemSheetQuestionPopup()
        hideEditAndDeleteActionPopup()
        RecordingManager.closeAccessoryPlayer()
        AppMethodBeat.o(4388)
    }

    // Editing from the title popup reuses the add flow with the title index as the anchor.
    override fun onEditQuestionType(
        titleIndex: Int,
        sheetQuestionType: SheetQuestionType?
    ) {
        AppMethodBeat.i(4395)
        onAddQuestion(titleIndex, sheetQuestionType)
        AppMethodBeat.o(4395)
    }

    override fun onEditQuestionTitle(title: SheetTitleBean) {
        AppMethodBeat.i(4397)
        showEditTitleNumDialog(title)
        AppMethodBeat.o(4397)
    }

    private fun showEditTitleNumDialog(title: SheetTitleBean) {
        AppMethodBeat.i(4400)
        EditSheetTitleNumDialog.newInstance(this, title, object : EditSheetTitleNumDialog.Callback {
            override fun confirm(sheetTitleBean: SheetTitleBean) {
                AppMethodBeat.i(3802)
                // Only the changed title item is refreshed, with the title payload; nothing is
                // recounted.
                val adapter = this@EditAnswerSheetAct.findViewById<SheetRecyclerView?>(R.id.rlSheetList)?.adapter
                adapter?.notifyItemChangedByBean(sheetTitleBean,
                    "PAYLOAD_CHANGE_TITLE"
                )
                AppMethodBeat.o(3802)
            }

        })
        AppMethodBeat.o(4400)
    }

    private fun showEditQuestionNumDialog(questionBean: SheetQuestionBean) {
        AppMethodBeat.i(4403)
        EditSheetQuestionNumDialog.newInstance(this, questionBean, object : EditSheetQuestionNumDialog.Callback {
            override fun confirm(sheetQuestionBean: SheetQuestionBean) {
                AppMethodBeat.i(3800)
                val adapter = findViewById<SheetRecyclerView>(R.id.rlSheetList).adapter
                // The numbering refresh is driven by the bean passed to this method, not by the
                // callback argument.
                adapter?.updateNumByQuestionBean(questionBean)
                AppMethodBeat.o(3800)
            }

        })
        AppMethodBeat.o(4403)
    }

    // Moves the title up through SheetHelper; no totals change.
    override fun moveUp(titleIndex: Int, sheetQuestionType: SheetQuestionType?) {
        AppMethodBeat.i(4408)
        SheetHelper.upTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
        AppMethodBeat.o(4408)
    }

    override fun moveDown(titleIndex: Int, sheetQuestionType: SheetQuestionType?) {
        AppMethodBeat.i(4410)
        SheetHelper.downTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
        AppMethodBeat.o(4410)
    }

    override fun delete(titleIndex: Int, sheetQuestionType: SheetQuestionType?) {
        AppMethodBeat.i(4413)
        // A title that still holds questions needs confirmation before it is deleted; an empty
        // title is deleted at once. Both paths refresh the totals.
        if (SheetHelper.containsQuestions(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)){
            //有小题 二次提示
            CommonUtil.showNoTitleTipDialog(this,
                "删除大题时会将小题一并删除",
                R.string.confirmText, R.color.bg_F3352F,
                R.string.cancel, R.color.gray,
                object : BaseCustomDialog.DialogCommonListener() {
                    override fun onClickConfirm() {
                        AppMethodBeat.i(3695)
                        SheetHelper.deleteTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
                        setTopicCountAndScoreToView()
                        AppMethodBeat.o(3695)
                    }

                }
            )
        }else{
            SheetHelper.deleteTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
            setTopicCountAndScoreToView()
        }
        AppMethodBeat.o(4413)
    }

    // Changes the type of every question under the title through SheetCreateFileHelper.
    fun modifyQuestionType(titleIndex: Int, sheetQuestionType: SheetQuestionType) {
        AppMethodBeat.i(4416)
        SheetCreateFileHelper.modifyTitleQuestionType(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            titleIndex,
            sheetQuestionType
        )
        AppMethodBeat.o(4416)
    }

    // True when the dialog left a scorePerQuestion different from scoreOfOrigin. The result
    // callbacks set hasChangeScore from it.
    internal fun isChangeScoreOfEditQuestion(answerQuestionBean: AnswerQuestionBean) : Boolean{
        AppMethodBeat.i(4419)
        if (answerQuestionBean.scoreOfOrigin != answerQuestionBean.scorePerQuestion) {
            AppMethodBeat.o(4419)
            return true
        } else {
            AppMethodBeat.o(4419)
            return false
        }

    }

    override fun showChoiceQuestionDialog(choiceAnswerQuestionBean: ChoiceAnswerQuestionBean, mode: AddAndEditModeEnum) {
        AppMethodBeat.i(4429)
        // The question count and the level set come from the current selection, so the dialog can
        // show how many questions it affects and which sub-levels exist.
        val questionNum = SheetHelper.getQuestionNum(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            choiceAnswerQuestionBean.titleIndexSet,
            choiceAnswerQuestionBean.questionIdSet
        )
        //如果有子筐 需要保存子框集合
        choiceAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            choiceAnswerQuestionBean.titleIndexSet,
            choiceAnswerQuestionBean.questionIdSet
        )

        ChoiceQuestionsDialog.newInstance(this, mode, choiceAnswerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback{
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                AppMethodBeat.i(3803)
                // The topic form decides single versus multiple answers. Any other form throws
                // after closing the AppMethodBeat bracket.
                val hasMultipleAnswers = when ((answerQuestionBean as ChoiceAnswerQuestionBean).topicForm) {
                    ChoiceTopicFormEnum.SINGLE_CHOICE -> false
                    ChoiceTopicFormEnum.MULTIPLE_CHOICE -> true
                    else -> {
                        AppMethodBeat.o(3803)
                        throw NoWhenBranchMatchedException()
                    }
                }
                if (isChangeScoreOfEditQuestion(answerQuestionBean)){
                    hasChangeScore = true
                }
                // Add mode creates new choice questions at titleIndex. Edit mode rewrites the
                // selected ones, including their sub-space count.
                when (isAdd) {
                    true -> {
                        SheetHelper.createChoice(
                            findViewById(R.id.rlSheetList), answerQuestionBean.titleIndex,
                            answerQuestionBean.numberOfQuestions, answerQuestionBean.scorePerQuestion, answerQuestionBean.numberOfOptions, hasMultipleAnswers,
                            answerQuestionBean.checkScore, answerQuestionBean.halfRules, answerQuestionBean.errorRules
                        )
                    }
                    false -> {
                        SheetHelper.editChoice(
                            findViewById(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet,
                            answerQuestionBean.scorePerQuestion, answerQuestionBean.numberOfOptions, hasMultipleAnswers,
                            answerQuestionBean.checkScore, answerQuestionBean.halfRules, answerQuestionBean.errorRules,
                            spaceOfQuestions = answerQuestionBean.spaceOfQuestions
                        )
                    }
                }
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3803)
            }

        })
        AppMethodBeat.o(4429)
    }


    override fun showFillBlanksQuestionDialog(fillBlanksAnswerQuestionBean: FillBlanksAnswerQuestionBean, mode: AddAndEditModeEnum) {
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), fillBlanksAnswerQuestionBean.titleIndexSet, fillBlanksAnswerQuestionBean.questionIdSet)
        fillBlanksAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(findViewById<SheetRecyclerView>(R.id.rlSheetList), fillBlanksAnswerQuestionBean.titleIndexSet, fillBlanksAnswerQuestionBean.questionIdSet)
        // listenWrite is passed so the dialog can adapt to listen-write sheets.
        FillBlanksDialog.newInstance(this, mode, fillBlanksAnswerQuestionBean, questionNum, listenWrite, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                val newQuestionBean = answerQuestionBean as FillBlanksAnswerQuestionBean
                // Keyboard form maps to typed answers and handwriting form to written ones; the
                // layout choice maps to 1, 2 or 3 columns.
                val isHandWriting = when (newQuestionBean.topicForm) {
                    FillBlanksTopicFormEnum.KEYBORD -> {
                        false
                    }
                    FillBlanksTopicFormEnum.HANDWRTING -> {
                        true
                    }
                }
                val columnNum = when (newQuestionBean.typesetting) {
                    FillBlanksTypesettingEnum.ONE_COLUMN -> {
                        1
                    }
                    FillBlanksTypesettingEnum.TWO_COLUMNS -> {
                        2
                    }
                    FillBlanksTypesettingEnum.THREE_COLUMNS -> {
                        3
                    }
                }
                if (isChangeScoreOfEditQuestion(newQuestionBean)) {
                    hasChangeScore = true
                }
                if (isAdd) {
                    SheetHelper.createCompletion(findViewById<SheetRecyclerView>(R.id.rlSheetList), newQuestionBean.titleIndex, newQuestionBean.numberOfQuestions, newQuestionBean.scorePerQuestion, isHandWriting, columnNum)
                } else {
                    // Edit mode passes 0 where add mode passes the column count, and keeps the
                    // blank numbering flag chosen in the dialog.
                    SheetHelper.editCompletion(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, newQuestionBean.scorePerQuestion, newQuestionBean.spaceOfQuestions, isHandWriting, 0, answerQuestionBean.isShowBlankNum)
                }
                setTopicCountAndScoreToView()
            }
        })
    }

    private fun showScoreEditDialog(systemType: SheetQuestionType, answerQuestionBean: AnswerQuestionBean) {
        // A question already split into several ones is edited through the title score event
        if ((answerQuestionBean.questionNumOld ?: 1) > 1) {
            val questionById = SheetHelper.getQuestionById(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.questionIdSet?.firstOrNull() ?: "") ?: return
            EventBus.getDefault().post(TitleScoreSonEvent(questionById))
            return
        }
        // Single-question path: the dialog edits the score and may change the sub-question count.
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        ScoreEditQuestionDialog.newInstance(this@EditAnswerSheetAct, systemType, answerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback {

            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                if (isChangeScoreOfEditQuestion(answerQuestionBean)) {
                    hasChangeScore = true
                }
                // A changed count splits first, so the score edit that follows applies to the new
                // sub-questions.
                if (answerQuestionBean.questionNumOld != answerQuestionBean.questionNumNew) {
                    //发生拆分
                    if (systemType == SheetQuestionType.ARTS) {
                        SheetHelper.splitArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                    } else {
                        SheetHelper.splitRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)

                    }
                }
                // The trailing true marks this score edit as coming from the score dialog;
                // showShortAnswerQuestionDialog and showRecordingQuestionDialog pass false.
                if (systemType == SheetQuestionType.ARTS) {
                    SheetHelper.editArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, true)
                } else {
                    SheetHelper.editRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, true)
                }
                setTopicCountAndScoreToView()
            }
        })
    }


    override fun showShortAnswerQuestionDialog(answerQuestionBean: AnswerQuestionBean, mode: AddAndEditModeEnum) {
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        ShortAnswerQuestionDialog.newInstance(this@EditAnswerSheetAct, mode, answerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                if (isChangeScoreOfEditQuestion(answerQuestionBean)) {
                    hasChangeScore = true
                }
                // Add mode creates arts questions at titleIndex; edit mode may split before
                // rewriting the score.
                if (isAdd) {
                    SheetHelper.createArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndex, answerQuestionBean.numberOfQuestions, answerQuestionBean.scorePerQuestion)
                } else {
                    if (answerQuestionBean.questionNumOld != answerQuestionBean.questionNumNew) {
                        //发生拆分
                        SheetHelper.splitArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                    }
                    SheetHelper.editArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, false)
                }
                setTopicCountAndScoreToView()
            }
        })
    }

    override fun showRecordingQuestionDialog(answerQuestionBean: AnswerQuestionBean, mode: AddAndEditModeEnum) {
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        RecordingQuestionDialog.newInstance(this@EditAnswerSheetAct, mode, answerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                if (isChangeScoreOfEditQuestion(answerQuestionBean)) {
                    hasChangeScore = true
                }
                if (isAdd) {
                    // New recording questions also take the maximum recording duration chosen in
                    // the dialog.
                    SheetHelper.createRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndex, answerQuestionBean.numberOfQuestions, answerQuestionBean.scorePerQuestion, answerQuestionBean.recordingMaxDuration)
                } else {
                    if (answerQuestionBean.questionNumOld != answerQuestionBean.questionNumNew) {
                        //发生拆分
                        SheetHelper.splitRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                    }
                    SheetHelper.editRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, false)
                }
                setTopicCountAndScoreToView()

            }
        })
    }

    override fun showJudgeQuestionDialog(answerQuestionBean: AnswerQuestionBean, mode: AddAndEditModeEnum, isSplit: Boolean?) {
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        answerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        // A null split flag becomes false; JudgeQuestionCallback applies the result.
        JudgeQuestionDialog.newInstance(this, mode, answerQuestionBean, questionNum, isSplit ?: false, JudgeQuestionCallback(isSplit, this))
    }

    override fun showBatchSetScoreDialog(
        answerQuestionBean: AnswerQuestionBean,
        isOnlyFillBlank: Boolean?
    ) {
        val questionNum = SheetHelper.getQuestionNum(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            answerQuestionBean.titleIndexSet,
            answerQuestionBean.questionIdSet
        )

        // The title shows mSelectedItemCount, which the score events reset to 0 before calling
        // this.
        BatchSetScoreDialog.newInstance(
            this@EditAnswerSheetAct, answerQuestionBean, isOnlyFillBlank,
            getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount), questionNum,
            object : OnAnswerQuestionResultCallback {
                override fun onAnswerQuestionResult(
                    isAdd: Boolean,
                    answerQuestionBean: AnswerQuestionBean
                ) {
                    //批量设置分值
                    SheetHelper.batchSetScore(
                        findViewById<SheetRecyclerView>(R.id.rlSheetList),
                        answerQuestionBean.titleIndexSet,
                        answerQuestionBean.questionIdSet,
                        answerQuestionBean.scorePerQuestion,
                        true,
                        answerQuestionBean.checkScore,
                        answerQuestionBean.halfRules,
                        answerQuestionBean.errorRules
                    )
                    // A batch score always counts as a score change, whether or not any value
                    // actually differs.
                    hasChangeScore = true
                    setTopicCountAndScoreToView()
                }

            }
        );
    }


    override fun showSheetArrangeAndSaveDialog() {
        // An empty or missing sheet, or one without titles or questions, stops with a toast.
        val sheetBean = getSaveSheetData()
        if (sheetBean == null || sheetBean.questionBeen.isNullOrEmpty() || sheetBean.titleBeen.isNullOrEmpty()) {
            showToast("请为答题卡添加题型")
            return
        }
        // If every choice and judge question has an answer, the homework dialog can assign or
        // save; otherwise only the arrange-and-save dialog is offered.
        val haveAnswerByAllChoiceJudge =
            SheetHelper.haveAnswerByAllChoiceJudge(rlSheetList)
        if (haveAnswerByAllChoiceJudge) {
            HomeworkAssignmentDialog.showHomeworkAssDialog(
                this,
                HomeworkDialogEnum.SHEET_WORK_OF_EDIT,
                HomeworkAssImpl(sheetBean)
            )
        } else {
            SheetArrangeAndSaveDialog.newInstance(this,
                object : SheetArrangeAndSaveDialog.OnSheetArrangeAndSaveCallback {
                    override fun onSaveSheet(modelType: Int) {
                        toSave(sheetBean, modelType)
                    }
                })
        }
    }
    override fun showBatchSplitSpaceDialog(fillBlanksAnswerQuestionBean: FillBlanksAnswerQuestionBean) {
        val checkedCount = getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount)
        fillBlanksAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(rlSheetList,
            fillBlanksAnswerQuestionBean.titleIndexSet,
            fillBlanksAnswerQuestionBean.questionIdSet)
        SplitSpaceDialog.newInstance(this, fillBlanksAnswerQuestionBean, checkedCount,
            object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                // The space count comes from the bean given to this method, while the id sets and
                // the blank numbering flag come from the callback argument.
                SheetHelper.splitCompletion(rlSheetList,
                    answerQuestionBean.titleIndexSet,
                    answerQuestionBean.questionIdSet,
                    fillBlanksAnswerQuestionBean.spaceOfQuestions,
                    answerQuestionBean.isShowBlankNum
                )
                setTopicCountAndScoreToView()
                // Re-reads the selection after the split.
                SheetHelper.getSelectItems(rlSheetList)
            }
        })
    }

    override fun showBatchEditOptionDialog(choiceAnswerQuestionBean: ChoiceAnswerQuestionBean, isSplit: Boolean?) {
        val questionNum = SheetHelper.getQuestionNum(rlSheetList,
        choiceAnswerQuestionBean.titleIndexSet, choiceAnswerQuestionBean.questionIdSet)
        choiceAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(rlSheetList,
            choiceAnswerQuestionBean.titleIndexSet,
            choiceAnswerQuestionBean.questionIdSet)
        // BatchEditOptionCallback receives the split flag and the original bean to apply the
        // result.
        EditOptionDialog.newInstance(this, choiceAnswerQuestionBean, questionNum, isSplit,
        BatchEditOptionCallback(isSplit, this, choiceAnswerQuestionBean))
    }

    override fun generateAnswerSheetToView(generateAnswerQuestionBean: GenerateAnswerQuestionBean) {
        // Builds a default sheet from per-type counts; the editor and focus listeners are handed
        // to the list's input items.
        SheetHelper.fastCreateSheet(rlSheetList,
            generateAnswerQuestionBean.numberOfChoice,
            generateAnswerQuestionBean.numberOfFillBlanks,
            generateAnswerQuestionBean.numberOfShortAnswer,
            generateAnswerQuestionBean.numberOfRecording,
            listenWrite,
            onEditListener,
            onFocusChange)
        setTopicCountAndScoreToView()
    }

    override fun fastAnswerSheetToView(sheetFastCreateParam: SheetFastCreateParam) {
        // The listen-write flag is taken from the params before building, so both the buttons
        // hidden here and the build use the new value.
        listenWrite = sheetFastCreateParam.listenWrite
        // 有听写卷的情况下不能设置topic
        if (listenWrite) {
            questionNumSetting.gone()
            tvBatchSplitSpace.gone()
            tvMoveOptions.gone()
        } else {
            questionNumSetting.visible()
            tvBatchSplitSpace.visible()
            tvMoveOptions.visible()
        }
        // Builds from title params with no parsing data.
        SheetHelper.fastCreateSheet(rlSheetList,
            sheetFastCreateParam.buildTitleParam(),
            null,
            listenWrite,
            onEditListener,
            onFocusChange)
        setTopicCountAndScoreToView()
    }

    override fun fileAnswerSheetToView(sheetFileCreateParam: SheetCrateFileParams) {
        // A non-blank sheet name from the file replaces the presenter's title; a blank one keeps
        // the existing title.
        val result = sheetFileCreateParam.buildParam()
        val sheetName = sheetFileCreateParam.getSheetName()
        if (!sheetName.isNullOrBlank()) {
            presenter.sheetTitle = sheetName
        }
        SheetHelper.fastCreateSheet(rlSheetList,
            result.titleList, result.sheetParsing, listenWrite, onEditListener, onFocusChange)
        // 把文件创建参数写入答题卡扩展数据
        SheetHelper.updateSheetExtDataDto(rlSheetList, FileAnswerSheetToViewCallback(sheetFileCreateParam))
        // Totals are refreshed after the file params are written into the sheet's extension data.
        setTopicCountAndScoreToView()
    }

    override fun setAnswerSheetListData(sheetBean: SheetBean?) {
        // A null bean reads as not listen-write; SheetHelper.setData receives the bean as it is,
        // in the edit scene.
        listenWrite = (sheetBean?.isListenWrite ?: false)
        SheetHelper.setData(rlSheetList, SheetScene.edit,
            sheetBean, null, onEditListener, onFocusChange)
        setTopicCountAndScoreToView()
    }

    // The single place where the cached totals are recomputed from the list. The header shows the
    // plain create title when the presenter has no sheet title, otherwise the sheet name with the
    // totals.
    override fun setTopicCountAndScoreToView() {
        totalQuestionCount = SheetHelper.getTotalQuestionCount(rlSheetList)
        totalScore = SheetHelper.getTotalScore(rlSheetList)
        setTotalTopicsAndScores(totalQuestionCount, totalScore)
        if (TextUtils.isEmpty(presenter.sheetTitle)) {
            setTitleName(resources.getString(R.string.create_answer_sheet))
        } else {
            setSheetName(presenter.sheetTitle ?: "", totalQuestionCount, totalScore)
        }
    }

    /**
     * **跳转到布置作业**
     */
    override fun toArrange(sheetBean: SheetBean, workType: Int) {
        // Falls back to the presenter's sheet id, but any change to the list clears it so that a
        // new sheet is created.
        if (TextUtils.isEmpty(sheetBean.sheetId)) {
            sheetBean.sheetId = presenter.answerSheetId
        }
        // 进行比对 答题卡是否修改过，需要把sheetId设置为空 生成新的答题卡并去布置
        val dataChanged = SheetHelper.isDataChanged(rlSheetList)
        if (dataChanged) {
            sheetBean.sheetId = null
        }
        val sheetTitle = presenter?.sheetTitle
        val pageInfo = SheetConst.generateSheetName(sheetTitle)
        val totalScore = SheetHelper.getTotalScore(rlSheetList)
        val sheetRequestBean = SheetDataHelper.performSheetBeanToSheetRequestBean(
            SheetCreateTypeEnum.HISTORY.modeType, sheetBean)
        // fractionState is null when no score changed and true otherwise.
        if (!isChangeScopeStatus()) { //未修改分值时把分值的参数置为null
            sheetRequestBean.fractionState = null
        } else {
            sheetRequestBean.fractionState = true
        }
        // The null add-tile entry is filtered out before the attachments are sent.
        val attachments = presenter.attachMents.filterNotNull().toMutableList()
        sheetRequestBean.attachments = attachments
        val entity = SetHomeworkParamsEntity(workType, 1)
        entity.workName = pageInfo //设置答题卡的名称
        entity.sheetScore = totalScore
        entity.showSheetScoreDialog = hasChangeScore
        entity.subjectId = XhTchApplication.getXhApplication().subjectId
        entity.gradeId = XhTchApplication.getXhApplication().gradeId
        entity.createNewSheet = true
        entity.showAnswerOfPhotoSwitch = SheetHelper.hasArts(sheetBean)
        entity.hasSheetRecordingTopic = SheetHelper.hasRecordingTopic(sheetBean)
        //处理编辑作业修改作业类型的情况
        entity.workListBean = presenter?.copyWorkReqBean
        // When editing an existing work, a changed sheet is recreated; an unchanged sheet reuses
        // the work's scanWorkId and only the work settings are updated.
        if (null != entity.workListBean) {
            if (SheetHelper.isDataChanged(rlSheetList)) {
                // 答题卡修改过，重新生成答题卡
                sheetRequestBean.sheetId = null
                entity.createNewSheet = true
            } else {
                // 答题卡没有修改过，修改作业类型
                sheetRequestBean.sheetId = presenter.copyWorkReqBean?.scanWorkId
                entity.createNewSheet = false
            }
        }
        entity.sheetRequestBean = sheetRequestBean
        // Set so that the first keyboard-show after returning skips hiding the bottom bar.
        isConfigurationChange = true

        entity.attachments = attachments
        RouteManager.toSetHomeworkAct(this, entity)
    }
    /**
     * **保存答题卡**
     */
    override fun toSave(sheetBean: SheetBean, modelType: Int) {
        // The default name comes from SheetConst.generateSheetName applied to the presenter's
        // title.
        val sheetTitle = presenter?.sheetTitle
        val pageInfo = SheetConst.generateSheetName(sheetTitle)
        // The dialog type string depends on the model type, with an empty string for anything
        // other than history or template; the name is limited to 50 characters. The confirmed
        // name, subject and grade go to presenter.onSaveSheet.
        ModifyAnswerTitleDialog.newInstance(
            this,
            if (SheetCreateTypeEnum.HISTORY.modeType == modelType) {
                "TYPE_SHEET_HISTORY"
            } else if (SheetCreateTypeEnum.MINE_TEMPLATE.modeType == modelType) {
                "TYPE_SHEET"
            } else {
                ""
            },
            R.string.save,
            R.string.most_word_count,
            pageInfo,
            50,
            XhTchApplication.getXhApplication().subjectId,
            XhTchApplication.getXhApplication().gradeId,
            object : ModifyAnswerTitleDialog.OnModifyAnswerTitleCallback {
                override fun onModifyAnswerTitle(answerTitle: String, subjectId: Int, gradeId: Int) {
                    presenter.onSaveSheet(answerTitle,modelType,sheetBean,subjectId,gradeId)
                }
            }
        )
    }

    private fun getSaveSheetData(): SheetBean? {
        val sheetData = SheetHelper.getSheetData(rlSheetList)
        if (sheetData == null) {
            return sheetData
        }
        // File-created sheets pass through SheetCreateFileHelper.saveSheetBefore before the
        // listen-write flag is stamped on.
        if (presenter.isFromFileCrate()) {
            SheetCreateFileHelper.saveSheetBefore(sheetData)
        }
        sheetData.isListenWrite = listenWrite
        return sheetData
    }


    override fun showBackDialog() {
        var sheetBean = getSaveSheetData()
        // Backing out of an empty sheet finishes at once. A non-empty sheet shows the save prompt
        // unless the check below lets it exit.
        if (sheetBean != null && !Utils.isListEmpty(sheetBean.questionBeen) && !Utils.isListEmpty(sheetBean.titleBeen)) {
            // An existing sheet id together with an unchanged list means there is nothing to save.
            if (!TextUtils.isEmpty(presenter.answerSheetId) && !SheetHelper.isDataChanged(rlSheetList)) { //没有之前的答案做修改 并且 数据未做更改 则直接退出不走保存的逻辑
                finishView()
                return
            }
            BaseTipDialog.newInstance(this)
                    .setMainBodyTextString(resources.getString(R.string.answer_sheet_back_tips))
                    .setTitleNameText(resources.getString(R.string.modify_sheet_answer_name))
                    .setPostiveTextId(R.string.save)
                    .setPositiveButtonTextColor(R.color.green_light)
                    .setNegativeTextId(R.string.do_not_save)
                    .setNegativeButtonTextColor(R.color.gray)
                    .setOutsideCancel(true)
                    .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                        // Don't save deletes the temporary creation files before finishing; save
                        // goes through toSave with the history model type.
                        override fun onClickCancel() {
                            SheetTchHelper.deleteCreateTempFile()
                            finishView()
                        }

                        override fun onClickConfirm() {
                            toSave(sheetBean, SheetCreateTypeEnum.HISTORY.modeType)
                        }

                    }).setShowType(BaseCustomDialog.DialogShowType.DEFAULT_SHOW).showDialog()
            return
        }
        finishView()
    }

    override fun finishView() {
        finish()
    }


    override fun onClick(v: View?) {
        // All popups close before any click is handled.
        dismissAllPopup()
        when (v?.id) {
            R.id.ivBack -> showBackDialog() //返回
            R.id.ivArrows -> showAddSheetQuestionTypePopup(v) //各种类别弹框
            R.id.tvAddFillBlank -> closeEnterAnswerTips(true, true)
            R.id.tvEditSheet -> showViewCreateOrEditMode(true) //进入编辑
            R.id.tvBatchEdit -> showViewCreateOrEditMode(false) //退出编辑
            R.id.tvBatchDelete -> { //删除
                // After deletion the selection and buttons are reset, and the one-pixel scroll
                // below re-triggers the list's scroll handling.
                SheetHelper.delSheetElement(rlSheetList, mTitleIndexSet, mQuestionIdSet)
                mTitleIndexSet = null
                mQuestionIdSet = null
                mSheetQuestionType = null
                setDeleteButtonEnable(false)
                setBatchEditButtonEnable(false)
                setDoAndNotEnable(false)
                setTopicCountAndScoreToView() //实时更新数据
                setOptionsOrSplitButton(isShowEditOptions = false, isShowEditSpace = false)
                rlSheetList?.scrollBy(0, 1)
            }
            R.id.tvBatchDo -> { //设置分值
                // Batch actions do nothing without a selected type.
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }

                val answerBean = AnswerQuestionBean(20000L)
                answerBean.titleIndexSet = mTitleIndexSet
                answerBean.questionIdSet = mQuestionIdSet
                // The average score of the selection becomes the starting value, or 20000 when no
                // average exists.
                var score = SheetHelper.getAvgScoreByIdAll(rlSheetList, answerBean.titleIndexSet, answerBean.questionIdSet)
                answerBean.scorePerQuestion = score ?: 20000L
                // Multi-choice rules are copied from the first selected question only when all of
                // them are multi-choice. For example, three multi-choice questions carry the rules
                // over; adding one single-choice question turns them off.
                val item = rlSheetList.adapter?.getQuestion(answerBean.titleIndexSet, answerBean.questionIdSet)
                if (!item.isNullOrEmpty()) {
                    val sheetQuestionBean = item.first()
                    answerBean.isHaveMultiChoice = item.all { it.questionType == SheetQuestionType.CHOICE_MULTI } //判断题号选中的是否都是多选 如果都是多选题,那么 答案规则就可以生效
                    if (answerBean.isHaveMultiChoice) {
                        answerBean.halfRules = sheetQuestionBean.halfRules
                        answerBean.errorRules = sheetQuestionBean.errorRules
                    }
                }
                showBatchSetScoreDialog(answerBean, false)
            }
            R.id.tvSplitLine -> {//增加题目分割线
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }
                // Adds split lines to the selection; tvEditOptions below calls the same helper
                // with false.
                SheetHelper.edit(rlSheetList, hashTitleIndexSet, hashQuestionIdSet, true)
            }
            R.id.tvSplitQuestion, R.id.tvBatchSplitSpace -> { //拆分各种类型
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }

                // Seed value for onEditQuestion: 4 options for choice, 1 blank for completion, and
                // 0 for other types.
                val count = when (mSheetQuestionType) {
                    SheetQuestionType.CHOICE_SINGLE,
                    SheetQuestionType.CHOICE_MULTI,
                    -> 4 //如果是选择就是4个选项
                    SheetQuestionType.COMPLETION_KEYBOARD,
                    SheetQuestionType.COMPLETION_WRITE,
                    -> 1 //如果是填空或者填写就是1个空
                    else -> 0
                }
                // Scores are seeded with 20000 and the rules with null. The last argument marks a
                // split request only when the click came from tvBatchSplitSpace.
                onEditQuestion(
                        mSheetQuestionType!!,
                        20000L,
                        hashQuestionIdSet,
                        hashTitleIndexSet,
                        count,
                        true,
                        20000L,
                        null,
                        null,
                        null,
                        null,
                        v == tvBatchSplitSpace
                )
            }
            R.id.tvConfirm -> { //保存
                // Listen-write sheets first fill the OCR answers, one position at a time.
                if (listenWrite) {
                    checkOcr()
                } else {
                    showSheetArrangeAndSaveDialog()
                }
            }
            R.id.tvRelevant -> {//关联...
                var sheetBean = SheetHelper.getPreview(rlSheetList)
                // The result returns under REQUEST_CODE and is handled in onActivityResult.
                RouteManager.toSetSheetQuestionNum(this@EditAnswerSheetAct, REQUEST_CODE, sheetBean?.titleBeen)
            }
            R.id.tvEditOptions -> {
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }
                SheetHelper.edit(rlSheetList, hashTitleIndexSet, hashQuestionIdSet, false)
            }
            R.id.llOptionSettings -> {//选项排列
                onMoveOptions()
            }
        }
    }

    private fun checkOcr() {
        // -1 means no item needs OCR. Otherwise the list scrolls to the item, shows progress, and
        // checks again once doJob reports back, until no position is left.
        val position: Int = SheetHelper.needOcrPosition(rlSheetList)
        if (-1 != position) { //开始ocr取值
            rlSheetList.scrollToPosition(position)
            showProgress("答案生成中，请稍后")
            doJob(position) {
                checkOcr()
            }
        } else {
            hideProgress()
            showSheetArrangeAndSaveDialog()
        }
    }

    // 等待对应位置的 ViewHolder 出现后再取值，未出现则延时重试
    private fun doJob(position: Int, run: () -> Unit) {
        // Polls every 300 ms until the item at the position is bound. An ArtsHolder then produces
        // its path and triggers run.
        rlSheetList.postDelayed({
            val holder: RecyclerView.ViewHolder? = rlSheetList.findViewHolderForAdapterPosition(position)
            if (holder == null) {
                doJob(position, run)
                return@postDelayed
            } else {
                if (holder is ArtsHolder) {
                    holder.getPath { _, _ -> run() }
                }
            }
        }, 300)
    }

    private fun onMoveOptions() {
        val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
        val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
        mTitleIndexSet?.let {
            hashTitleIndexSet.addAll(it)
        }
        mQuestionIdSet?.let {
            hashQuestionIdSet.addAll(it)
        }
        // Nothing happens without a selection. On completion the screen leaves edit mode.
        if (hashTitleIndexSet.isEmpty() && hashQuestionIdSet.isEmpty()) {
            return
        }
        SheetHelper.handleMove(this, rlSheetList, hashTitleIndexSet, hashQuestionIdSet) {
            showViewCreateOrEditMode(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTitleScoreSpanEvent(event: TitleScoreEvent) {
        // Builds a batch bean for the question ids in the event, with an empty title-index set.
        val answerBean = AnswerQuestionBean(event.score)
        answerBean.titleIndexSet = LinkedHashSet()
        answerBean.questionIdSet = LinkedHashSet()
        event.questionIds?.let {
            answerBean.questionIdSet = LinkedHashSet(it)
        }
        // The per-question average becomes the starting score, falling back to the event's score.
        var score = SheetHelper.getAvgScoreById(rlSheetList, answerBean.titleIndexSet, answerBean.questionIdSet)
        answerBean.scorePerQuestion = score ?: event.score //计算每题的平均分
        answerBean.totalSpaceCount = SheetHelper.getTotalSpaceCountById(rlSheetList, answerBean.titleIndexSet, answerBean.questionIdSet)
        answerBean.isHaveMultiChoice = event.isHaveMulti
        answerBean.checkScore = event.checkScore
        answerBean.halfRules = event.halfRules
        answerBean.errorRules = event.errorRules
        mSelectedItemCount = 0
        answerBean.showQuestionNumOrSelectedCount = true
        // Completion types open the batch score dialog in fill-blank-only mode; other listed types
        // open it normally, and any remaining type is ignored.
        when (event.questionType) {
            SheetQuestionType.CHOICE_SINGLE,
            SheetQuestionType.CHOICE_MULTI,
            SheetQuestionType.ARTS,
            SheetQuestionType.JUDGE_RESULT,
            SheetQuestionType.RECORDING,
            SheetQuestionType.COMPOUND,
            -> {
                showBatchSetScoreDialog(answerBean, false)
            }
            SheetQuestionType.COMPLETION_KEYBOARD,
            SheetQuestionType.COMPLETION_WRITE,
            -> {
                showBatchSetScoreDialog(answerBean, true)
            }
            else -> {}
        }
    }


    //作答卡列表
    private val rlSheetList get() = findViewById<SheetRecyclerView>(R.id.rlSheetList)

    // Reports the hasChangeScore flag; toArrange uses it for fractionState.
    override fun isChangeScopeStatus(): Boolean {
        return hasChangeScore
    }

    override fun setChangeScopeStatus(status: Boolean) {
        hasChangeScore = status
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTitleScoreSonEvent(event: TitleScoreSonEvent) {
        // Builds a batch bean for the single question carried by the event; multi-choice rules are
        // copied only when the event says so.
        val mBean = event.mBean
        val bean = AnswerQuestionBean(mBean.score)
        if (event.isHaveMultiChoice) {
            bean.isHaveMultiChoice = true
            bean.checkScore = mBean.checkScore
            bean.halfRules = mBean.halfRules
            bean.errorRules = mBean.errorRules
        }
        bean.questionIdSet = mutableSetOf(mBean.id)
        bean.titleIndexSet = mutableSetOf<Int>()
        bean.totalSpaceCount = SheetHelper.getTotalSpaceCountById(rlSheetList, bean.titleIndexSet, bean.questionIdSet)
        mSelectedItemCount = 0
        bean.showQuestionNumOrSelectedCount = true
        val questionNum = SheetHelper.getQuestionNum(rlSheetList, bean.titleIndexSet, bean.questionIdSet)
        val string = getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount)
        // TitleScoreSonEventCallback receives the question bean to apply the new score.
        BatchSetScoreDialog.newInstance(this, bean, false, string, questionNum, TitleScoreSonEventCallback(mBean, this))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishEditAnswerSheetEvent) {
        // Deletes the temporary creation files and finishes.
        SheetTchHelper.deleteCreateTempFile()
        finishView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowProgress(event: ShowProgressEvent) {
        // Progress shown for this event passes false as the second argument.
        showProgress(event.text, false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideProgress(event: HideProgressEvent) {
        hideProgress()
    }

    // The presenter is built from the launching intent.
    override fun initPresenter(): EditAnswerSheetPresenter {
        return EditAnswerSheetPresenter(intent)
    }

    /**
     * 点击返回时走的
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    override fun onPause() {
        super.onPause()
        // Popups and audio are closed whenever the activity pauses.
        dismissAllPopup()
    }

    override fun onDestroy() {
        // The pending task is removed and the recording files are deleted before super.onDestroy;
        // the play position is cleared after it.
        removeDelayedTask()
        RecordingManager.onDeleteRecordingFileSync()
        FileUtils.getInstance().deleteRecord()
        super.onDestroy()
        RecordingManager.clearRecordingPlayPosition()
    }


    // On focus the cursor moves to the end of the text. In landscape, a field whose top is clipped
    // makes the list scroll by dp_58.
    val onFocusChange = View.OnFocusChangeListener { view, focused ->
        if (view != null && focused && view is EditText) {
            view!!.setSelection(view.text?.length ?: 0)
            if (!isPortrait) {
                val rect = Rect()
                view.getLocalVisibleRect(rect)
                if (rect.top != 0) {
                    rlSheetList?.scrollBy(0, resources.getDimension(R.dimen.dp_58).toInt())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE -> {
                    // The map is applied only when it is a MutableMap; a missing bundle or a wrong
                    // type is ignored.
                    val bundle = data?.getBundleExtra("sheet_question_map_bundle")
                    val map = bundle?.getSerializable("sheet_question_map")
                    if (map is MutableMap<*, *>) {
                        SheetHelper.setTitleQuestionStartNum(rlSheetList, map as MutableMap<String, Int>)
                    }
                }
                TOWEB -> {
                    // An empty JSON string leaves the attachments unchanged.
                    val json = data?.getStringExtra("ATTACHMENTS")
                    if (!TextUtils.isEmpty(json)) {
                        val attachs: List<AttachMent> =
                            JsonUtil.parseToList(json, object : TypeToken<List<AttachMent>>() {}.type)
                        val attachMents = presenter.attachMents
                        // The null add tile is removed before counting, so the 10-attachment limit
                        // covers real attachments only.
                        attachMents.remove(null)
                        val ids = ArrayList<String?>()
                        for (attach in attachMents) {
                            ids.add(attach?.resourceId ?: "")
                        }
                        //去重，最多10个附件
                        for (ment in attachs) {
                            // Duplicates by id are skipped and additions stop at 10. For example,
                            // 8 existing and 4 incoming with one duplicate adds only 2.
                            if (!ids.contains(ment.id) && attachMents.size < 10) {
                                ids.add(ment.id)
                                attachMents.add(AttachData(ment.id, ment.name, null))
                            }
                        }
                        notifyAttachs()
                    }
                }
                TOLINK -> {
                    // Builds a courseware bean from the lecture and notifies the list, but only
                    // when parsingBean is set.
                    val dto = data?.getSerializableExtra("ITEM") as? LectureResponseDTO
                    if (dto != null) {
                        val bean = SheetParsingCwpBean()
                        bean.lectureLength = dto.lectureLength.toInt()
                        bean.fileLength = 1L
                        bean.name = dto.lectureName
                        bean.path = dto.lectureUrl
                        parsingBean?.cwp = bean
                        parsingBean?.let { rlSheetList.adapter?.notifySheetParsing(it) }
                    }
                }
            }
        }
    }


    //填空题Eninne监听
    val onEditListener = TextView.OnEditorActionListener { view, actionId, event ->
        val position = view.getTag(R.id.tag_pos) as Int
        // bul ends up true when focus leaves the fill-blank chain; the lambda returns it to say
        // the action was consumed.
        var bul = false
        rlSheetList!!.adapter?.let { adapter ->
            var pos = position + 1
            // For example, with 10 items and the field at position 9 the next position is 10, so
            // focus is cleared.
            if (pos >= adapter.itemCount) {
                view!!.clearFocus()
                bul = true
            }
            if (!bul) {
                var viewType = adapter.getItemViewType(pos)
                // A title row between two blanks is skipped by looking one position further.
                if (viewType == ItemBean.Type.SHEET_TITLE.value) {
                    pos++
                    viewType = adapter.getItemViewType(pos)
                }
                // Focus stays in the chain only when the next item is a keyboard fill-blank.
                if (viewType != ItemBean.Type.SHEET_COMPLETION_KEYBOARD.value) {
                    view?.clearFocus()
                    bul = true
                }

            }
        }
        // The soft keyboard is hidden only when focus leaves the chain.
        if (bul && rlSheetList != null) {
            InputMethodUtils.hideSoftInput(rlSheetList)
        }
        bul
    }

    override fun configurationLand(configuration: Configuration?) {
        super.configurationLand(configuration)
        // Landscape scales the topics and reserves bottom padding; portrait scales them and
        // removes the padding.
        ScaleUtils.scaleTopic(configuration, rlSheetList)
        val bottomSize = paddingBottomSize
        rlSheetList.setPadding(0, 0, 0, bottomSize)
    }

    override fun configurationPortrait(configuration: Configuration?) {
        super.configurationPortrait(configuration)
        ScaleUtils.scaleTopic(configuration, rlSheetList)
        rlSheetList.setPadding(0, 0, 0, 0)
    }

    // 162 dp, or the adaptation ratio times 162 on newer note layouts, plus the bottom status
    // height. That height is doubled when DeviceManager.isSMP615C() is true. For example, a ratio
    // of 2.0 and a 48-pixel bar give 372.
    private val paddingBottomSize: Int
        get() {
            val bottomSize = DensityHelper.dp2px(162f)
            val fbottomSize = if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
                TextViewAdaptationUtil.getAdaptationRadio() * 162
            } else {
                bottomSize.toFloat()
            }
            var bottomStatusHeight = VirtualKeyUtil.getBottomStatusHeight(this)
            if (DeviceManager.isSMP615C()) {
                bottomStatusHeight *= 2
            }
            return fbottomSize.toInt() + bottomStatusHeight
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Marks the rotation so the next keyboard-show is ignored, and updates isPortrait.
        isConfigurationChange = true
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 显示拍照页面
     */
    fun openTakePhoto() {
        // Adds a captured or picked photo to mSheetBean as an answer photo.
        RouteManager.toPhotoAct(this, object : YzyPPListener() {

            override fun onCompleteWarp(imgLocalPath: String?, extra: Any?, width: Int, height: Int) {
                var w = width
                var h = height
                // Images without a width or height are rejected with a toast.
                if (w == 0 || h == 0) {
                    showToast("图片信息必须包含高宽信息")
                    return
                }
                // Wider images are scaled down to the screen width. For example, a 1200-pixel
                // screen and a 2400x1600 image give a ratio of 0.5 and a size of 1200x800.
                if (w > XHScreenUtil.getScreenWidth()) {
                    val ratio = (XHScreenUtil.getScreenWidth() * 1.0f) / w
                    ImageUtils.scalePath(imgLocalPath, ratio)
                    w = XHScreenUtil.getScreenWidth()
                    h = (h * ratio).toInt()
                }
                // Only the camera path marks the bean as changed before adding the photo.
                mSheetBean?.let {
                    it.isChange = true
                    SheetHelper.handleAddAnswerPhotos(it, imgLocalPath, w, h)
                    SheetHelper.notifyChangeItemById(rlSheetList, it.id)
                }
            }

            override fun onAlbumCompleteWarp(
                paths: List<YzyPPListener.DataBean>?, extra: Any?
            ) {
                if (paths.isNullOrEmpty()) {
                    return
                }
                var width = paths[0].width
                var height = paths[0].height
                val itPath = paths[0].path
                if (width == 0 || height == 0) {
                    showToast("图片信息必须包含高宽信息")
                    return
                }
                if (width > XHScreenUtil.getScreenWidth()) {
                    val ratio = (XHScreenUtil.getScreenWidth() * 1.0f) / width
                    ImageUtils.scalePath(itPath, ratio)
                    width = XHScreenUtil.getScreenWidth()
                    height = (height * ratio).toInt()
                }
                // The album path uses only the first picked image.
                mSheetBean?.let {
                    SheetHelper.handleAddAnswerPhotos(it, itPath, width, height)
                    SheetHelper.notifyChangeItemById(rlSheetList, it.id)
                }
            }
        })
    }


    // Adapter for the file photos, filled by initFileCreateWithAnswerView.
    private val fileRcvAdapter by lazy {
        SheetFileAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePhotoEvent(event: SheetPhotoEvent) {
        // Events for ids missing from the list show a toast and stop.
        val sheetBean = SheetHelper.getQuestionById(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            event.getQuestionId()
        )
        if (sheetBean == null) {
            showToast("查询不到该题")
            return
        }
        // The paint view is reset and mSheetBean is set before the event type is dispatched.
        findViewById<PaintsView>(R.id.pvPaintView).onReset(true)
        this.mSheetBean = sheetBean
        when (event.getType()) {
            0 -> {
                //// 拍照答案
                if (sheetBean.getAnswer()?.isBlank() == false) {
                    // A written answer must be confirmed away before taking a photo.
                    val handBackDialog = HandBackDialog(this)
                    handBackDialog.setTitleText("使用拍照答案后，笔迹答案将被清空")
                    handBackDialog.setSureText("清空并拍照")
                    handBackDialog.setIDialog(object : HandBackDialog.IDialog {
                        override fun sure() {
                            // The handwritten answer is cleared only when the camera opens; at the
                            // 10-image limit it is kept.
                            val photoInfo = sheetBean.getPhotoInfo()
                            if (photoInfo != null && photoInfo.size >= 10) {
                                ToastUtil.showShort(
                                    this@EditAnswerSheetAct,
                                    "最多只能添加10次图片哦"
                                )
                            } else {
                                mSheetBean?.setAnswer(null)
                                openTakePhoto()
                            }
                        }

                        override fun cancel() {
                        }
                    })
                    handBackDialog.show()
                    return
                } else {
                    // With no written answer, the camera opens only while fewer than 10 answer
                    // photos exist.
                    val answerPhotos = sheetBean.getAnswerPhotos()
                    if (answerPhotos != null && answerPhotos.size >= 10) {
                        ToastUtil.showShort(this@EditAnswerSheetAct, "最多只能添加10次图片哦")
                    } else {
                        openTakePhoto()
                    }
                }
            }
            1 -> {
                //// 删除答案图片
                CommonUtil.showNoTitleDialog(
                    this@EditAnswerSheetAct,
                    R.string.delete_sheet_photo,
                    object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            val sheetPhotoInfoList: MutableList<SheetPhotoInfo>? = mSheetBean?.getAnswerPhotos()
                            val position: Int = event.getPosition()
                            // An out-of-range position leaves the list unchanged, but the bean is
                            // still marked changed and refreshed.
                            if (null != sheetPhotoInfoList && position < sheetPhotoInfoList.size) {
                                sheetPhotoInfoList.removeAt(position)
                            }
                            mSheetBean?.setAnswerPhotos(sheetPhotoInfoList)
                            mSheetBean?.setChange(true)
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        }
                    })
            }
            4 -> {
                //// 插入图片
                RouteManager.toPhotoAct(
                    this@EditAnswerSheetAct,
                    object : YzyPPListener() {
                        override fun onCompleteWarp(
                            imgLocalPath: String?,
                            extra: Any?,
                            widthT: Int,
                            heightT: Int
                        ) {
                            if (0 == widthT || 0 == heightT) {
                                showToast("图片信息必须包含高宽信息")
                                return
                            }
                            // Inserted pictures are scaled to fit 500x500. For example, 1000x400
                            // scales by min(0.5, 1.25) = 0.5 to 500x200; 300x200 stays at scale
                            // 1.0.
                            var scaleWidth = MAXWIDTH
                            var scaleHeight = 500F

                            val scale = if (widthT > scaleWidth || heightT > scaleHeight) {
                                Math.min(scaleWidth / widthT, scaleHeight / heightT).apply {
                                    ImageUtils.scalePath(imgLocalPath, this)
                                }
                            } else {
                                1.0F
                            }
                            // The picture is stored as the question's auxiliary JSON and the item
                            // is refreshed.
                            val auxiliary: Auxiliary = Auxiliary()
                            auxiliary.setPictureResource(imgLocalPath)
                            auxiliary.setPictureWidth((widthT * scale).roundToInt())
                            auxiliary.setPictureHeight((heightT * scale).roundToInt())
                            mSheetBean?.setAuxiliary(GsonHelper.toJsonExt(auxiliary))
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        } 
                        
                        override fun onAlbumCompleteWarp(
                            paths: MutableList<YzyPPListener.DataBean>?,
                            extra: Any?
                        ) {
                            if (paths.isNullOrEmpty()) return
                            val widthT: Int = paths[0].width
                            val heightT: Int = paths[0].height
                            val path: String = paths[0].path
                            if (0 == widthT || 0 == heightT) {
                                showToast("图片信息必须包含高宽信息")
                                return
                            }
                            var scaleWidth = MAXWIDTH
                            var scaleHeight = 500F

                            val scale = if (widthT > scaleWidth || heightT > scaleHeight) {
                                Math.min(scaleWidth / widthT, scaleHeight / heightT).apply {
                                    ImageUtils.scalePath(path, this)
                                }
                            } else {
                                1.0F
                            }
                            val auxiliary: Auxiliary = Auxiliary()
                            auxiliary.setPictureResource(path)
                            auxiliary.setPictureWidth((widthT * scale).roundToInt())
                            auxiliary.setPictureHeight((heightT * scale).roundToInt())
                            mSheetBean?.setAuxiliary(GsonHelper.toJsonExt(auxiliary))
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        }
                    })
            }
            5 -> {
                //// 编辑插入图片
                CommonUtil.showNoTitleDialog(
                    this@EditAnswerSheetAct,
                    R.string.delete_sheet_photo,
                    object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            // Confirming removes the auxiliary picture from the question.
                            mSheetBean?.setAuxiliary(null)
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        }
                    })
                return
            }
            3 -> {
                //// 查看图片
                var paths = event.getPaths()
                if (Utils.isListEmpty(paths)) {
                    showToast("查看图片时，图片不能为空哦")
                    return
                }
                ReviewImageAct.toReviewImage(
                    this@EditAnswerSheetAct,
                    event.getPosition(),
                    paths,
                    "查看图片",
                    ""
                )
                return
            }
            7 -> {
                //// 识别图片文字
                showProgress("")
                // OCR runs on the first path only; the result becomes the question text and the
                // bean is marked unchanged.
                presenter.reqOcrkk(event.getPaths()[0], {
                    mSheetBean?.setText(it)
                    mSheetBean?.setChange(false)
                    SheetHelper.notifyChangeItemById(
                        findViewById<SheetRecyclerView>(R.id.rlSheetList),
                        mSheetBean?.getId()
                    )
                })
            }
            else -> {
                return
            }
        }
    }

    private fun initFileCreateWithAnswerView() {
        // The file panel is shown, but its photos and switch are set up only when the presenter
        // has file-create params.
        ViewExt.visible(findViewById<FrameLayout>(R.id.v_file_control))
        //// init view
        presenter.sheetFileCreateParam?.let {
            //// 有附件数据
            fileRcvAdapter.addPathList(it.photoList)
            findViewById<ImageView>(R.id.iv_file_show_switch_1)?.also {
                ViewExt.visible(it)
            }

            // The switch toggles the file view on or off.
            findViewById<ImageView>(R.id.iv_file_show_switch_1)
                ?.shakeClickNoMsg {
                    onFileShowSwitch()
                }
        }
    }

    /**
     * 拍照答题
     */
    private fun onTakeAnswer() {
        // Starts photo answering for the whole list through SheetTakeAnswerHelper.
        SheetTakeAnswerHelper.onStartTakeAnswer(
            this@EditAnswerSheetAct,
            findViewById<SheetRecyclerView>(R.id.rlSheetList)
        )
    }

    // Toggles the file view and swaps the take-answer switch background.
    private fun onFileShowSwitchAll() {
        isFileShow = !isFileShow
        showFileShowView(isFileShow)

        findViewById<LinearLayout>(R.id.v_file_photo_all)?.apply {
            setBackgroundResource(
                if (isFileShow) R.mipmap.ic_sheet_create_file_take_answer_close
                else R.mipmap.ic_sheet_create_file_take_answer_open
            )
        }
    }

    // Same toggle as onFileShowSwitchAll, updating the show-file switch icon instead.
    private fun onFileShowSwitch() {
        isFileShow = !isFileShow
        showFileShowView(isFileShow)

        findViewById<ImageView>(R.id.iv_file_show_switch_1)?.apply {
            setBackgroundResource(
                if (isFileShow) R.mipmap.ic_sheet_create_file_show_file_close
                else R.mipmap.ic_sheet_create_file_show_file_open
            )
        }
    }

    // True when the control sits in the upper half of the content area.
    private fun isOpenFileShowAtTop(): Boolean {
        return findViewById<FrameLayout>(R.id.v_file_control).top <
                findViewById<LinearLayout>(R.id.sheet_content).height / 2
    }

    private fun showFileShowView(isShow: Boolean, isTop: Boolean? = null) {
        val rootViewInc = findViewById<LinearLayout>(R.id.sheet_content)
            ?: return
        // Removing first keeps the view from being added twice; hiding stops after the removal.
        rootViewInc.removeView(fileShowView)
        if (!isShow) {
            return
        }
        // Posted so that positions are measured after layout; a null isTop lets the control's
        // position choose the side.
        rootViewInc.post(Runnable {
            val top: Boolean = isTop ?: isOpenFileShowAtTop()
            //// 设置布局
            //// 添加至顶部/底部
            //// 添加
            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1F
                )
            // With zero height and weight 1, the view shares space with the sheet, placed at the
            // top or appended at the bottom.
            if (top) {
                rootViewInc.addView(fileShowView, 0, layoutParams)
            } else {
                rootViewInc.addView(fileShowView, layoutParams)
            }
        })
    }

    private fun initFileShowView(): View {
        //// 展示填写过得数据
        return View.inflate(this, R.layout.view_sheet_create_file_show, null)
            .apply {
                // The inflated view's file list uses fileRcvAdapter in a vertical linear layout.
                findViewById<RecyclerView>(R.id.fileRcv)?.apply {
                    layoutManager = LinearLayoutManager(this@EditAnswerSheetAct)
                    // Item animations are turned off for the file list.
                    itemAnimator = null
                    adapter = fileRcvAdapter
                }
            }
    }


    /**
     * 画板显示时拦截 718 按键，500ms 内连按两次切换到下一个
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key code 718 is intercepted only while the paint view is visible and only on
        // ACTION_DOWN.
        if (findViewById<PaintsView>(R.id.pvPaintView).visibility == View.VISIBLE &&
            event.keyCode == 718 && event.action == KeyEvent.ACTION_DOWN
        ) {
            val timeCurrent = System.currentTimeMillis()
            // For example, presses at 1000 ms and 1300 ms fire toNextButton and reset time; a
            // press after more than 500 ms starts a new pair instead.
            if (timeCurrent - time > 500) {
                time = timeCurrent
            } else {
                time = 0
                findViewById<PaintsView>(R.id.pvPaintView).toNextButton()
            }
            // Both presses of a pair are consumed.
            return true
        }
        return super.dispatchKeyEvent(event)
    }


    override fun getLayoutResId(): Int = R.layout.act_edit_answer_sheet


    // Registers this activity for the EventBus subscribers above.
    override fun useEventBus(): Boolean = true


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    // Receives list events: recording, popups, selection changes and parsing actions.
    inner class SheetListCallback : SheetCallback() {

        /**
         * Accessory audio stops first; the new maximum duration is written to the bean before
         * success runs.
         */
        override fun onRecordingChangeMaxTime(bean: SheetQuestionBean, success: () -> Unit) {
            RecordingManager.closeAccessoryPlayer()
            //这里打开 修改最大时长dialog
            SheetRecordingSetTimeDialog(
                this@EditAnswerSheetAct,
                bean.recordingMaxDuration,
                { maxDuration ->
                    bean.recordingMaxDuration = maxDuration
                    success()
                }
            ).showDialog()

        }

        override fun onStartRecording(
            bean: SheetQuestionBean,
            success: (it: SheetRecordingAudioBean) -> Unit
        ) {
            RecordingManager.closeAccessoryPlayer()
            // The dialog receives the maximum duration multiplied by 1000 along with the question
            // key.
            RecordDialog(
                this@EditAnswerSheetAct,
                bean.recordingMaxDuration * 1000,
                bean.key,
                { audio -> success(audio) }
            ).show()

        }

        override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
            RecordingManager.onPlayRecording(this@EditAnswerSheetAct, "", bean, path)
        }

        /**
         * Supplies the host's fragment manager and context to the list.
         */
        override fun getFragmentManager(): FragmentManager {
            return supportFragmentManager
        }

        override fun getViewContext(): Context {
            return this@EditAnswerSheetAct
        }

        /**
         * Title more-click closes audio and opens the title edit popup.
         */
        override fun onTitleMoreClick(view: View, title: SheetTitleBean) {
            RecordingManager.closeAccessoryPlayer()
            showEditItemSheetQuestionPopup(view, title)
        }

        /**
         * Long-press closes audio and forwards every value to onLongQuestionEdit.
         */
        override fun onQuestionLongClick(
            view: View,
            questionId: String,
            systemType: SheetQuestionType,
            score: Long,
            optionNum: Int,
            checkScore: Long,
            halfRules: Int?,
            errorRules: Int?,
            deductScore: Long?,
            unansweredScore: Long?,
            parsingBean: SheetParsingBean?,
            cwp: SheetParsingCwpBean?
        ) {
            RecordingManager.closeAccessoryPlayer()
            onLongQuestionEdit(
                view,
                questionId,
                systemType,
                score,
                optionNum,
                checkScore,
                halfRules,
                errorRules,
                deductScore,
                unansweredScore,
                parsingBean,
                cwp
            )
        }

        /**
         * Stores the selection, updates the title and button states, then picks the option and
         * split buttons by type.
         */
        override fun onEditSelectChange(
            titleIndexSet: MutableSet<Int>?,
            questionIdSet: MutableSet<String>?,
            levelSet: MutableSet<Int>?,
            type: SheetQuestionType?,
            count: Int,
            isHaveMultiChoice: Boolean
        ) {
            RecordingManager.closeAccessoryPlayer()  //取消选中  切换 选中  关闭音频播放
            this@EditAnswerSheetAct.mTitleIndexSet = titleIndexSet
            this@EditAnswerSheetAct.mQuestionIdSet = questionIdSet
            this@EditAnswerSheetAct.mSheetQuestionType = type
            this@EditAnswerSheetAct.isHaveMultiChoice = isHaveMultiChoice
            this@EditAnswerSheetAct.mSelectedItemCount = count
            setCheckedCountTitleName(mSelectedItemCount)
            // An empty selection disables every batch button; any selection enables them all.
            if (Utils.isListEmpty(titleIndexSet) && Utils.isListEmpty(questionIdSet)) {
                setBatchEditButtonEnable(false)
                setDeleteButtonEnable(false)
                setDoAndNotEnable(false);
                setMoveButtonEnable(false)
            } else {
                setBatchEditButtonEnable(true)
                setDeleteButtonEnable(true)
                setDoAndNotEnable(true)
                setMoveButtonEnable(true)
            }

            // Listen-write sheets always hide the split button.
            if (listenWrite) {
                tvBatchSplitSpace.gone()
            }else{

                when (type) {
                    SheetQuestionType.NONE -> setOptionsOrSplitButton(
                        isShowEditOptions = false,
                        isShowEditSpace = false
                    )

                    SheetQuestionType.CHOICE_MULTI, SheetQuestionType.CHOICE_SINGLE -> {//选择题  显示修改选项按钮
                        setBatchSplitText("拆分小空")
                        // Split is offered only when every selected level is first level. For
                        // example, a level set of {first} shows it, a mixed set hides it, and a
                        // null set hides it.
                        var isShowButton = levelSet?.all {
                            it == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level //一级空
                        } ?: false
                        setOptionsOrSplitButton(
                            isShowEditOptions = true,
                            isShowEditSpace = isShowButton
                        )//显示修改选项
                    }

                    SheetQuestionType.ARTS, SheetQuestionType.RECORDING -> {  //文理 听力
                        val isShowButton = levelSet?.all {
                            it == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level //一级空
                        } ?: false
                        setBatchSplitText("拆分小题")
                        setOptionsOrSplitButton(
                            isShowEditOptions = false,
                            isShowEditSpace = isShowButton
                        )//显示拆分小题
                    }

                    SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> { //填空题
                        // Completion split needs exactly one distinct level, and that level must
                        // not be LEVEL_BLANK_FOUR.
                        val isShow = if (levelSet == null || levelSet.size > 1) false
                        else {
                            levelSet.none {
                                it == SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level
                            }
                        }
                        setBatchSplitText("拆分小空")
                        setOptionsOrSplitButton(isShowEditOptions = false, isShowEditSpace = isShow)
                    }

                    SheetQuestionType.JUDGE_RESULT -> {  //判分题
                        setBatchSplitText("拆分小空")
                        var isShowButton = levelSet?.all {
                            it == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
                        } ?: false
                        setOptionsOrSplitButton(
                            isShowEditOptions = false,
                            isShowEditSpace = isShowButton
                        )

                    }

                    else -> Unit
                }
            }


        }

        /**
         * Parsing creation is handled by sheetParsingEditViewHelper with a
         * ShowParsingCreateCallback.
         */
        override fun showParsingCreate(
            view: View,
            parsingBean: SheetParsingBean,
            canCreateType: List<Int>
        ) {
            sheetParsingEditViewHelper.showParsingCreate(
                view,
                parsingBean,
                canCreateType,
                ShowParsingCreateCallback(this@EditAnswerSheetAct, parsingBean)
            )
        }

        override fun showEditParsingCwp(
            view: View,
            cwp: SheetParsingCwpBean,
            parsingBean: SheetParsingBean
        ) {
            sheetParsingEditViewHelper.showEditParsingCwp(view, cwp, parsingBean)
        }

        override fun showEditParsingPhoto(
            view: View,
            photoList: List<SheetParsingPhotoBean>,
            parsingBean: SheetParsingBean
        ) {
            sheetParsingEditViewHelper.showEditParsingPhoto(view, photoList, parsingBean)
        }

        override fun playParsingCwp(cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
            sheetParsingEditViewHelper.playParsingCwp(cwp, parsingBean)
        }

        override fun playParsingPhoto(
            photoList: List<SheetParsingPhotoBean>,
            parsingBean: SheetParsingBean,
            canEdit: Boolean
        ) {
            sheetParsingEditViewHelper.playParsingPhoto(photoList, parsingBean, canEdit)
        }

        override fun showEditNum(bean: SheetQuestionBean) {
            // Question numbers cannot be edited on listen-write sheets; title numbers can.
            if (!listenWrite) {
                showEditQuestionNumDialog(bean)
            }

        }

        override fun showEditNum(bean: SheetTitleBean) {
            showEditTitleNumDialog(bean)
        }

    }

    // Homework dialog actions. Each one ignores fast double clicks and dismisses the dialog before
    // continuing.
    private inner class HomeworkAssImpl(private val sheetBean: SheetBean) :
            AbstractHomeworkAssImpl() {
        override fun onAssignmentExamWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            // Passes work type 5 to toArrange.
            toArrange(sheetBean, 5)
        }

        override fun onAssignmentWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            // Passes work type 3 to toArrange.
            toArrange(sheetBean, 3)
        }

        override fun onSaveToSheet(dialog: Dialog, modelType: Int) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            toSave(sheetBean, modelType)
        }

    }


}
