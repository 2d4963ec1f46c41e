package com.xh.acldtch.module.answersheet.ui.impl

import android.graphics.Point
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.helper.HtmlUrlHelper
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.SheetAdapter
import com.xh.acldlib.sheet.SheetCallback
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.sheet.event.SheetPhotoEvent
import com.xh.acldlib.sheet.event.SheetScaleEvent
import com.xh.acldlib.widget.AttachView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.ClassParams
import com.xh.acldtch.eventbus.CloseCorrectEvent
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.dialogs.DeleteAttachMentPopup
import com.xh.acldtch.module.answersheet.dialogs.RecordPopup
import com.xh.acldtch.module.answersheet.helper.SheetParsingEditViewHelper
import com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetAllCorrectPreImpl
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetAllCorrectView
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AnswerSheetLiftPop
import com.xh.acldtch.widget.HandBackDialog
import com.xh.acldtch.widget.UploadClassesPop
import com.xh.lib.camera.YzyPPListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Correction of an answer-sheet work for a whole class (RouteManager.toAnswerSheetAllCorrectAct):
 * the sheet with the class's answers, the correction counts, the work's attachments, the class
 * choice and the submit. The loading, scoring and submitting are the presenter's; the callbacks
 * beside this class (LiftItemCallback, UploadClassCallback, ...) call back into it.
 */
class AnswerSheetCorrectAct : BaseActivity<IAnswerSheetAllCorrectView, AnswerSheetAllCorrectPreImpl>(),
    IAnswerSheetAllCorrectView {

    /** Request code of an attachment opened from the resource center. */
    val TOWEB = 99

    /** The work's attachments; a null entry is the "add" tile while fewer than 10 are shown. */
    val attachMents: MutableList<AttachData?> = ArrayList()

    val sheetParsingEditViewHelper: SheetParsingEditViewHelper by lazy {
        SheetParsingEditViewHelper.createWorkEdit(this, presenter.workId, recycler, presenter, this)
    }

    private val recycler: SheetRecyclerView
        get() = findViewById(R.id.answerSheetCorrectRecycler)

    private var currentIndexes = intArrayOf(0, 0, 0, 0)

    /** The correction of one question (the class's answers to it), while one is open. */
    private val correctFragment: CorrectQuestionFragment?
        get() = supportFragmentManager.fragments.filterIsInstance<CorrectQuestionFragment>().firstOrNull()

    override fun getLayoutResId(): Int = R.layout.act_answer_sheet_correct

    override fun useEventBus(): Boolean = true

    override fun initPresenter(): AnswerSheetAllCorrectPreImpl = AnswerSheetAllCorrectPreImpl(intent)

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvWorkName).text = presenter.getWorkName()
        findViewById<TextView>(R.id.tvClassName).text = presenter.currentClassName
        findViewById<TextView>(R.id.tvClassName).shakeClickNoMsg {
            val pop = UploadClassesPop(this)
            pop.setData(presenter.getCheckClasses(), it.text.toString(), ClassChosenCallback(pop, this))
            pop.show(it)
        }
        findViewById<TextView>(R.id.tvCommit).shakeClickNoMsg {
            correctFragment?.saveData()
            val classes = presenter.getCheckClasses()
            // nothing left to correct in any class: the chosen class goes up as it is
            if (classes.isEmpty()) {
                presenter.commitCorrectData(recycler)
            } else {
                val pop = UploadClassesPop(this)
                // the first row sums all classes: its students who handed nothing in
                pop.setData(classes, UploadClassCallback(this, classes[0].run { total - submit - done }, pop))
                pop.show(it)
            }
        }
        findViewById<TextView>(R.id.tvCorrectNum).shakeClickNoMsg { view ->
            presenter.getSheetErrorData(recycler, object : RequestCallback<List<MultiItemEntity>>() {
                override fun onSuccess(entity: List<MultiItemEntity>?) {
                    AnswerSheetLiftPop.newInstance(this@AnswerSheetCorrectAct, entity, LiftItemCallback(this@AnswerSheetCorrectAct)).showWithNoAnimation(view)
                }
            })
        }
        findViewById<View>(R.id.tv_copy).shakeClickNoMsg { correctFragment?.copy() }
        recycler.setCallback(object : SheetCallback() {
            override fun getViewContext() = this@AnswerSheetCorrectAct
            override fun getFragmentManager() = supportFragmentManager
            override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
                RecordingManager.onPlayRecording(this@AnswerSheetCorrectAct, presenter.workId, bean, path)
            }

            override fun onQuestionLongClick(view: View, questionId: String, systemType: SheetQuestionType, score: Long, optionNum: Int,
                                             checkScore: Long, halfRules: Int?, errorRules: Int?, deductScore: Long?,
                                             unansweredScore: Long?, parsingBean: SheetParsingBean?, cwp: SheetParsingCwpBean?) {
                val popup = RecordPopup(this@AnswerSheetCorrectAct)
                popup.setUpView(QuestionLongClickSetUpViewCall(cwp, parsingBean, this@AnswerSheetCorrectAct, view, SheetHelper.getQuestionById(recycler, questionId)))
                popup.show(view)
            }
        })
        presenter.initData()
        presenter.getAttachMents()
        presenter.getAnswerSheetData()
    }

    override fun callbackWorkData(sheetRequestBean: SheetRequestBean) {
        val sheetBean = SheetDataHelper.performSheetRequestBeanToSheetBean(presenter.sheetId, sheetRequestBean)
        SheetHelper.setData(recycler, SheetScene.allCorrect, sheetBean)
        presenter.getCorrectData(false)
    }

    override fun updateStatisWorkData(workDataSet: MutableSet<SheetWorkData>) {
        SheetHelper.updateWorkData(recycler, workDataSet)
    }

    override fun showBoardImg(show: Boolean) {
        findViewById<View>(R.id.tvBoard).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getWidthHeight(topicNo: Int, sonIndex: Int, level: Int, fourIndex: Int): Point =
        Point(recycler.width, recycler.height)

    override fun onCallbackCorrectNum(correctNum: Int, noCorrectNum: Int) {
        findViewById<TextView>(R.id.tvCorrectNum).text = "已批改$correctNum  未批改$noCorrectNum"
    }

    override fun exchangeTitleStatus(isHaveCorrected: Boolean) {
        findViewById<TextView>(R.id.tvCommit).isEnabled = isHaveCorrected
    }

    override fun setStatisticsSelectedStyle(questionIndex: Int, sonIndex: Int, level: Int, fourIndex: Int) {
        currentIndexes = intArrayOf(questionIndex, sonIndex, level, fourIndex)
    }

    /**
     * The copy button (the first answer's teacher handwriting onto the others of the correction
     * fragment's tab) is shown only for the question types that allow it.
     */
    fun changeCopyState(enable: Boolean) {
        findViewById<View>(R.id.tv_copy).visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Shows the question at the indexes: the list scrolls to its topic.
     */
    fun skipToQuestion(questionIndex: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int) {
        setStatisticsSelectedStyle(questionIndex, sonIndex, threeIndex, fourIndex)
        recycler.scrollToPosition(questionIndex)
    }

    /** The accepted answers of the keyboard blank at the indexes (empty when it has none). */
    fun getAnswerList(topicNo: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int): MutableList<String> =
        SheetHelper.getAnswerList(recycler, topicNo, sonIndex, threeIndex, fourIndex)?.toMutableList() ?: ArrayList()

    /** Adds a student's answer to the blank's accepted answers, once. */
    fun addAnswer(topicNo: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int, answer: String?, isAdd: Boolean?) {
        if (answer.isNullOrEmpty() || isAdd == false) return
        val answers = getAnswerList(topicNo, sonIndex, threeIndex, fourIndex)
        if (answers.contains(answer)) return
        answers.add(answer)
        setAnswerText(topicNo, sonIndex, threeIndex, fourIndex, answers.joinToString(SheetAdapter.COMPLETION_ANSWER_SEPARATOR))
    }

    /** Takes an answer out of the blank's accepted answers. */
    fun removeAnswer(topicNo: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int, answer: String?) {
        val answers = getAnswerList(topicNo, sonIndex, threeIndex, fourIndex)
        if (!answers.remove(answer)) return
        setAnswerText(topicNo, sonIndex, threeIndex, fourIndex, answers.joinToString(SheetAdapter.COMPLETION_ANSWER_SEPARATOR))
    }

    /**
     * Replaces the blank's right answers with the ones typed in InputRightAnswerAct (already joined
     * by the blank separator). The sheet keeps no adaptive flag, so adaptive is not stored here.
     */
    fun resetCompletionKeyboardAnswer(topicNo: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int, answer: String, adaptive: Boolean) {
        setAnswerText(topicNo, sonIndex, threeIndex, fourIndex, answer)
    }

    private fun setAnswerText(topicNo: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int, answer: String?) {
        recycler.adapter?.allQuestions?.firstOrNull {
            it.questionIndex == topicNo && it.sonIndex == sonIndex && it.threeIndex == threeIndex && it.fourIndex == fourIndex
        }?.let {
            it.answer = answer
            SheetHelper.refreshWithChanged(recycler)
        }
    }

    override fun showAttachMents(list: MutableList<AttachData>) {
        attachMents.clear()
        attachMents.addAll(list)
        notifyAttachs()
    }

    /**
     * Rebuilds the attachment tiles, three a row; a tile opens its resource, the "add" tile the
     * resource center.
     */
    fun notifyAttachs() {
        val container = findViewById<LinearLayout>(R.id.ll_attachs)
        container.removeAllViews()
        attachMents.remove(null)
        if (attachMents.size < 10) {
            attachMents.add(null)
        }
        var row = LinearLayout(this)
        for (data in attachMents) {
            val attachView = AttachView(this)
            attachView.setData(data) { attachData ->
                if (attachData == null) {
                    HtmlUrlHelper.useResourceCenter(AttachResourceResultCallback(this))
                } else {
                    AttachmentClickListener(attachData, this).invoke(attachView)
                }
            }
            if (data != null) attachView.setOnLongClickListener {
                DeleteAttachMentPopup(this).apply { block = RemoveAttachmentCallback(this@AnswerSheetCorrectAct, data) }.show(attachView)
                true
            }
            if (row.childCount == 3) {
                container.addView(row)
                row = LinearLayout(this)
            }
            row.addView(attachView)
        }
        container.addView(row)
    }

    override fun setWorkData(workData: SheetWorkData) {
        SheetHelper.updateWorkData(recycler, mutableSetOf(workData))
    }

    override fun showWriteScoreSwich(enable: Boolean) {
        recycler.setEnableWriteScore(enable)
    }

    override fun showClassText(text: String) {
        findViewById<TextView>(R.id.tvClassName).text = text
    }

    override fun getAttachs(): List<AttachData> = attachMents.filterNotNull()

    override fun toShowOptionDialog(
        isChoice: Boolean,
        list: MutableList<ScanTopicsRequestBean>,
        allChoiceNum: Int?,
        questionIndex: Int,
        sonQuestionIndex: Int,
        threeIndex: Int,
        fourIndex: Int
    ) {
        skipToQuestion(questionIndex, sonQuestionIndex, threeIndex, fourIndex)
    }

    override fun submitWorkSuccess() {
        showToast("提交成功")
        finish()
    }

    override fun callbackStudentWorkData(studentScanWorkBean: StudentScanWorkBean) {
        presenter.studentScanWork = studentScanWorkBean
        presenter.updateWorkDataSet(recycler, false)
        presenter.getNoCorrectQuestionIndex()?.let {
            showCorrectQuestion(it.sheetQuestionIndex, it.sonQuestionIndex, it.threeQuestionIndex, it.fourQuestionIndex)
        }
    }

    /**
     * Opens the correction of the question at the indexes: the class's answers to it, to judge.
     */
    fun showCorrectQuestion(questionIndex: Int, sonIndex: Int, threeIndex: Int, fourIndex: Int) {
        val fragment = CorrectQuestionFragment()
        fragment.currentWorkId = presenter.workId
        fragment.currentScanWorkId = presenter.sheetId
        fragment.topicIndex = questionIndex
        fragment.sonIndex = sonIndex
        fragment.threeIndex = threeIndex
        fragment.fourIndex = fourIndex
        fragment.classId = presenter.classId
        fragment.correctType = presenter.currentType
        fragment.isExamSheet = presenter.isExamSheet
        fragment.isSupportSmallTopic = presenter.isSupportSmallTopic()
        setStatisticsSelectedStyle(questionIndex, sonIndex, threeIndex, fourIndex)
        findViewById<View>(R.id.flCorrectQuestion).visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(R.id.flCorrectQuestion, fragment).commitAllowingStateLoss()
    }

    /** A question of the sheet with the class's answers was tapped: it is corrected next. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSheetScaleEvent(event: SheetScaleEvent) {
        correctFragment?.saveData()
        event.questionBean?.let {
            showCorrectQuestion(it.sheetQuestionIndex, it.sonQuestionIndex, it.threeQuestionIndex, it.fourQuestionIndex)
        }
    }

    /** The correction fragment closed: the sheet shows the class's corrected answers. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseCorrectEvent(event: CloseCorrectEvent) {
        correctFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        findViewById<View>(R.id.flCorrectQuestion).visibility = View.GONE
        presenter.updateLocalStatus()
        presenter.updateWorkDataSet(recycler, false)
    }

    override fun isSupportCorrectionSmallTopic(): Boolean = presenter.isSupportSmallTopic()

    /**
     * Takes a photo for the question's answer and shows it in the sheet.
     */
    fun openTakePhoto(sheetBean: SheetQuestionBean?) {
        RouteManager.toPhotoAct(this, object : YzyPPListener() {
            override fun onCompleteWarp(imgLocalPath: String?, extra: Any?, width: Int, height: Int) {
                if (sheetBean == null || imgLocalPath == null || width == 0 || height == 0) {
                    return
                }
                sheetBean.change = true
                SheetHelper.handleAddAnswerPhotos(sheetBean, imgLocalPath, width, height)
                SheetHelper.notifyChangeItemById(recycler, sheetBean.id)
            }
        })
    }

    /**
     * An answer photo of a question: taken (0, over a written answer only once the teacher clears
     * it), removed (1), or its text recognised (7).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePhotoEvent(event: SheetPhotoEvent) {
        val sheetBean = SheetHelper.getQuestionById(recycler, event.questionId) ?: return
        when (event.type) {
            0 -> if (sheetBean.answer.isNullOrBlank()) openTakePhoto(sheetBean) else HandBackDialog(this).apply {
                setTitleText("使用拍照答案后，笔迹答案将被清空")
                setSureText("清空并拍照")
                setIDialog(TakePhotoDialogListener(sheetBean, this@AnswerSheetCorrectAct))
            }.show()
            1 -> CommonUtil.showNoTitleDialog(this, R.string.delete_sheet_photo, PhotoRemoveConfirmListener(sheetBean, event, this))
            7 -> presenter.reqOcrkk(event.paths[0], HandlePhotoTextCallback(sheetBean, this))
        }
    }

    /**
     * The class still has uncorrected students: asks before submitting anyway.
     */
    fun checkNotCorrect(params: ClassParams, noCommitNum: Int) {
        CommonUtil.showCancelAndConfirmDialog(this, "${params.name}还有${params.submit - params.correct}份未批改，${noCommitNum}人未提交，确定提交吗？",
            R.string.upload, R.color.green_light, true, object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    presenter.classId = params.id
                    presenter.commitCorrectData(recycler)
                }
            })
    }

    /**
     * Shows another class's answers.
     */
    fun changeClass(params: ClassParams) {
        presenter.classId = params.id
        showClassText(params.name)
        presenter.getCorrectData(false)
    }
}
