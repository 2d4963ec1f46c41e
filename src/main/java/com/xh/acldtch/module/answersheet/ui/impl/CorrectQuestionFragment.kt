/*
 * Shows every student's answer to one question of an answer sheet so the teacher can mark them,
 * filtered by tab (not marked, right, wrong, unanswered). The public fields must be set before the
 * presenter is built, because initPresenter copies them into CorrectQuestionImpl. initView binds
 * the views and wires the listeners, then initData clicks the "not marked" tab; the presenter
 * loads that tab and calls back onCallbackDealData, which clears the loading state and hands the
 * list to the recycler. presenter.isRequesting is the shared gate: tab switches, paging, closing
 * and answer editing do nothing while it is true. Answer lists, work data, image sizes and copy
 * state are read from or pushed to the host, which must be AnswerSheetCorrectAct.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.sheet.InputRightAnswerAct
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.Blocker
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.eventbus.CloseCorrectEvent
import com.xh.acldtch.eventbus.SheetLandAllNumEvent
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter
import com.xh.acldtch.module.answersheet.bean.AutoCorrectSheetData
import com.xh.acldtch.module.answersheet.bean.CorrectType
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.answersheet.common.CorrectUtilsType
import com.xh.acldtch.module.answersheet.dialogs.ExcellentPopup
import com.xh.acldtch.module.answersheet.helper.SheetTchQuestionNumHelper
import com.xh.acldtch.module.answersheet.presenter.impl.CorrectQuestionImpl
import com.xh.acldtch.module.answersheet.ui.ICorrectQuestionView
import com.xh.acldtch.module.answersheet.utils.SheetShowBoardUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.StaticData
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.question.utils.HandTextViewUtils
import org.greenrobot.eventbus.EventBus

/**
 * View side of the marking screen: it takes the tab clicks itself, receives the name clicks from
 * the choice adapter, and forwards SheetShowBoardUtil's save and delete requests to the presenter.
 */
class CorrectQuestionFragment : BaseFragment<ICorrectQuestionView, CorrectQuestionImpl>(), ICorrectQuestionView, View.OnClickListener,
    ChoiceAdapter.OnCorrectNameClickListener, SheetShowBoardUtil.OnSheetShowBoardCallback {


    companion object {

        /**
         * onActivityResult answers an OK result for this code by asking the presenter for the
         * topic type of topicIndex.
         */
        const val REQUEST_CODE = 0x3e9
        /**
         * onDetails starts the detail list with this code; an OK result reloads the student
         * answers, but only when the "data_change" extra is true.
         */
        const val REQUEST_CODE1 = 0x3ea
    }

    /**
     * 整题id
     */
    var currentWorkId: String? = null

    /**
     * Passed to the presenter as its second constructor argument; this fragment never reads it
     * again.
     */
    var currentScanWorkId: String? = null

    /**
     * 答案
     */
    var currentStandAnswer: String? = null

    /**
     * 是否为试卷
     */
    var isExamSheet: Boolean = false

    /**
     * 是否支持小题
     */
    var isSupportSmallTopic: Boolean = false

    /**
     * 是否支持手写评分
     */
    var isEnableWriteScore: Boolean = false

    /**
     * 题目索引
     */
    var topicIndex: Int = 0
    /**
     * Second-level index under topicIndex. It is copied into the presenter when the presenter is
     * built, so a later assignment here does not move the presenter.
     */
    var sonIndex: Int = 0

    /**
     * Third-level index, copied into the presenter when it is built, the same way as sonIndex.
     */
    var threeIndex: Int = 0

    /**
     * Fourth-level index, copied into the presenter when it is built, the same way as sonIndex.
     */
    var fourIndex: Int = 0

    /**
     * Class id handed to the presenter's constructor.
     */
    var classId: Long = 0

    /**
     * 本小题默认提分显示空白数量
     */
    var mDefaultShowBlankNum: Boolean = false


    /**
     * 是否是听写
     */
    var listenWrite: Boolean = false

    /**
     * 是否是真正的听写
     */
    var trueListenWrite: Boolean = false

    /**
     * Nullable flag. Every read here compares it with true, so null behaves like false.
     */
    var isIgnoreLetter: Boolean? = null

    var width = 0

    var height = 0

    /**
     * Drawing surface shared with the recycler. initData hands it over only if it is already set
     * at that point. Each tab switch resets it, and onDestroyView releases it.
     */
    var paintsView: PaintsView? = null

    /**
     * Created lazily on the first "excellent" click in the list. onStop and onDestroyView clear it
     * after removing its pending runnable, so the next click builds a fresh one.
     */
    internal var sheetShowBoardUtil: SheetShowBoardUtil? = null

    /**
     * Passed to the presenter's constructor. The fragment keeps no other use of it after that.
     */
    var correctType: AllCorrectType = AllCorrectType.NO_CORRECT

    private var preQuestion: ImageView? = null
    private var nextQuestion: ImageView? = null
    private var noCorrectAnswer: TextView? = null
    private var rightAnswer: TextView? = null
    private var wrongAnswer: TextView? = null
    private var emptyAnswer: TextView? = null

    private var questionNum: TextView? = null
    private var studentWorkDetailRecycler: CorrectRecyclerView? = null

    private var allLayout: LinearLayout? = null
    private var otherAllLayout: LinearLayout? = null
    private var otherAllEnableLayout: LinearLayout? = null

    private var allRight: TextView? = null
    private var allWrong: TextView? = null
    private var tvAllHalf: TextView? = null

    private var otherAllRight: TextView? = null
    private var otherAllWrong: TextView? = null
    private var tvOtherAllHalf: TextView? = null

    private var addAnswer: TextView? = null
    private var close: TextView? = null

    private var loadingFrameLayout: FrameLayout? = null

    private var topLoadingFrameLayout: FrameLayout? = null

    private var correctContent: LinearLayout? = null
    private var llVerCorrect: LinearLayout? = null
    private var flHorCorrect: FrameLayout? = null

    private var emptyView: TextView? = null

    private var ivOpenDrawer: FrameLayout? = null
    private var bottomUtilLayout: FrameLayout? = null

    private var bottomUtilsLine: View? = null

    /**
     * The four tab labels in the order not marked, right, wrong, unanswered. HandTextViewUtils
     * gets this list so it can move the labels between the portrait bar and the landscape column.
     */
    private val correctTextLists = mutableListOf<TextView>()

    private var handTextUtil: HandTextViewUtils? = null
    /**
     * Layout for the landscape tab buttons: wrap width, 48dp high, 24dp top margin, aligned to the
     * end.
     */
    private var landParams: LinearLayout.LayoutParams? = null

    private var contentFrame: FrameLayout? = null


    /**
     * Rebuilt on every data callback with the same settings given to the recycler. onDetails
     * serializes it so the detail screen sees the same configuration and sheetQuestionType.
     */
    private val autoCorrectSheetData = AutoCorrectSheetData()

    /**
     * 进度条
     */
    private var mProgressLoadingViewHelper: ProgressLoadingViewHelper? = null

    /**
     * Updated through onCallbackCurrentTopicType. updateQuestionType reads the presenter's own
     * currentTopicType, not this field.
     */
    private var currentTopicType: SheetQuestionType? = null

    /**
     * Reads the public fields at this moment, so every one of them must be assigned before the
     * base class calls this method.
     */
    override fun initPresenter(): CorrectQuestionImpl {
        return CorrectQuestionImpl(
            currentWorkId,
            currentScanWorkId,
            topicIndex,
            correctType,
            sonIndex,
            threeIndex,
            fourIndex,
            classId,
            isIgnoreLetter,
            isExamSheet,
            isSupportSmallTopic,
            listenWrite,
            trueListenWrite
        )
    }

    /**
     * Hosts the overlay in the parent of loadingFrameLayout. Any earlier helper is dismissed first
     * so two overlays never stack.
     */
    override fun attachToView() {
        val frameLayout = loadingFrameLayout?.parent as ViewGroup
        mProgressLoadingViewHelper?.let {
            it.dismiss()
            mProgressLoadingViewHelper = null
        }
        mProgressLoadingViewHelper = ProgressLoadingViewHelper.attachToView(frameLayout)
    }

    /**
     * Posts to the UI thread so the presenter can call this from any thread. The overlay is
     * created on first use. Nothing happens if the activity is finishing or missing.
     */
    override fun showProgress(progressText: String) {
        val fragmentActivity = this.activity
        if (fragmentActivity?.isFinishing == true) {
            return
        }
        fragmentActivity?.runOnUiThread {
            if (mProgressLoadingViewHelper == null) {
                attachToView()
            }
            mProgressLoadingViewHelper!!.setProgressText(progressText).show()
        }
    }

    /**
     * Same as the single-argument version, but it also sets whether the overlay covers the whole
     * screen. initData passes true for the first load.
     */
    override fun showProgress(progressText: String, isFillScreen: Boolean) {
        val fragmentActivity = this.activity
        if (fragmentActivity?.isFinishing == true) {
            return
        }
        fragmentActivity?.runOnUiThread {
            if (mProgressLoadingViewHelper == null) {
                attachToView()
            }
            mProgressLoadingViewHelper!!.setFillScreen(isFillScreen).setProgressText(progressText)
                .show()
        }
    }

    /**
     * Only dismisses the overlay. The helper is kept so that later showProgress calls reuse it.
     */
    override fun hideProgress() {
        val fragmentActivity = this.activity
        if (fragmentActivity?.isFinishing == true) {
            return
        }
        fragmentActivity?.runOnUiThread {
            mProgressLoadingViewHelper?.dismiss()
        }
    }

    /**
     * Dictation questions never open the enlarged sheet. Otherwise the marking is saved first,
     * then the scale sheet opens with the current tab, the class ids and the student id lists for
     * each state, so it can page through the same students.
     */
    override fun gotoScaleSheet(scanTopics: StuScanTopics, userId: Int) {
        if (listenWrite) {
            return
        }
        saveData()

        this.activity?.let {
            RouteManager.toScaleSheetActivity(
                it, currentWorkId,
                scanTopics.sheetQuestionIndex, scanTopics.sonQuestionIndex,
                scanTopics.threeQuestionIndex, userId,
                presenter?.currentTab,
                presenter?.allCorrectType,
                presenter?.classIds,
                presenter?.getNoCorrectStudentId(),
                presenter?.getRightStudentId(),
                presenter?.getWrongStudentId(),
                presenter?.getEmptyStuId(),
                0,
                isExamSheet,
                isSupportSmallTopic
            )
        }

        //todo 如果请求数据没有结束 就不要清除数据 避免出现bug
        if (!presenter.isRequesting) {
            // Only when no request is running: the work data is written back, the list is emptied
            // and CloseCorrectEvent is posted. During a request the list is left as it is.
            presenter.setWorkData()
            studentWorkDetailRecycler?.adapter?.clearAll()
            EventBus.getDefault().post(object : CloseCorrectEvent() {

            })
        }
    }

    /**
     * Playback needs the presenter's workId together with the question bean and file path the list
     * supplies.
     */
    override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
        RecordingManager.onPlayRecording(
            requireContext(),
            presenter.workId,
            bean,
            path
        )
    }

    /**
     * null means the question has neighbours on both sides. true means the last question, so next
     * is disabled. false means the first question, so previous is disabled. A disabled arrow is
     * also dimmed to 0.7 alpha.
     */
    override fun updateState(isNext: Boolean?) {
        when (isNext) {
            null -> {
                preQuestion?.isEnabled = true
                nextQuestion?.isEnabled = true
                preQuestion?.alpha = 1.0f
                nextQuestion?.alpha = 1.0f
            }

            true -> {
                preQuestion?.isEnabled = true
                nextQuestion?.isEnabled = false
                preQuestion?.alpha = 1.0f
                nextQuestion?.alpha = 0.7f
            }

            else -> {
                preQuestion?.isEnabled = false
                nextQuestion?.isEnabled = true
                preQuestion?.alpha = 0.7f
                nextQuestion?.alpha = 1.0f
            }
        }
    }

    /**
     * No bundle is read; the presenter is built from the public fields instead.
     */
    override fun getBundleData() {

    }

    override fun layoutId(): Int = R.layout.fragment_correct_question

    override fun initView() {
        contentFrame = mRootView.findViewById(R.id.contentFrame)
        noCorrectAnswer = mRootView.findViewById(R.id.noCorrectAnswer)
        rightAnswer = mRootView.findViewById(R.id.rightAnswer)
        wrongAnswer = mRootView.findViewById(R.id.wrongAnswer)
        emptyAnswer = mRootView.findViewById(R.id.emptyAnswer)

        studentWorkDetailRecycler = mRootView.findViewById(R.id.studentWorkDetailRecycler)
        questionNum = mRootView.findViewById(R.id.questionNum)

        nextQuestion = mRootView.findViewById(R.id.nextQuestion)
        preQuestion = mRootView.findViewById(R.id.preQuestion)

        allLayout = mRootView.findViewById(R.id.allLayout)
        otherAllLayout = mRootView.findViewById(R.id.otherAllLayout)

        addAnswer = mRootView.findViewById(R.id.addAnswer)
        close = mRootView.findViewById(R.id.closeCorrect)


        emptyView = mRootView.findViewById(R.id.tv_empty)
        correctContent = mRootView.findViewById(R.id.correctContent)
        llVerCorrect = mRootView.findViewById(R.id.ll_ver_correct)
        flHorCorrect = mRootView.findViewById(R.id.fl_hor_correct)

        ivOpenDrawer = mRootView.findViewById(R.id.iv_open_drawer)

        bottomUtilLayout = mRootView.findViewById(R.id.bottomUtilLayout)

        allRight = mRootView.findViewById(R.id.allRight)
        allWrong = mRootView.findViewById(R.id.allWrong)
        tvAllHalf = mRootView.findViewById(R.id.tvAllHalf)

        otherAllRight = mRootView.findViewById(R.id.otherAllRight)
        otherAllWrong = mRootView.findViewById(R.id.otherAllWrong)
        tvOtherAllHalf = mRootView.findViewById(R.id.tvOtherAllHalf)
        otherAllEnableLayout = mRootView.findViewById(R.id.otherAllNotEnableLayout)

        loadingFrameLayout = mRootView.findViewById(R.id.loadingContent)

        topLoadingFrameLayout = mRootView.findViewById(R.id.topLoadingContent)

        bottomUtilsLine = mRootView.findViewById(R.id.bottomUtilsLine)

        // The list is cleared before the four labels are added again, so calling initView twice
        // does not duplicate them. The previous HandTextViewUtils is cleared before it is
        // replaced.
        correctTextLists.clear()
        addCorrectTextView(noCorrectAnswer)
        addCorrectTextView(rightAnswer)
        addCorrectTextView(wrongAnswer)
        addCorrectTextView(emptyAnswer)
        handTextUtil?.clear()
        handTextUtil = HandTextViewUtils()
        handTextUtil?.initData(correctTextLists)
        // The content width comes from the application's xhWidth, not from the parent, while the
        // height fills the parent.
        contentFrame?.layoutParams = LinearLayout.LayoutParams(
            XhTchApplication.getXhApplication().xhWidth,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val configuration = resources.configuration

        landParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(R.dimen.dp_48)
            )
                .apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.dp_24)
                    gravity = Gravity.END
                }

        // Portrait hides the drawer handle and the vertical column, shows the horizontal tab bar
        // and asks HandTextViewUtils to restore the labels. Landscape does the reverse and gives
        // llVerCorrect plus the landscape sizes, colors and background to HandTextViewUtils.
        // onConfigurationChanged repeats this logic.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivOpenDrawer?.visibility = View.GONE
            llVerCorrect?.visibility = View.GONE
            flHorCorrect?.visibility = View.VISIBLE
            handTextUtil?.restore()
        } else {
            ivOpenDrawer?.visibility = View.VISIBLE
            llVerCorrect?.visibility = View.VISIBLE
            flHorCorrect?.visibility = View.GONE
            activity?.let { context ->
                handTextUtil?.addParentByCustom(
                    llVerCorrect,
                    resources.getDimensionPixelOffset(R.dimen.dp_80),
                    resources.getDimension(R.dimen.sp_18),
                    ContextCompat.getColorStateList(context, R.color.land_text_correct_selector),
                    R.drawable.select_land_btn_bg,
                    landParams
                )
            }
        }

        // The CORRECTION_TOOLS_ARES config flag picks the recycler's marking-area mode: 1 when the
        // flag is set, 0 when it is not.
        val v: Boolean = ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)
        if (v) {
            studentWorkDetailRecycler?.setCorrectArea(1)
        } else {
            studentWorkDetailRecycler?.setCorrectArea(0)
        }

        noCorrectAnswer?.setOnClickListener(this)
        rightAnswer?.setOnClickListener(this)
        wrongAnswer?.setOnClickListener(this)
        emptyAnswer?.setOnClickListener(this)

        questionNum?.background =
            CommonUtil.generateDrawable(R.color.green_light, resources.getDimension(R.dimen.dp_4))

        // This overlay is visible only while a request runs. Giving it a click listener makes it
        // take the taps, so the views under it do not react during loading.
        topLoadingFrameLayout?.setOnClickListener {
            LogUtils.d("Correct", "Click top loading")
        }

        // nextOrPreQuestion(true) returns true when the move reached the last question, so the
        // next arrow is disabled and dimmed. Moving forward always re-enables the previous arrow.
        // Playing audio stops first, and the click is ignored while a request runs.
        nextQuestion?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            //todo 如果请求数据没有结束 就不要清除数据 避免出现bug
            if (!presenter.isRequesting) {
                val nextOrPreQuestion = presenter.nextOrPreQuestion(true)
                nextQuestion?.isEnabled = !nextOrPreQuestion
                if (nextOrPreQuestion) {
                    nextQuestion?.alpha = 0.7f
                } else {
                    nextQuestion?.alpha = 1.0f
                }

                preQuestion?.isEnabled = true
                preQuestion?.alpha = 1.0f
            }
        }

        // Mirror of the next arrow. A true result means the first question was reached, so
        // previous is disabled, and next is always re-enabled.
        preQuestion?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            //todo 如果请求数据没有结束 就不要清除数据 避免出现bug
            if (!presenter.isRequesting) {
                val nextOrPreQuestion = presenter.nextOrPreQuestion(false)
                preQuestion?.isEnabled = !nextOrPreQuestion
                if (nextOrPreQuestion) {
                    preQuestion?.alpha = 0.7f
                } else {
                    preQuestion?.alpha = 1.0f
                }

                nextQuestion?.isEnabled = true
                nextQuestion?.alpha = 1.0f
            }
        }

        // Opens the answer editor with the host's current answer list for the presenter's four
        // indices. The presenter is passed as the listener that receives the changed answers.
        addAnswer?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            if (!presenter.isRequesting) {
                this.activity?.let {
                    val answerList = getAnswerList(
                        presenter.currentTopicNo,
                        presenter.currentTopicSonIndex,
                        presenter.currentThreeIndex,
                        presenter.currentFourIndex
                    )
                    // CorrectQuestionImpl implements OnRightAnswerChangedListener, so the presenter
                    // itself receives the new answers.
                    InputRightAnswerAct.toInputRightAnswerAct(
                        it,
                        it.getString(R.string.input_right_answer),
                        answerList,
                        false,
                        presenter
                    )
                }
            }
        }

        // Each quick-mark button stops playback and hands its CorrectUtilsType to dealFastCorrect.
        // Unlike the tabs, these buttons do not check isRequesting.
        allRight?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.dealFastCorrect(CorrectUtilsType.ALL_RIGHT)
        }

        allWrong?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.dealFastCorrect(CorrectUtilsType.ALL_WRONG)
        }

        tvAllHalf?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.dealFastCorrect(CorrectUtilsType.ALL_HALF)
        }

        otherAllWrong?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.dealFastCorrect(CorrectUtilsType.OTHER_ALL_WRONG)
        }

        tvOtherAllHalf?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.dealFastCorrect(CorrectUtilsType.OTHER_ALL_HALF)
        }

        otherAllRight?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.dealFastCorrect(CorrectUtilsType.OTHER_ALL_RIGHT)
        }

        // Close and the drawer handle behave the same way: when no request is running, the work
        // data is written back and CloseCorrectEvent is posted.
        close?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            if (!presenter.isRequesting) {
                presenter.setWorkData()
                EventBus.getDefault().post(object : CloseCorrectEvent() {

                })
            }
        }

        ivOpenDrawer?.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            //todo 如果请求数据没有结束 就不要清除数据 避免出现bug
            if (!presenter.isRequesting) {
                presenter.setWorkData()
                EventBus.getDefault().post(object : CloseCorrectEvent() {

                })
            }
        }

        // Takes effect only if a helper already exists. On a first start the helper is null here
        // and gets created by the showProgress call in initData.
        mProgressLoadingViewHelper?.setFillScreen(true)

        initData()
    }

    /**
     * Order matters. currentTopicNo is set before the label is drawn so the label shows the right
     * question, and the overlay goes up before the tab click starts the load. If isRequesting is
     * already true, onClick returns early and no load starts.
     */
    fun initData() {
        presenter.currentTopicNo = topicIndex
        setQuestionNum()
        showProgress("加载学生回答", true)
        noCorrectAnswer?.performClick()

        paintsView?.let { studentWorkDetailRecycler?.setPaintsView(it) }
    }

    /**
     * The text comes from the presenter, so it follows whatever question the presenter is
     * currently on.
     */
    private fun setQuestionNum() {
        questionNum?.text = presenter.getShowQuestionNumNew()
    }

    /**
     * 根据题目内容 刷新底部的状态
     */
    override fun updateQuestionType() {
        when (presenter.currentTopicType) {
            SheetQuestionType.COMPLETION_KEYBOARD -> {
                bottomUtilLayout.visible()
                addAnswer.visible()
                (activity as AnswerSheetCorrectAct).changeCopyState(false)
            }

            SheetQuestionType.COMPLETION_WRITE -> {
                bottomUtilLayout.visible()
                addAnswer.gone()
                (activity as AnswerSheetCorrectAct).changeCopyState(false)
            }

            SheetQuestionType.ARTS -> {
                bottomUtilLayout.visible()
                addAnswer.gone()
                (activity as AnswerSheetCorrectAct).changeCopyState(true)
            }

            SheetQuestionType.RECORDING -> {
                bottomUtilLayout.visible()
                addAnswer.gone()
                (activity as AnswerSheetCorrectAct).changeCopyState(true)
            }

            else -> {
                bottomUtilLayout.gone()
                addAnswer.gone()
            }
        }
    }

    /**
     * isRequesting is cleared before updateLoadingView so the top overlay hides.
     * autoCorrectSheetData is then filled with the same values passed to setData below, so
     * onDetails can serialize the current configuration.
     */
    override fun onCallbackDealData(list: ArrayList<ItemEntity>) {
        hideProgress()
        presenter.isRequesting = false
        updateLoadingView()
        LogUtils.d("CorrectQuestionImpl", "callbackData----->" + System.currentTimeMillis())

        autoCorrectSheetData.apply {
            combinationBeanMap = presenter.mCombinationMap
            isEnableWriteScore = this@CorrectQuestionFragment.isEnableWriteScore
            sheetQuestionType = presenter.currentTopicType
            topicBean = presenter.mScanTopicRequestBean
            isSurportSmallTopic = this@CorrectQuestionFragment.isSupportSmallTopic
            handWidth = presenter.handWidth
            level = presenter.heightLevel
            presenter.let {
                // The image size comes from the host for the presenter's current four indices.
                point = this@CorrectQuestionFragment.getWidthHeight(
                    it.currentTopicNo,
                    it.currentTopicSonIndex,
                    it.currentThreeIndex,
                    it.currentFourIndex
                )
            }
            isListenWrite = trueListenWrite

            answer = presenter.answer
            isIgnoreLetter = this@CorrectQuestionFragment.isIgnoreLetter == true
        }

        studentWorkDetailRecycler?.setData(
            presenter.mCombinationMap,
            this.isEnableWriteScore,
            presenter.currentTopicType,
            presenter.mScanTopicRequestBean,
            list,
            this.isSupportSmallTopic,
            this, presenter.handWidth,
            presenter.heightLevel,
            autoCorrectSheetData.point,
            trueListenWrite,
            presenter.answer,
            this@CorrectQuestionFragment.isIgnoreLetter == true,
            presenter,
            object :
                SheetExcellentListener {
                // One Blocker per listener object. A burst of clicks on any row shares the same
                // throttle.
                private val mBlocker: Blocker = Blocker()

                override fun excellent(
                    view: View,
                    topicNo: Int,
                    index: Int,
                    threeIndex: Int,
                    fourIndex: Int,
                    studentId: Long,
                    isShow: Boolean,
                    block: (Boolean, String?) -> Unit
                ) {
                    RecordingManager.closeAccessoryPlayer()
                    // When the blocker reports a click as too fast, the click is dropped with a
                    // short toast.
                    if (this.mBlocker.block()) {
                        ToastHelper.showShort("点击过快")
                        return
                    }

                    if (null == presenter) {
                        return
                    }

                    // Created lazily on the first click. If the context is null here, the util
                    // stays null and the calls below do nothing.
                    if (this@CorrectQuestionFragment.sheetShowBoardUtil == null) {
                        this@CorrectQuestionFragment.sheetShowBoardUtil =
                            context?.let { SheetShowBoardUtil(it, this@CorrectQuestionFragment) }
                    }

                    // When isShow is true the request goes straight through with an empty board
                    // name. Otherwise an ExcellentPopup anchored at the clicked view asks for a
                    // board name first, and a null choice becomes "".
                    if (isShow) {
                        this@CorrectQuestionFragment.sheetShowBoardUtil?.excellent(
                            topicNo,
                            index,
                            threeIndex,
                            fourIndex,
                            studentId,
                            isShow,
                            "",
                            block
                        )
                    } else {
                        ExcellentPopup(requireContext()).apply {
                            this.block = { _, showBoardName ->
                                this@CorrectQuestionFragment.sheetShowBoardUtil?.excellent(
                                    topicNo,
                                    index,
                                    threeIndex,
                                    fourIndex,
                                    studentId,
                                    isShow,
                                    showBoardName ?: "",
                                    block
                                )
                            }
                            show(view)
                        }
                    }
                }
            }
        )

        // Anything above zero rows counts as having data.
        updateEmptyView(list.size > 0)
    }

    /**
     * Callback from SheetShowBoardUtil. The presenter saves the board entry and reports the
     * outcome through block.
     */
    override fun saveShowBoards(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        showBoardName: String,
        block: (Boolean, String?) -> Unit
    ) {
        presenter?.saveShowBoards(
            topicNo,
            index,
            threeIndex,
            fourIndex,
            studentId,
            showBoardName,
            block
        )
    }

    /**
     * Callback from SheetShowBoardUtil. The presenter deletes the board entry and reports through
     * block.
     */
    override fun deleteBoards(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        showBoardName: String,
        block: (Boolean, String?) -> Unit
    ) {
        presenter?.delShowBoards(
            topicNo,
            index,
            threeIndex,
            fourIndex,
            studentId,
            showBoardName,
            block
        )
    }

    /**
     * Each tab shows its label and its count; for example, rightNum 12 gives "对 12". The question
     * label is refreshed here as well.
     */
    override fun updateStudentAnswerContent(
        noCorrectNum: Int, rightNum: Int,
        wrongNum: Int, emptyNum: Int
    ) {
        noCorrectAnswer?.text = "未批 $noCorrectNum"
        rightAnswer?.text = "对 $rightNum"
        wrongAnswer?.text = "错 $wrongNum"
        emptyAnswer?.text = "未答 $emptyNum"
        setQuestionNum()
    }

    /**
     * null counts as false, both in this fragment and in the recycler.
     */
    fun setEnableWriteScore(enableWriteScore: Boolean?) {
        this.isEnableWriteScore = enableWriteScore ?: false
        studentWorkDetailRecycler?.setEnableWriteScore(enableWriteScore ?: false)
    }

    override fun onCallbackCurrentTopicType(type: SheetQuestionType?) {
        currentTopicType = type
    }

    /**
     * Does nothing while a request runs, so the selected tab always matches the data being loaded.
     * All four tabs are cleared and then only the clicked one is selected. Drawing is reset, and
     * the presenter reloads for the matching CorrectType.
     */
    override fun onClick(v: View?) {
        if (presenter.isRequesting) {
            return
        }
        RecordingManager.closeAccessoryPlayer()

        noCorrectAnswer?.isSelected = false
        rightAnswer?.isSelected = false
        wrongAnswer?.isSelected = false
        emptyAnswer?.isSelected = false

        paintsView?.onReset(true)

        when (v?.id) {
            R.id.noCorrectAnswer -> {
                noCorrectAnswer?.isSelected = true
                presenter.onRefreshStuAnswerData(
                    CorrectType.NO_CORRECT
                )
            }

            R.id.rightAnswer -> {
                rightAnswer?.isSelected = true
                presenter.onRefreshStuAnswerData(
                    CorrectType.RIGHT
                )
            }

            R.id.wrongAnswer -> {
                wrongAnswer?.isSelected = true
                presenter.onRefreshStuAnswerData(
                    CorrectType.WRONG
                )
            }

            R.id.emptyAnswer -> {
                emptyAnswer?.isSelected = true
                presenter.onRefreshStuAnswerData(
                    CorrectType.EMPTY
                )
            }
        }
    }

    /**
     * Reloads the tab that is currently selected. If no tab is selected, nothing is requested.
     */
    fun notifyUI() {
        if (noCorrectAnswer?.isSelected == true) {
            presenter.onRefreshStuAnswerData(
                CorrectType.NO_CORRECT
            )
        } else if (rightAnswer?.isSelected == true) {
            presenter.onRefreshStuAnswerData(
                CorrectType.RIGHT
            )
        } else if (wrongAnswer?.isSelected == true) {
            presenter.onRefreshStuAnswerData(
                CorrectType.WRONG
            )
        } else if (emptyAnswer?.isSelected == true) {
            presenter.onRefreshStuAnswerData(
                CorrectType.EMPTY
            )
        }
    }

    /**
     * The marking is saved before super.onPause, and audio stops when the fragment leaves the
     * foreground.
     */
    override fun onPause() {
        saveData()
        super.onPause()
        RecordingManager.closeAccessoryPlayer()
    }

    /**
     * Pending show-board work is dropped when the fragment stops, and the util is rebuilt on the
     * next click.
     */
    override fun onStop() {
        super.onStop()
        sheetShowBoardUtil?.removeRunnable()
        sheetShowBoardUtil = null
    }

    fun saveData() {
        presenter?.saveData()
    }

    /**
     * The divider shows if any of the three groups is visible or the add-answer button is visible.
     * With all three false and add-answer gone, the divider is hidden too.
     */
    override fun updateBottomUtils(
        otherAllShow: Boolean,
        allShow: Boolean,
        noEnableAllShow: Boolean
    ) {
        otherAllLayout?.visibility = if (otherAllShow) View.VISIBLE else View.GONE
        allLayout?.visibility = if (allShow) View.VISIBLE else View.GONE
        otherAllEnableLayout?.visibility = if (noEnableAllShow) View.VISIBLE else View.GONE

        val showLine = otherAllShow || allShow || noEnableAllShow

        bottomUtilsLine?.visibility =
            if (showLine || (addAnswer?.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
    }

    /**
     * Applies a quick-mark result to the rows that are already loaded instead of loading them
     * again.
     */
    override fun updateCurrentListData(correctType: CorrectUtilsType) {
        studentWorkDetailRecycler?.updateData(correctType)
    }

    /**
     * Updates the exhibition mark and board name on the matching student's row in the recycler.
     */
    override fun updateStudentExhibition(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        isExhibition: Boolean,
        showBoardName: String
    ) {
        studentWorkDetailRecycler?.updateStudentExhibition(
            topicNo,
            sonIndex,
            threeIndex,
            fourIndex,
            studentId,
            isExhibition,
            showBoardName
        )
    }

    /**
     * This and the following delegations cast the host to AnswerSheetCorrectAct. They throw if the
     * fragment sits in another activity or is detached.
     */
    override fun resetCompletionKeyboardAnswer(
        topicNo: Int, sonIndex: Int, threeIndex: Int,
        fourIndex: Int, answer: String, adaptive: Boolean
    ) {
        (activity as AnswerSheetCorrectAct).resetCompletionKeyboardAnswer(
            topicNo,
            sonIndex,
            threeIndex,
            fourIndex,
            answer,
            adaptive
        )
    }

    /**
     * Passes an answer to add to the host for the given question indices; the answer and isAdd may
     * be null.
     */
    override fun addAnswer(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        answer: String?, isAdd: Boolean?
    ) {
        (activity as AnswerSheetCorrectAct).addAnswer(
            topicNo,
            sonIndex,
            threeIndex,
            fourIndex,
            answer,
            isAdd
        )
    }

    /**
     * Removes the given answer in the host for the given question indices; the presenter's method
     * name differs from the host's removeAnswer.
     */
    override fun removerAnswer(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        answer: String?
    ) {
        (activity as AnswerSheetCorrectAct).removeAnswer(
            topicNo,
            sonIndex,
            threeIndex,
            fourIndex,
            answer
        )
    }


    /**
     * The list comes from the host. The add-answer button uses it to pre-fill the editor.
     */
    override fun getAnswerList(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int
    ): MutableList<String> {
        return (activity as AnswerSheetCorrectAct).getAnswerList(
            topicNo,
            sonIndex,
            threeIndex,
            fourIndex
        )
    }

    /**
     * Hands the presenter's work data to the host.
     */
    override fun setWorkData(workData: SheetWorkData) {
        (activity as AnswerSheetCorrectAct).setWorkData(workData)
    }

    /**
     * Forwards to the host's setStatisticsSelectedStyle, which is named differently from this
     * method.
     */
    override fun setSheetSelectStype(
        topicIndex: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int
    ) {
        (activity as AnswerSheetCorrectAct).setStatisticsSelectedStyle(
            topicIndex,
            sonIndex,
            threeIndex,
            fourIndex
        )
    }

    /**
     * Only questionBean and this fragment's isSupportSmallTopic shape the label; the other
     * arguments are not read. The label is posted as "第 <number> 题" through EventBus.
     */
    override fun showSpaceNum(
        isShowBlankNum: Boolean,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        sonMap: Map<Int, Map<Int, List<Int>>>?,
        questionBean: ScanTopicsRequestBean
    ) {
        val showNumBySonQuestion: String = with(SheetTchQuestionNumHelper) { questionBean.getQuestionFullNumByShow(
            isSupportSmallTopic = isSupportSmallTopic
        ) }
        EventBus.getDefault().post(SheetLandAllNumEvent("第 $showNumBySonQuestion 题"))
    }

    /**
     * Name clicks from the choice adapter need no handling on this screen.
     */
    override fun onCallbackName(workId: String?, studentId: Long?, studentName: String?) {

    }

    /**
     * Each student work becomes an ItemEntity. The entity type is the short-answer type when the
     * last loaded type was ARTS, and the blank hand-input type otherwise. The whole configuration
     * goes through StaticData as JSON, not through intent extras.
     */
    override fun onDetails(sheetStudentWorks: MutableList<SheetStudentWork>) {
        val intent = Intent(requireActivity(), AutoCorrectSheetDetailListActivity::class.java)
        val itemEntities = ArrayList<ItemEntity>()
        sheetStudentWorks.forEach {
            itemEntities.add(
                ItemEntity(
                    if (autoCorrectSheetData.sheetQuestionType == SheetQuestionType.ARTS) {
                        ItemEntity.Type.TYPE_ALL_CORRECT_SHORT_ANSWER
                    } else {
                        ItemEntity.Type.TYPE_ALL_CORRECT_BLANK_HAND_INPUT
                    }, GsonHelper.toJsonExt(it)
                )
            )
        }
        autoCorrectSheetData.itemEntities = itemEntities
        StaticData.setData(GsonHelper.toJsonExt(autoCorrectSheetData))
        startActivityForResult(intent, REQUEST_CODE1)
    }


    /**
     * Both cases act only on RESULT_OK. Other request codes fall through untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.d("CorrectQuestionImpl", "onActivityResult getCurrentTopicType")
                    presenter.getCurrentTopicType(topicIndex)
                }
            }

            REQUEST_CODE1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.d("CorrectQuestionImpl", "onActivityResult isProofChange")
                    if (data?.getBooleanExtra(
                            "data_change",
                            false
                        ) == true
                    ) {//有改动时在 重新加载数据
                        // Reloads the current tab for the presenter's current question and
                        // indices, so the changes made on the detail screen show up.
                        presenter.getCurrentStudentAnswer(
                            presenter.workId,
                            presenter.currentTopicNo,
                            presenter.currentTopicSonIndex,
                            presenter.currentThreeIndex,
                            presenter.currentFourIndex,
                            presenter.currentCorrectType.value
                        )
                    }
                }
            }
        }
    }

    /**
     * Posted to the recycler so it runs after pending layout. The empty placeholder can only
     * appear on the not-marked tab; the other tabs always show the list, even when it is empty.
     */
    override fun updateEmptyView(isHaveData: Boolean) {
        studentWorkDetailRecycler?.post {
            if (presenter.currentTab == CorrectType.NO_CORRECT) {
                if (isHaveData) {
                    emptyView?.visibility = View.GONE
                    studentWorkDetailRecycler?.visibility = View.VISIBLE
                } else {
                    emptyView?.visibility = View.VISIBLE
                    studentWorkDetailRecycler?.visibility = View.GONE
                }
            } else {
                emptyView?.visibility = View.GONE
                studentWorkDetailRecycler?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The size comes from the host for the given question indices.
     */
    override fun getWidthHeight(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int
    ): Point {
        return (activity as AnswerSheetCorrectAct).getWidthHeight(
            topicNo,
            sonIndex,
            threeIndex,
            fourIndex
        )
    }

    /**
     * The top overlay follows isRequesting. It is visible exactly while a request is marked as
     * running.
     */
    override fun updateLoadingView() {
        if (presenter.isRequesting) {
            topLoadingFrameLayout?.visibility = View.VISIBLE
        } else {
            topLoadingFrameLayout?.visibility = View.GONE
        }
    }

    /**
     * Releases drawing, undoes the label handling and drops pending show-board work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        paintsView?.release()
        handTextUtil?.clear()
        sheetShowBoardUtil?.removeRunnable()
        sheetShowBoardUtil = null
    }

    /**
     * Detaches the recycler from the drawing view's draw-type change listener.
     */
    fun removeOnDrawTypeChange() {
        paintsView?.removeOnDrawTypeChangeListener(studentWorkDetailRecycler)
    }


    /**
     * Repeats the orientation layout from initView when the device rotates without recreating the
     * fragment.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivOpenDrawer?.visibility = View.GONE
            llVerCorrect?.visibility = View.GONE
            flHorCorrect?.visibility = View.VISIBLE
            handTextUtil?.restore()

        } else {
            ivOpenDrawer?.visibility = View.VISIBLE
            llVerCorrect?.visibility = View.VISIBLE
            flHorCorrect?.visibility = View.GONE
            activity?.let { context ->
                handTextUtil?.addParentByCustom(
                    llVerCorrect,
                    resources.getDimensionPixelOffset(R.dimen.dp_80),
                    resources.getDimension(R.dimen.sp_18),
                    ContextCompat.getColorStateList(context, R.color.land_text_correct_selector),
                    R.drawable.select_land_btn_bg,
                    landParams
                )
            }
        }
    }

    /**
     * Null views are skipped, so a missing tab never puts a null into the list.
     */
    fun addCorrectTextView(view: TextView?) {
        view?.let {
            this.correctTextLists.add(it)
        }
    }

    /**
     * Goes through performClick, so the same isRequesting guard and arrow updates apply as with a
     * real tap.
     */
    fun clickNextQuestion(isNext: Boolean) {
        if (isNext) {
            nextQuestion?.performClick()
        } else {
            preQuestion?.performClick()
        }
    }

    /**
     * Copying is done by the presenter. The host switches copy on or off in updateQuestionType.
     */
    fun copy() {
        presenter.copy()
    }
}
