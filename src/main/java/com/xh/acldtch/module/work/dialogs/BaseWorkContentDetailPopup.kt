package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.widget.AttachView
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.work.bean.WorkInfoClassBean

/**
 * Base of the work and exam content popups (WorkContentDetailPopup, ExamContentDetailPopup): the
 * work shown and its master micro-lesson switch, the attachment row, the switches by class and
 * the callbacks to the screen. setWorkData fills the texts through the subclass's setters.
 */
abstract class BaseWorkContentDetailPopup(context: Context) : BasePopupWindow(context) {

    /** Which switch of the class list changed. */
    enum class SwitchTypeEnum { SWITCH_ANSWER, SWITCH_MICRO, SWITCH_MICRO_SPEED }

    /** State of a main switch over the classes: all on, all off, or on for some. */
    enum class MainSwitchEnum { OPEN, CLOSE, PARTIAL_SWITCH }

    /**
     * Told the changes made in the popup. The exam ones have empty defaults.
     */
    interface OnWorkStatusChangeCallback {
        fun onMainSwitchChanged(checked: Boolean, switchTypeEnum: SwitchTypeEnum)

        fun onClassItemChanged(checked: Boolean, group: WorkInfoClassBean, switchTypeEnum: SwitchTypeEnum)

        fun addAttachments() {}

        fun modifyAttachments(attachMents: MutableList<AttachData>) {}

        fun toShare(state: Int) {}

        fun onExamOpenTypeChanged(openTypeEnum: com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum) {}

        fun onExamCorrectTypeChanged(correctTypeEnum: com.xh.acldtch.module.examination.common.ExamCorrectTypeEnum) {}

        fun onExamCorrectMemberChanged(selectMember: com.xh.acldtch.module.examination.bean.ExamWorkDetailBean.MembersBean?) {}

        fun onExamCorrectQuestionChanged(datas: MutableList<com.xh.acldtch.TeacherData>) {}

        fun onTotalScoreChanged() {}
    }

    /**
     * Asked to edit the work's name, submit time or postscript; next runs once the change is
     * saved, so the popup can show the new value.
     */
    interface OnWorkConfigChangeCallback {
        fun onChangeWorkName(homeWorkListBean: HomeWorkListBean, next: () -> Unit)

        fun onChangeWorkSubmitTime(homeWorkListBean: HomeWorkListBean, next: () -> Unit)

        fun onChangeWorkPostscript(homeWorkListBean: HomeWorkListBean, next: () -> Unit)
    }

    var onWorkConfigChangeCallback: OnWorkConfigChangeCallback? = null

    private var workStatusChangeCallback: OnWorkStatusChangeCallback? = null
    private var answerOfPhotoOpenTypeChangeCallback: OnAnswerOfPhotoOpenTypeChangeCallback? = null
    private var masterSwitch: MicroLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
    private var sheetWork = false

    val onWorkStatusChangeCallback: OnWorkStatusChangeCallback?
        get() = workStatusChangeCallback

    val onAnswerOfPhotoOpenTypeChangeCallback: OnAnswerOfPhotoOpenTypeChangeCallback?
        get() = answerOfPhotoOpenTypeChangeCallback

    fun setOnWorkStatusChangeCallback(callback: OnWorkStatusChangeCallback?) {
        workStatusChangeCallback = callback
    }

    fun setOnAnswerOfPhotoOpenTypeChangeCallback(callback: OnAnswerOfPhotoOpenTypeChangeCallback?) {
        answerOfPhotoOpenTypeChangeCallback = callback
    }

    /** The master micro-lesson switch the work was shown with. */
    @get:JvmName("masterSwitchEnumValue")
    val masterSwitchEnum: MicroLessonMasterSwitchEnum
        get() = masterSwitch

    fun getMasterSwitchEnum(): MicroLessonMasterSwitchEnum = masterSwitch

    /** Whether the work shown is an answer-sheet work. */
    @get:JvmName("isSheetWorkValue")
    val isSheetWork: Boolean
        get() = sheetWork

    fun isSheetWork(): Boolean = sheetWork

    protected var ivAdd: ImageView? = null
    internal var llAttachs: LinearLayout? = null
    protected var ivSet: ImageView? = null
    protected var ivShare: ImageView? = null
    protected var llParentAutoCorrect: View? = null
    protected var tvAutoCorrectTips: TextView? = null
    internal var ivAutoCorrectSwitch: ImageView? = null
    internal var rlAutoCorrect: View? = null
    internal var tvRightNow: TextView? = null
    internal var tvSelfSet: TextView? = null

    override fun initPopupView(rootView: View) {
    }

    /**
     * Shows the work: its name, question count, total score and times, with the master switch
     * and whether it went to all students.
     */
    open fun setWorkData(workListBean: HomeWorkListBean?, masterSwitchEnum: MicroLessonMasterSwitchEnum, isAllObject: Boolean) {
        masterSwitch = masterSwitchEnum
        sheetWork = workListBean?.isSheetWork ?: false
        if (workListBean == null) {
            return
        }
        setWorkName(workListBean.name)
        setQuestionCountText("${workListBean.topicNum}题")
        setTotalScoreText("${workListBean.totalScore}分")
        setArrangementTimeText(workListBean.startTime)
        setSubmitTimeText(workListBean.endTime)
    }

    abstract fun setWorkName(text: String?)

    open fun setQuestionCountText(text: String) {}

    open fun setTotalScoreText(text: String) {}

    open fun setArrangementTimeText(time: Long) {}

    open fun setSubmitTimeText(time: Long) {}

    abstract fun setWorkClassData(beans: List<WorkInfoClassBean>?)

    abstract fun changeClassAnswerType(answerType: Int, classId: Long)

    abstract fun changePublishAnswerType(switchOperateDataBean: SwitchOperateDataBean)

    abstract fun setSwitchDefaultClose()

    abstract fun changeClassMicroType(switchEnum: MicroLessonSwitchEnum, classId: Long)

    abstract fun changeClassMicroSpeedType(microSpeedType: Int, classId: Long)

    /**
     * Gives the popup a new height, as the class list opens or closes.
     */
    fun updateView(newHeight: Int) {
        height = newHeight
        if (isShowing) {
            update(width, newHeight)
        }
    }

    private var attachList: List<AttachData> = emptyList()

    /** The attachments last shown in the attachment row. */
    val attachMents: List<AttachData>
        get() = attachList

    /**
     * Shows the work's attachments in the attachment row, three a line.
     */
    fun setAttachMents(attachMents: List<AttachData>?) {
        attachList = attachMents ?: emptyList()
        val container = llAttachs ?: return
        container.removeAllViews()
        var row = LinearLayout(context)
        attachMents?.forEach { data ->
            val attachView = AttachView(context)
            attachView.setData(data) { }
            if (row.childCount == 3) {
                container.addView(row)
                row = LinearLayout(context)
            }
            row.addView(attachView)
        }
        container.addView(row)
    }
}
