/*
 * Shows an exam's details in a popup and lets the teacher change its settings. The settings are
 * switches for keeping topics secret, photo answers, overdue photo answers, overdue recording,
 * publishing answers, AI display, revision and an excellence board, plus the choice of who
 * corrects the exam. Each switch follows one path: onClick reads the icon's selected state from
 * before the tap, an onClick* method turns it into the opposite MainSwitchEnum, a set*Checked
 * method redraws the icon and tip, and a set*Type method forwards the new state to a callback. The
 * matching change* methods redraw from an enum in the opposite sense. The number of overdue days
 * in current is shared with the day-picker Adapter and is sent, converted to seconds, with every
 * photo-switch callback. Every view field starts null until initPopupView binds it, so setters
 * called earlier do nothing.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldtch.R
import com.xh.acldtch.TeacherData
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.answersheet.dialogs.SelectTeacherDialog
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.common.ExamCorrectTypeEnum
import com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.union.SelectQuestionToTeacherAct
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.invisible
import com.xh.questiontype.ext.ViewExt.visible
import com.zalnerex.service.date.Week
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toMonthWithYearNothingDateStr

/**
 * The FragmentManager is used only to show SelectTeacherDialog and DefineOpenTimeDialog. Every
 * view that registers `this` as its click listener is routed through onClick below.
 */
class ExamContentDetailPopup(context: Context, private val fragmentManager: FragmentManager) : BaseWorkContentDetailPopup(context), View.OnClickListener {
    companion object {
        /**
         * These keys store in ConstConfigHelper whether the first-time tip dialogs still need to
         * show. initPopupView reads them with a default of true. Each is written false only when
         * its dialog is confirmed.
         */
        private const val FIRST_KEEP_SECRET_KEY = "FirstKeepSecretKey"
        private const val FIRST_ANSWER_OF_PHOTO_KEY = "FirstAnswerOfPhotoKey"
        /**
         * These three values are compared with the type field and with the currentType that
         * setCorrectTypeParams receives. Any other value matches no branch of its when, so the
         * row's labels stay as they were.
         */
        private const val TYPE_CLASS = 0
        private const val TYPE_PERSON = 1
        private const val TYPE_QUESTION = 2
    }

    /**
     * Scrolled back to x = 0 whenever the work name is set and before every show call, so the
     * popup always opens at the start of the row.
     */
    private var hsvScrollView: HorizontalScrollView? = null

    private var tvWorkName: TextView? = null
    private var tvArrangementTime: TextView? = null
    private var tvDeadlineTime: TextView? = null
    private var tvTotalScore: TextView? = null
    private var tvTotalNum: TextView? = null
    /**
     * Shows either "定时开启" or the formatted timed-open moment. Tapping it hides the day list and
     * opens the time dialog.
     */
    private var tvPublishAnswerTimingOpen: TextView? = null // 定时开启未批看答案

    private var llKeepSecretSwitch: LinearLayout? = null
    private var tvKeepSecretSwitchStatusTips: TextView? = null
    private var ivKeepSecretSwitch: ImageView? = null
    private var viewKeepSecretBottomLine: View? = null
    private var ivChangeScore:ImageView?=null
    /**
     * Holds only the SWITCH_ANSWER row, expandable into one row per class. setWorkClassData fills
     * it, and changeClassAnswerType updates one class in it.
     */
    internal var llClassAnswerSwitch: ClassSwitchExpandableList? = null

    /**
     * 班级以外的开关列表
     */
    private var llOtherClassSwitch: ClassSwitchExpandableList? = null

    private var llAnswerOfPhotoSwitch: LinearLayout? = null
    private var tvAnswerOfPhotoSwitchStatusTips: TextView? = null
    private var ivAnswerOfPhotoSwitch: ImageView? = null
    private var viewAnswerOfPhotoBottomLine: View? = null


    /**
     * The overdue photo-answer group. setAnswerOfPhotoSwitchChecked shows it only while the
     * photo-answer switch is on, and hides it otherwise.
     */
    private var llOverdueSwitch: LinearLayout? = null
    private var tvOverdueSwitchStatusTips: TextView? = null
    private var ivOverdueSwitch: ImageView? = null
    private var viewOverdueSwitchBottomLine: View? = null
    /**
     * The revision row. setReviseSwitch shows or hides it. onClick and changeReviseState toggle
     * its icon and rewrite its tip.
     */
    private var llRevise: LinearLayout? = null
    private var tvReviseStatusTips: TextView? = null
    private var ivRevise: ImageView? = null
    private var viewReviseBottomLine: View? = null

    /**
     * The overdue-recording row. Its state comes from setOverdueRecordingValue and is flipped by
     * onClickOverdueRecordingSwitch or changeOverdueRecordingType.
     */
    private var llOverdueRecordingSwitch: LinearLayout? = null
    private var tvOverdueRecordingSwitchStatusTips: TextView? = null
    private var ivOverdueRecordingSwitch: ImageView? = null
    private var viewOverdueRecordingBottomLine: View? = null

    /**
     * The publish-answer row. Its tip colour and the timed-open label beside it depend on both the
     * switch state and publishAnswerUnCorrectOpenTime.
     */
    private var llPublishAnswerSwitch: LinearLayout? = null
    private var tvPublishAnswerSwitchStatusTips: TextView? = null
    private var ivPublishAnswerSwitch: ImageView? = null
    private var viewPublishAnswerBottomLine: View? = null

    /**
     * The AI-display row. It follows the same show, click and revert pattern as the
     * overdue-recording row.
     */
    private var llShowAiSwitch: LinearLayout? = null
    private var tvShowAiSwitchStatusTips: TextView? = null
    private var ivShowAiSwitch: ImageView? = null
    private var viewShowAiSwitchBottomLine: View? = null

    private var tvStuCounts: TextView? = null

    /**
     * Within this class, these two views are made visible only by setCorrectTypeParams.
     */
    private var rlCorrectSet: RelativeLayout? = null
    private var viewCorrectSet:View? = null

    private var setScore: TextView? = null

    private var llExit: LinearLayout?=null
    private var exit: TextView?=null
    /**
     * Shows the assigned teacher's name in person mode, or the question-assignment summary in
     * question mode. Class mode hides it.
     */
    var tvDetail: TextView? = null
    private var classShadow: LinearLayout? = null
    private var view3: TextView? = null
    /** view3 under the name the member and question actions use: it repeats tvDetail's text. */
    internal val tvDetailMirror: TextView? get() = view3
    private var tvClass: TextView? = null
    private var tvPerson: TextView? = null
    private var tvQuestion: TextView? = null
    private var tvType: TextView? = null
    private var mainContent: LinearLayout? = null

    /**
     * An overlay holding delayView, the list of day counts for the overdue setting. Tapping the
     * overdue tip shows it. onClick, a day pick, the timing label and a tap on mainContent all
     * hide it.
     */
    private var delayShadow: LinearLayout? = null
    private var delayView: RecyclerView? = null
    /**
     * The overdue period in days, which the picker limits to 1..60. It starts at 30 to match
     * Adapter.current, setWorkData overwrites it, and it is converted to seconds for the photo
     * callbacks.
     */
    private var current = 30
    private var adapter: Adapter? = null

    /**
     * Receives keep-secret changes and every change to the correction mode, its teacher or its
     * question assignments.
     */
    var onExamOpenTypeChangeCallback: OnExamOpenTypeChangeCallback? = null
    var onChangeScoreCallback: OnChangeScoreCallback?=null

    /**
     * Only changes the exit button's text; onClick's exit branch does the same thing for both
     * values.
     */
    private var isSponsor = false
    /**
     * Both flags are true until the matching first-time dialog is confirmed. While a flag is true,
     * turning its switch on shows the dialog instead of toggling.
     */
    private var isFirstShowOpenTypeDialog = false
    private var isFirstShowAnswerOfPhotoOpenTypeDialog = false
    /**
     * The timed-open value for publishing answers, where 0 means none.
     * setPublishAnswerSwitchChecked sets it from each bean it draws, and the time dialog seeds
     * from it.
     */
    private var publishAnswerUnCorrectOpenTime = 0L
    /**
     * Set once, the first time setWorkClassData receives a non-null list. Nothing in this class
     * resets it, so later class lists are ignored.
     */
    private var showClassData = false

    /**
     * 点评方式
     */
    private var type = 0
    private var sponsorId: Long? = null//发起人id
    /**
     * The teachers offered by both the teacher dialog and the question-assignment activity. Set by
     * setCorrectTypeParams.
     */
    private var members: MutableList<ExamWorkDetailBean.MembersBean>? = null
    /**
     * The teacher chosen in person mode. The teacher dialog receives it as its current choice and
     * replaces it through its callback.
     */
    internal var selectMember: ExamWorkDetailBean.MembersBean? = null
    /**
     * The per-question teacher assignments. A TeacherData entry with a non-null teacherId counts
     * as assigned in getQuestionText.
     */
    internal var questionDatas: MutableList<TeacherData>? = null
    /**
     * Sent to the question-assignment activity, with an empty string used when it is null.
     */
    private var workId: String? = null
    /**
     * Called just before dismiss when the exit button is tapped.
     */
    var cancelExam: ICancelExam?=null
    private var llExcellent: LinearLayout?=null
    /**
     * Toggled on tap and reported as 1 (on) or 2 (off). setWorkData seeds it from isShowBoard.
     */
    private var ivExcellent: ImageView? = null

    /**
     * Binds every view by id, wires all click targets and loads the two first-time flags. No
     * setter draws anything until this has run, because every field access uses ?. and is skipped
     * while the field is null.
     */
    override fun initPopupView(rootView: View) {
        super.initPopupView(rootView)
        setAlphaBackground(false)
        hsvScrollView = rootView.findViewById(R.id.hsvScrollView)
        tvWorkName = rootView.findViewById(R.id.tvWorkName)
        tvArrangementTime = rootView.findViewById(R.id.tvArrangementTime)
        tvDeadlineTime = rootView.findViewById(R.id.tvDeadlineTime)
        tvStuCounts = rootView.findViewById(R.id.tvStuCounts)

        llKeepSecretSwitch = rootView.findViewById(R.id.llKeepSecretSwitch)
        tvKeepSecretSwitchStatusTips = rootView.findViewById(R.id.tvKeepSecretSwitchStatusTips)
        ivKeepSecretSwitch = rootView.findViewById(R.id.ivKeepSecretSwitch)
        viewKeepSecretBottomLine = rootView.findViewById(R.id.viewKeepSecretBottomLine)
        llClassAnswerSwitch = rootView.findViewById(R.id.llClassAnswerSwitch)
        llOtherClassSwitch = rootView.findViewById(R.id.llOtherClassSwitch)
        tvTotalScore = rootView.findViewById(R.id.tv_total_score)
        ivChangeScore=rootView.findViewById(R.id.iv_change_score)
        tvTotalNum = rootView.findViewById(R.id.tv_total_num)
        rlCorrectSet=rootView.findViewById(R.id.rlCorrectSet)
        viewCorrectSet=rootView.findViewById(R.id.viewCorrectSet)


        llAnswerOfPhotoSwitch = rootView.findViewById(R.id.llAnswerOfPhotoSwitch)
        tvAnswerOfPhotoSwitchStatusTips = rootView.findViewById(R.id.tvAnswerOfPhotoSwitchStatusTips)
        ivAnswerOfPhotoSwitch = rootView.findViewById(R.id.ivAnswerOfPhotoSwitch)
        viewAnswerOfPhotoBottomLine = rootView.findViewById(R.id.viewAnswerOfPhotoBottomLine)
        llOverdueSwitch = rootView.findViewById(R.id.llOverdueSwitch)
        tvOverdueSwitchStatusTips = rootView.findViewById(R.id.tvOverdueSwitchStatusTips)
        ivOverdueSwitch = rootView.findViewById(R.id.ivOverdueSwitch)
        viewOverdueSwitchBottomLine = rootView.findViewById(R.id.viewOverdueSwitchBottomLine)
        llRevise = rootView.findViewById(R.id.llRevise1)
        tvReviseStatusTips = rootView.findViewById(R.id.tvReviseStatusTips1)
        ivRevise = rootView.findViewById(R.id.ivRevise1)
        viewReviseBottomLine = rootView.findViewById(R.id.viewReviseBottomLine1)


        llOverdueRecordingSwitch = rootView.findViewById(R.id.llOverdueRecordingSwitch)
        tvOverdueRecordingSwitchStatusTips = rootView.findViewById(R.id.tvOverdueRecordingSwitchStatusTips)
        ivOverdueRecordingSwitch = rootView.findViewById(R.id.ivOverdueRecordingSwitch)
        viewOverdueRecordingBottomLine = rootView.findViewById(R.id.viewOverdueRecordingBottomLine)
        llPublishAnswerSwitch = rootView.findViewById(R.id.llPublishAnswerSwitch)
        tvPublishAnswerSwitchStatusTips = rootView.findViewById(R.id.tvPublishAnswerSwitchStatusTips)
        tvPublishAnswerTimingOpen = rootView.findViewById(R.id.tvPublishAnswerTimingOpen)
        ivPublishAnswerSwitch = rootView.findViewById(R.id.ivPublishAnswerSwitch)
        viewPublishAnswerBottomLine = rootView.findViewById(R.id.viewPublishAnswerBottomLine)


        llShowAiSwitch = rootView.findViewById(R.id.llShowAiSwitch)
        tvShowAiSwitchStatusTips = rootView.findViewById(R.id.tvShowAiSwitchStatusTips)
        ivShowAiSwitch = rootView.findViewById(R.id.ivShowAiSwitch)
        viewShowAiSwitchBottomLine = rootView.findViewById(R.id.viewShowAiSwitchBottomLine)

        // These auto-correct fields, like ivAdd, llAttachs, ivSet and ivShare below, are inherited
        // rather than declared here. Of them, only ivAdd gets a listener in this class.
        llParentAutoCorrect = rootView.findViewById(R.id.ll_parent_auto_correct)
        tvAutoCorrectTips = rootView.findViewById(R.id.tvAutoCorrectTips)
        ivAutoCorrectSwitch = rootView.findViewById(R.id.ivAutoCorrectSwitch)
        rlAutoCorrect = rootView.findViewById(R.id.rlAutoCorrect)
        tvRightNow = rootView.findViewById(R.id.tvRightNow)
        tvSelfSet = rootView.findViewById(R.id.tvSelfSet)


        llExit=rootView.findViewById(R.id.ll_exit)
        exit=rootView.findViewById(R.id.exit)

        ivAdd=rootView.findViewById(R.id.iv_add)

        llAttachs=rootView.findViewById(R.id.ll_attachs)

        ivSet=rootView.findViewById(R.id.iv_set)
        ivShare=rootView.findViewById(R.id.ic_share)

        setScore = rootView.findViewById(R.id.tv_set_score1)

        delayView = rootView.findViewById(R.id.delayView)
        delayShadow = rootView.findViewById(R.id.delayShadow)

        mainContent = rootView.findViewById(R.id.mainContent)

        llExcellent = rootView.findViewById(R.id.llExcellent)
        ivExcellent = rootView.findViewById(R.id.ivExcellent)

        tvType = rootView.findViewById(R.id.tv_type)
        tvDetail = rootView.findViewById(R.id.tv_detail)

        classShadow = rootView.findViewById(R.id.classShadow)
        view3 = rootView.findViewById(R.id.view3)
        tvClass = rootView.findViewById(R.id.tv_class)
        tvPerson = rootView.findViewById(R.id.tv_person)
        tvQuestion = rootView.findViewById(R.id.tv_question)

        // Picking a day stores it, hides the list, updates the tip and resends the overdue switch
        // in its current state. onClickOverdueSwitch flips whatever it receives, so passing the
        // negated selection keeps the state. For example, a selected icon passes false, which
        // gives OPEN again, now carrying the new day count in seconds.
        RecyclerViewUtils.configVertical(delayView)
        adapter = Adapter(context) {
            current = it
            delayShadow?.gone()
            setOverdueSwitchStatusTips("逾期$current")
            onClickOverdueSwitch(!(ivOverdueSwitch?.isSelected ?: false))
        }
        // setPosition takes a day value, not a list index, so 30 highlights the row showing 30.
        adapter?.setPosition(current)

        delayView?.adapter = adapter
        ivKeepSecretSwitch?.setOnClickListener(this)
        ivChangeScore?.setOnClickListener(this)
        ivAnswerOfPhotoSwitch?.setOnClickListener(this)
        ivOverdueSwitch?.setOnClickListener(this)
        ivRevise?.setOnClickListener(this)
        ivOverdueRecordingSwitch?.setOnClickListener(this)
        ivPublishAnswerSwitch?.setOnClickListener(this)
        ivShowAiSwitch?.setOnClickListener(this)
        ivExcellent?.setOnClickListener(this)
        // Hides the day list first so only one overlay is open, then asks for the timed-open
        // moment.
        tvPublishAnswerTimingOpen?.shakeClickNoMsg {
            delayShadow?.gone()
            showPublishAnswerOpenTimeDialog()
        }

        exit?.setOnClickListener(this)

        setScore?.setOnClickListener(this)


        ivAdd?.setOnClickListener(this)




        // Reopening the list highlights the stored day and scrolls to it. The list holds days
        // 1..60 at index day-1, so day 30 sits at position 29.
        tvOverdueSwitchStatusTips?.shakeClickNoMsg {
            delayShadow?.visible()
            adapter?.setPosition(current)
            delayView?.scrollToPosition(current - 1)
        }

        // A tap anywhere on the main content closes both the day list and the correction-mode
        // menu.
        mainContent?.shakeClickNoMsg {
            delayShadow?.gone()
            classShadow?.gone()
        }

        // Opens the correction-mode menu and marks whichever option's text equals the current
        // label. This relies on tvType always showing one of the three option texts.
        tvType?.shakeClickNoMsg {
            classShadow?.visible()
            tvClass?.isSelected = tvClass?.text == tvType?.text
            tvPerson?.isSelected = tvPerson?.text == tvType?.text
            tvQuestion?.isSelected = tvQuestion?.text == tvType?.text
        }

        // Choosing the mode that is already active does nothing and sends no callback. Switching
        // to class mode hides the detail views and reports CORRECT_CLASS.
        tvClass?.shakeClickNoMsg {
            if (type == TYPE_CLASS) {
                return@shakeClickNoMsg
            }
            classShadow?.gone()
            tvType?.text = tvClass?.text
            tvDetail?.gone()
            view3?.gone()
            type = TYPE_CLASS
            onExamOpenTypeChangeCallback?.onExamCorrectTypeChanged(ExamCorrectTypeEnum.CORRECT_CLASS)
        }

        // Switching to person mode shows the detail as "未指定" and reports CORRECT_PERSON. The
        // mirror view gets the same text but stays invisible.
        tvPerson?.shakeClickNoMsg {
            if (type == TYPE_PERSON) {
                return@shakeClickNoMsg
            }
            classShadow?.gone()
            tvType?.text = tvPerson?.text
            tvDetail?.visible()
            tvDetail?.text = "未指定"
            view3?.text = "未指定"
            view3?.invisible()
            type = TYPE_PERSON
            onExamOpenTypeChangeCallback?.onExamCorrectTypeChanged(ExamCorrectTypeEnum.CORRECT_PERSON)
        }

        // Switching to question mode resets the detail label the same way and reports
        // CORRECT_QUESTION. The label is not recomputed from questionDatas at this point.
        tvQuestion?.shakeClickNoMsg {
            if (type == TYPE_QUESTION) {
                return@shakeClickNoMsg
            }
            classShadow?.gone()
            tvType?.text = tvQuestion?.text
            tvDetail?.visible()
            tvDetail?.text = "未指定"
            view3?.text = "未指定"
            view3?.invisible()
            type = TYPE_QUESTION
            onExamOpenTypeChangeCallback?.onExamCorrectTypeChanged(ExamCorrectTypeEnum.CORRECT_QUESTION)
        }

        // Class mode hides this view, so a tap here comes from person or question mode. Person
        // mode opens the teacher dialog. Any other mode opens the question-assignment screen.
        tvDetail?.shakeClickNoMsg {
            if (TYPE_PERSON == type) {
                val dialog = SelectTeacherDialog()
                dialog.userId = sponsorId
                dialog.datas = members
                dialog.current = selectMember
                // A null member from the dialog clears the choice, and both labels fall back to
                // "未指定" before the callback is told.
                dialog.callBack = { member ->
                    selectMember = member
                    val name = member?.teacherName ?: "未指定"
                    tvDetail?.text = name
                    view3?.text = name
                    onExamOpenTypeChangeCallback?.onExamCorrectMemberChanged(member)
                }
                dialog.show(fragmentManager)
            } else {
                // Null workId and sponsorId are replaced with "" and 0. The result lambda stores
                // the returned list before recomputing the summary from it.
                SelectQuestionToTeacherAct.toSelectQuestionToTeacherAct(
                    context, workId ?: "", sponsorId ?: 0, members,
                    questionDatas
                ) { datas ->
                    questionDatas = datas
                    val questionText = getQuestionText()
                    tvDetail?.text = questionText
                    view3?.text = questionText
                    onExamOpenTypeChangeCallback?.onExamCorrectQuestionChanged(datas)
                }
            }

        }

        // The stored value is cast with `as Boolean`, so a non-Boolean value under this key throws
        // ClassCastException here.
        isFirstShowOpenTypeDialog = ConstConfigHelper.getValue(
            FIRST_KEEP_SECRET_KEY,
            true
        ) as Boolean

        isFirstShowAnswerOfPhotoOpenTypeDialog = ConstConfigHelper.getValue(
            FIRST_ANSWER_OF_PHOTO_KEY,
            true
        ) as Boolean
    }

    /**
     * 返回题目指定情况文案
     */
    internal fun getQuestionText(): String {
        // The result follows questionDatas: no assignments gives "未指定", all assigned gives
        // "N题已设置", and anything else gives the unassigned count. With 5 questions and 3 assigned,
        // 5 - 3 gives "2题未设置".
        var questionText: String
        //没有赋值则显示“未指定”，全部赋值显示已设置题数，否则显示未设置题数
        var count = 0
        // A null or empty list leaves count at 0, so both give "未指定".
        questionDatas?.forEach {
            if (it.teacherId != null) {
                count++
            }
        }
        // count is checked before the size comparison, so an empty list never reaches "0题已设置".
        if (count == 0) {
            questionText = "未指定"
        } else if (questionDatas != null && count == questionDatas?.size) {
            questionText = "$count" + "题已设置"
        } else  {
            questionText = "${(questionDatas?.size ?: 0) - count}" + "题未设置"
        }
        return questionText
    }

    /**
     * Shows the correction row, stores all inputs and redraws the labels for currentType. In
     * person and question mode the detail text is grey #999999 when nothing is assigned and
     * #666666 otherwise. Class mode does not change the colour.
     */
    fun setCorrectTypeParams(sponsorId: Long?, members: MutableList<ExamWorkDetailBean.MembersBean>?, currentType: Int, selectMember: ExamWorkDetailBean.MembersBean?, questionDatas:MutableList<TeacherData>) {
        rlCorrectSet.visible()
        viewCorrectSet.visible()
        this.sponsorId = sponsorId
        this.members = members
        this.type = currentType
        this.selectMember = selectMember
        this.questionDatas=questionDatas

        // Each branch first writes "未指定" and then overwrites it with the real value. Both labels
        // always end equal.
        when (type) {
            TYPE_CLASS -> {
                tvType?.text = tvClass?.text
                tvDetail?.gone()
                view3?.gone()
            }
            TYPE_PERSON -> {
                tvType?.text = tvPerson?.text
                tvDetail?.visible()
                tvDetail?.text = "未指定"
                view3?.text = "未指定"
                view3?.invisible()

                var name = selectMember?.teacherName
                if (name == null) {
                    name = "未指定"
                }
                tvDetail?.text = name
                view3?.text = name

                if (selectMember == null) {
                    tvDetail?.setTextColor(Color.parseColor("#999999"))
                } else {
                    tvDetail?.setTextColor(Color.parseColor("#666666"))
                }
            }
            TYPE_QUESTION -> {
                tvType?.text = tvQuestion?.text
                tvDetail?.visible()
                tvDetail?.text = "未指定"
                view3?.text = "未指定"
                view3?.invisible()
                val questionText = getQuestionText()
                tvDetail?.text = questionText
                view3?.text = questionText

                // Compares against the exact literal that getQuestionText returns when nothing is
                // assigned, so the two strings must stay identical.
                if (questionText == "未指定") {
                    tvDetail?.setTextColor(Color.parseColor("#999999"))
                } else {
                    tvDetail?.setTextColor(Color.parseColor("#666666"))
                }
            }
        }
    }

    /**
     * super.setWorkData runs first, then this method derives the overdue days, shows or hides the
     * exit button and seeds the excellence icon. The order in which this and the other setters run
     * is left to the caller.
     */
    override fun setWorkData(
        workListBean: HomeWorkListBean?,
        masterSwitchEnum: MicroLessonMasterSwitchEnum,
        isAllObject: Boolean
    ) {
        super.setWorkData(workListBean, masterSwitchEnum, isAllObject)

        // overdueTime is in seconds and is divided by 24, 60 and 60 to give days. A null value
        // defaults to 2592000, giving 30, and 604800 gives 7.
        current = ((workListBean?.overdueTime ?: 2592000) / 24 / 60 / 60).toInt()
        workId = workListBean?.workId
        setOverdueSwitchStatusTips("逾期$current")
        // The exit button appears only for exams with examStep below 3 whose newCancel is exactly
        // false. Any other newCancel value hides it, as does non-exam work.
        if (workListBean?.isExam == true && workListBean.examStep < 3) {
            if (workListBean.newCancel==false) {
                llExit.visible()
            }else{
                llExit.gone()
            }
        } else {
            llExit.gone()
        }
        if (workListBean != null && workListBean.isSheetWork) {
            workListBean.emendOpenState
        } else {
            workListBean?.studentCorrect
        }
        // A null isShowBoard leaves the icon unselected.
        ivExcellent?.isSelected=workListBean?.isShowBoard ?: false
    }

    /**
     * Besides setting the name, resets the horizontal scroll so a long name starts at its
     * beginning.
     */
    override fun setWorkName(text: String?) {
        tvWorkName?.text = text
        hsvScrollView?.smoothScrollTo(0, 0)
    }

    /**
     * Sponsors see "取消考试" and others see "退出考试". Both versions of the button call the same cancel
     * callback.
     */
    fun setSponsor(isSponsor: Boolean){
        this.isSponsor=isSponsor
        if (isSponsor) {
            exit?.text="取消考试"
        }else{
            exit?.text="退出考试"
        }
    }

    /**
     * DEFAULT_OLD counts as CLOSE. When the main switch is off, the overdue switch is drawn off
     * whatever overdueSwitchEnum says. Hiding the row also hides the overdue row, so neither can
     * be shown alone.
     */
    fun setAnswerOfPhotoValue(
        openTypeEnum: AnswerOfPhotoSwitchEnum,
        showSwitch: Boolean,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        if (showSwitch) {
            llAnswerOfPhotoSwitch?.visible()
            viewAnswerOfPhotoBottomLine?.visible()
            val mainSwitchEnum:MainSwitchEnum
            val overdueMainSwitchEnum:MainSwitchEnum
            when(openTypeEnum){
                AnswerOfPhotoSwitchEnum.DEFAULT_OLD,AnswerOfPhotoSwitchEnum.CLOSE->{
                    mainSwitchEnum = MainSwitchEnum.CLOSE
                    overdueMainSwitchEnum = MainSwitchEnum.CLOSE
                }
                AnswerOfPhotoSwitchEnum.OPEN->{
                    mainSwitchEnum = MainSwitchEnum.OPEN
                    overdueMainSwitchEnum = when(overdueSwitchEnum){
                        AnswerOfPhotoSwitchEnum.DEFAULT_OLD,AnswerOfPhotoSwitchEnum.CLOSE->MainSwitchEnum.CLOSE
                        AnswerOfPhotoSwitchEnum.OPEN->MainSwitchEnum.OPEN
                    }
                }
            }
            setAnswerOfPhotoSwitchChecked(mainSwitchEnum, overdueMainSwitchEnum)
        } else {
            llAnswerOfPhotoSwitch?.gone()
            viewAnswerOfPhotoBottomLine?.gone()
            llOverdueSwitch?.gone()
            viewOverdueSwitchBottomLine?.gone()
        }
    }

    /**
     * A null enum counts as off. The overdue row's visibility follows the main switch, so the two
     * stay consistent after every redraw through this method.
     */
    private fun setAnswerOfPhotoSwitchChecked(mainSwitchEnum: MainSwitchEnum?, overdueMainSwitchEnum: MainSwitchEnum?) {
        val isChecked = mainSwitchEnum == MainSwitchEnum.OPEN
        if (isChecked) {
            setAnswerOfPhotoSwitchStatusTips("学生可以拍照答题")
        } else {
            setAnswerOfPhotoSwitchStatusTips("学生不能拍照答题")
        }
        setAnswerOfPhotoSwitchChecked(isChecked)
        setOverdueSwitchChecked(overdueMainSwitchEnum)

        if(isChecked){
            llOverdueSwitch?.visible()
            viewOverdueSwitchBottomLine?.visible()
        }else{
            llOverdueSwitch?.gone()
            viewOverdueSwitchBottomLine?.gone()
        }
    }

    /**
     * Only emendOpenState 1 counts as on, and any other value draws it off. The click handler
     * sends 1 and 2 to match.
     */
    fun setReviseSwitch(showSwitch: Boolean,emendOpenState:Int){
        if (showSwitch) {
            llRevise?.visible()
            viewReviseBottomLine?.visible()
            if (1 == emendOpenState) {
                tvReviseStatusTips?.text="订正已开启"
                ivRevise?.isSelected=true
            }else{
                tvReviseStatusTips?.text="订正未开启"
                ivRevise?.isSelected=false
            }
        }else{
            llRevise?.gone()
            viewReviseBottomLine?.gone()
        }
    }

    private fun setAnswerOfPhotoSwitchStatusTips(text: String) {
        tvAnswerOfPhotoSwitchStatusTips?.text = text
        tvAnswerOfPhotoSwitchStatusTips?.visible()
    }

    private fun setAnswerOfPhotoSwitchChecked(checked: Boolean) {
        ivAnswerOfPhotoSwitch?.isSelected = checked
    }

    /**
     * checked is the icon state before the tap: false opens, while true or null closes. The
     * overdue switch keeps its icon state, and both are redrawn and sent together.
     */
    private fun onClickAnswerOfPhotoSwitch(checked: Boolean?) {
        val mainSwitchEnum: MainSwitchEnum = if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        val overdueChecked = ivOverdueSwitch?.isSelected ?: false
        // Opening makes the overdue row visible, so the popup is grown by dp_65 through the
        // inherited updateView and height.
        if(mainSwitchEnum == MainSwitchEnum.OPEN){
            updateView(height+context.resources.getDimension(R.dimen.dp_65).toInt())
        }

        val overdueMainSwitchEnum: MainSwitchEnum = if (overdueChecked) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }

        setAnswerOfPhotoSwitchChecked(mainSwitchEnum, overdueMainSwitchEnum)
        val switchEnum : AnswerOfPhotoSwitchEnum = if (mainSwitchEnum == MainSwitchEnum.OPEN) {
            AnswerOfPhotoSwitchEnum.OPEN
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE
        }
        val overdueSwitchEnum : AnswerOfPhotoSwitchEnum = if (overdueMainSwitchEnum == MainSwitchEnum.OPEN) {
            AnswerOfPhotoSwitchEnum.OPEN
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE
        }
        setAnswerOfPhotoSwitchType(switchEnum, overdueSwitchEnum)
    }

    /**
     * The leading false marks this as a change to the main photo switch, while
     * setOverdueSwitchType sends true. The last argument converts days to seconds: 60 × current ×
     * 24 × 60, so 30 days is 2592000.
     */
    private fun setAnswerOfPhotoSwitchType(openTypeEnum: AnswerOfPhotoSwitchEnum, overdueSwitchEnum: AnswerOfPhotoSwitchEnum) {
        onAnswerOfPhotoOpenTypeChangeCallback?.onAnswerOfPhotoOpenTypeChanged(false, openTypeEnum, overdueSwitchEnum, 60L * (current*24*60))
    }

    private fun setOverdueSwitchChecked(mainSwitchEnum: MainSwitchEnum?) {
        val isChecked = mainSwitchEnum == MainSwitchEnum.OPEN
        setOverdueSwitchChecked(isChecked)
    }

    private fun setOverdueSwitchStatusTips(text: String) {
        tvOverdueSwitchStatusTips?.text = text
        tvOverdueSwitchStatusTips?.visible()
    }

    private fun setOverdueSwitchChecked(checked: Boolean) {
        ivOverdueSwitch?.isSelected = checked
    }

    /**
     * Same flip rule as the photo switch. The photo switch's state is read back from its icon so
     * the callback always receives both states.
     */
    private fun onClickOverdueSwitch(checked: Boolean?) {
        val mainSwitchEnum: MainSwitchEnum = if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        setOverdueSwitchChecked(mainSwitchEnum)
        val overdueSwitchEnum: AnswerOfPhotoSwitchEnum = if (mainSwitchEnum == MainSwitchEnum.OPEN) {
            AnswerOfPhotoSwitchEnum.OPEN
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE
        }
        val openTypeEnum: AnswerOfPhotoSwitchEnum = if (ivAnswerOfPhotoSwitch?.isSelected == true) {
            AnswerOfPhotoSwitchEnum.OPEN
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE
        }
        setOverdueSwitchType(openTypeEnum, overdueSwitchEnum)
    }

    private fun setOverdueSwitchType(
        answerOfPhotoSwitchEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        // The argument order matches setAnswerOfPhotoSwitchType.
        // The seconds value is the same days-to-seconds conversion.
        onAnswerOfPhotoOpenTypeChangeCallback?.onAnswerOfPhotoOpenTypeChanged(true, answerOfPhotoSwitchEnum, overdueSwitchEnum, 60L * (current*24*60))
    }

    /**
     * DEFAULT_OLD and CLOSE both draw the switch off. When showSwitch is false the row and its
     * divider are hidden and the icon is not touched.
     */
    fun setOverdueRecordingValue(openTypeEnum: AnswerOfPhotoSwitchEnum, showSwitch: Boolean) {
        if (showSwitch) {
            llOverdueRecordingSwitch?.visible()
            viewOverdueRecordingBottomLine?.visible()
            val mainSwitchEnum: MainSwitchEnum = when (openTypeEnum) {
                AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> MainSwitchEnum.CLOSE
                AnswerOfPhotoSwitchEnum.OPEN -> MainSwitchEnum.OPEN
            }
            setOverdueRecordingSwitchChecked(mainSwitchEnum)
        } else {
            llOverdueRecordingSwitch?.gone()
            viewOverdueRecordingBottomLine?.gone()
        }
    }

    /**
     * Uses the same mapping as the overdue-recording row. Only OPEN draws the AI switch on.
     */
    fun setShowAiValue(openTypeEnum: AnswerOfPhotoSwitchEnum, showSwitch: Boolean) {
        if (showSwitch) {
            llShowAiSwitch?.visible()
            viewShowAiSwitchBottomLine?.visible()
            val mainSwitchEnum: MainSwitchEnum = when (openTypeEnum) {
                AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> MainSwitchEnum.CLOSE
                AnswerOfPhotoSwitchEnum.OPEN -> MainSwitchEnum.OPEN
            }
            setShowAiSwitchChecked(mainSwitchEnum)
        } else {
            llShowAiSwitch?.gone()
            viewShowAiSwitchBottomLine?.gone()
        }
    }

    /**
     * The tip text and the icon are written together from one Boolean, so they always agree. null
     * counts as off.
     */
    private fun setOverdueRecordingSwitchChecked(mainSwitchEnum: MainSwitchEnum?) {
        val isChecked = mainSwitchEnum == MainSwitchEnum.OPEN
        if (isChecked) {
            setOverdueRecordingSwitchStatusTips("逾期未上交能听自己的录音")
        } else {
            setOverdueRecordingSwitchStatusTips("逾期未上交不能听自己的录音")
        }
        setOverdueRecordingSwitchChecked(isChecked)
    }

    private fun setShowAiSwitchChecked(mainSwitchEnum: MainSwitchEnum?) {
        val isChecked = mainSwitchEnum == MainSwitchEnum.OPEN
        if (isChecked) {
            setShowAiSwitchStatusTips("老师批改后学生可以查看")
        } else {
            setShowAiSwitchStatusTips("老师批改后学生不可查看")
        }
        setShowAiSwitchChecked(isChecked)
    }

    private fun setShowAiSwitchStatusTips(text: String) {
        tvShowAiSwitchStatusTips?.text = text
        tvShowAiSwitchStatusTips?.visible()
    }

    private fun setShowAiSwitchChecked(checked: Boolean) {
        ivShowAiSwitch?.isSelected = checked
    }

    private fun setOverdueRecordingSwitchStatusTips(text: String) {
        tvOverdueRecordingSwitchStatusTips?.text = text
        tvOverdueRecordingSwitchStatusTips?.visible()
    }

    private fun setOverdueRecordingSwitchChecked(checked: Boolean) {
        ivOverdueRecordingSwitch?.isSelected = checked
    }

    /**
     * Flips the state from before the tap, redraws, then reports OPEN or CLOSE. No first-time
     * dialog guards this switch.
     */
    private fun onClickOverdueRecordingSwitch(checked: Boolean?) {
        val mainSwitchEnum: MainSwitchEnum = if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        setOverdueRecordingSwitchChecked(mainSwitchEnum)
        val openTypeEnum: AnswerOfPhotoSwitchEnum = if (mainSwitchEnum == MainSwitchEnum.OPEN) {
            AnswerOfPhotoSwitchEnum.OPEN
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE
        }
        setOverdueRecordingSwitchType(openTypeEnum)
    }

    /**
     * Same flip, redraw and report order as the overdue-recording switch, sent through
     * onShowAiOpenTypeChanged.
     */
    private fun onClickShowAiSwitch(checked: Boolean?) {
        val mainSwitchEnum: MainSwitchEnum = if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        setShowAiSwitchChecked(mainSwitchEnum)
        val openTypeEnum: AnswerOfPhotoSwitchEnum = if (mainSwitchEnum == MainSwitchEnum.OPEN) {
            AnswerOfPhotoSwitchEnum.OPEN
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE
        }
        setShowAiSwitchType(openTypeEnum)
    }

    private fun setOverdueRecordingSwitchType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        onAnswerOfPhotoOpenTypeChangeCallback?.onOverdueRecordingOpenTypeChanged(openTypeEnum)
    }

    private fun setShowAiSwitchType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        onAnswerOfPhotoOpenTypeChangeCallback?.onShowAiOpenTypeChanged(openTypeEnum)
    }

    /**
     * Only OPEN draws the switch on. The bean's openTime is passed on so the redraw can show the
     * timed-open moment.
     */
    fun setPublishAnswerValue(switchOperateDataBean: SwitchOperateDataBean, showSwitch: Boolean) {
        if (showSwitch) {
            llPublishAnswerSwitch?.visible()
            viewPublishAnswerBottomLine?.visible()
            val mainSwitchEnum: MainSwitchEnum
            val openTypeEnum = switchOperateDataBean.openTypeEnum
            mainSwitchEnum = when (openTypeEnum) {
                AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> MainSwitchEnum.CLOSE
                AnswerOfPhotoSwitchEnum.OPEN -> MainSwitchEnum.OPEN
            }
            setPublishAnswerSwitchChecked(mainSwitchEnum, switchOperateDataBean)
        } else {
            llPublishAnswerSwitch?.gone()
            viewPublishAnswerBottomLine?.gone()
        }
    }

    /**
     * Pushes the state to both class lists and stores the bean's openTime, with null taken as 0.
     * There are three looks: on with a time gives an orange tip and the formatted time, on without
     * a time gives an orange tip and "定时开启", and off gives a grey tip and "定时开启".
     */
    private fun setPublishAnswerSwitchChecked(
        mainSwitchEnum: MainSwitchEnum?,
        switchOperateDataBean: SwitchOperateDataBean
    ) {
        llOtherClassSwitch?.publishAnswerSwitchEnum = mainSwitchEnum
        llClassAnswerSwitch?.publishAnswerSwitchEnum = mainSwitchEnum
        publishAnswerUnCorrectOpenTime = switchOperateDataBean.openTime ?: 0

        var isChecked = false
        if (mainSwitchEnum == MainSwitchEnum.OPEN) {
            if (publishAnswerUnCorrectOpenTime > 0L) {
                setPublishAnswerSwitchStatusTips("到时间后，未批改的学生也能看到答案", true)
                // The timestamp is formatted with one of the two given patterns, one without a
                // year and one with it.
                setPublishAnswerTimingOpenTips(
                    publishAnswerUnCorrectOpenTime.toMonthWithYearNothingDateStr(
                        "M月d日 HH:mm",
                        "yyyy年M月d日 HH:mm"
                    )
                )
            } else {
                setPublishAnswerTimingOpenTips("定时开启")
                setPublishAnswerSwitchStatusTips("未批改的学生也能看到答案", true)
            }
            isChecked = true
        } else {
            setPublishAnswerTimingOpenTips("定时开启")
            setPublishAnswerSwitchStatusTips("批改后，学生根据订正答案设置查看答案", false)
        }
        setPublishAnswerSwitchChecked(isChecked)
    }

    /**
     * true picks the orange colour resource and false the grey one. The tip is made visible in
     * either case.
     */
    private fun setPublishAnswerSwitchStatusTips(text: String, isChangeTextColor: Boolean) {
        tvPublishAnswerSwitchStatusTips?.let {
            it.text = text
            val color = if (isChangeTextColor) {
                R.color.color_ff6B28
            } else {
                R.color.color_999999
            }
            it.setTextColor(
                ContextCompat.getColor(it.context, color)
            )
            it.visible()
        }
    }

    private fun setPublishAnswerTimingOpenTips(text: String) {
        tvPublishAnswerTimingOpen?.text = text
        tvPublishAnswerTimingOpen?.visible()
    }

    private fun setPublishAnswerSwitchChecked(isChecked: Boolean) {
        ivPublishAnswerSwitch?.isSelected = isChecked
    }

    /**
     * checked is the state before the action: false opens, while true or null closes. The icon
     * passes openTime 0, and the time dialog passes checked false with its chosen time, so it
     * always opens.
     */
    private fun onClickPublishAnswerSwitch(checked: Boolean?, openTime: Long) {
        val mainSwitchEnum = if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        val openTypeEnum = if (mainSwitchEnum == MainSwitchEnum.OPEN) {
            AnswerOfPhotoSwitchEnum.OPEN
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE
        }

        val switchOperateDataBean = SwitchOperateDataBean(openTypeEnum, openTime)
        // Opening with a time records the icon state from before, so changePublishAnswerType can
        // restore it. For example, an off icon given a time sends OPEN with switchLastTimeState
        // CLOSE. Every other case records the new state itself.
        if (openTypeEnum == AnswerOfPhotoSwitchEnum.OPEN && openTime > 0L) {
            val lastOpenTypeEnum = if (ivPublishAnswerSwitch?.isSelected ?: false) {
                AnswerOfPhotoSwitchEnum.OPEN
            } else {
                AnswerOfPhotoSwitchEnum.CLOSE
            }
            switchOperateDataBean.switchLastTimeState = lastOpenTypeEnum
        } else {
            switchOperateDataBean.switchLastTimeState = openTypeEnum
        }

        // The switch is redrawn before the callback runs. The callback then decides whether to
        // call the revert block.
        setPublishAnswerSwitchChecked(mainSwitchEnum, switchOperateDataBean)
        setPublishAnswerSwitchType(switchOperateDataBean)
    }

    /**
     * The block handed to the callback redraws this bean through changePublishAnswerType. When, or
     * whether, it runs is up to the callback.
     */
    private fun setPublishAnswerSwitchType(switchOperateDataBean: SwitchOperateDataBean) {
        onAnswerOfPhotoOpenTypeChangeCallback?.onPublishAnswerOpenTypeChanged(
            switchOperateDataBean
        ) {
            changePublishAnswerType(switchOperateDataBean)
        }
    }

    /**
     * The dialog is seeded with the stored time. A result of 0 only clears the stored time, with
     * no redraw or callback. Negative results become 0 and still open the switch, so -1 leads to
     * onClickPublishAnswerSwitch(false, 0).
     */
    private fun showPublishAnswerOpenTimeDialog() {
        DefineOpenTimeDialog.newInstance().setDialogTitleText("定时开启未批看答案")
            .setOpenWorkTime(publishAnswerUnCorrectOpenTime)
            .setUseSp(false).setValidateSubmitDate(false)
            .setOnCallbackOpenTime { time: Long ->
                if (time == 0L) {
                    publishAnswerUnCorrectOpenTime = 0
                } else {
                    val openTime = if (time < 0) {
                        0L
                    } else {
                        time
                    }
                    onClickPublishAnswerSwitch(false, openTime)
                }
            }.show(fragmentManager)
    }

    /**
     * Appends "人" to the count, so 42 shows "42人".
     */
    fun setStuCounts(stuCounts: Int) {
        val stuCountsText = stuCounts.toString() + "人"
        tvStuCounts?.text = stuCountsText
    }

    fun setTotalScore(totalScore: String) {
        tvTotalScore?.text = totalScore
    }

    fun setTotalNum(totalNum: String) {
        tvTotalNum?.text = totalNum
    }

    /**
     * Only true shows the icon. false and null both remove it from the layout.
     */
    fun showChangeTotal(flag: Boolean?) {
        //flag true 显示   其余不显示
        ivChangeScore?.visibility= if (flag == true)  View.VISIBLE else View.GONE

    }

    /**
     * Values of 0 or less are ignored and the previous text stays. Otherwise the text is the date,
     * the weekday from DateTimeUtil.getWeek in full-width brackets, a space and the time.
     */
    fun setDeadlineTimeText(time: Long) {
        if (time <= 0) {
            return
        }
        val date = DateTimeUtil.format(time, "yyyy-MM-dd")
        val timeS = DateTimeUtil.format(time, "HH:mm")
        val week: Week = DateTimeUtil.getWeek(time)
        val setDeadlineTimeText = date + "（" + week.cn_s + "） " + timeS
        tvDeadlineTime?.text = setDeadlineTimeText
    }

    /**
     * CLOSE_EXAM_TOPICS draws the switch off and OPEN_EXAM_TOPICS draws it on. Hiding it leaves
     * the icon's state as it was.
     */
    fun setKeepSecretValue(openTypeEnum: ExamTopicsOpenTypeEnum, showKeepSecret: Boolean) {
        if (showKeepSecret) {
            llKeepSecretSwitch?.visible()
            viewKeepSecretBottomLine?.visible()
            val mainSwitchEnum: MainSwitchEnum = when (openTypeEnum) {
                ExamTopicsOpenTypeEnum.CLOSE_EXAM_TOPICS -> MainSwitchEnum.CLOSE
                ExamTopicsOpenTypeEnum.OPEN_EXAM_TOPICS -> MainSwitchEnum.OPEN
            }
            setKeepSecretSwitchChecked(mainSwitchEnum)
        } else {
            llKeepSecretSwitch?.gone()
            viewKeepSecretBottomLine?.gone()
        }
    }

    /**
     * The same flip rule as the other switches, reported as an ExamTopicsOpenTypeEnum through
     * onExamOpenTypeChangeCallback.
     */
    private fun onClickKeepSecretSwitch(checked: Boolean?) {
        val mainSwitchEnum: MainSwitchEnum = if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        setKeepSecretSwitchChecked(mainSwitchEnum)
        val openTypeEnum: ExamTopicsOpenTypeEnum = if (mainSwitchEnum == MainSwitchEnum.OPEN) {
            ExamTopicsOpenTypeEnum.OPEN_EXAM_TOPICS
        } else {
            ExamTopicsOpenTypeEnum.CLOSE_EXAM_TOPICS
        }
        setKeepSecretSwitchType(openTypeEnum)
    }

    /**
     * Writes "开启" or "关闭" together with the icon state, so the tip and the icon always agree.
     */
    private fun setKeepSecretSwitchChecked(mainSwitchEnum: MainSwitchEnum?) {
        val isChecked = mainSwitchEnum == MainSwitchEnum.OPEN
        if (isChecked) {
            setKeepSecretSwitchStatusTips("开启")
        } else {
            setKeepSecretSwitchStatusTips("关闭")
        }
        setKeepSecretSwitchChecked(isChecked)
    }

    private fun setKeepSecretSwitchStatusTips(text: String) {
        tvKeepSecretSwitchStatusTips?.text = text
        tvKeepSecretSwitchStatusTips?.visible()
    }

    private fun setKeepSecretSwitchChecked(checked: Boolean) {
        ivKeepSecretSwitch?.isSelected = checked
    }

    private fun setKeepSecretSwitchType(openTypeEnum: ExamTopicsOpenTypeEnum) {
        onExamOpenTypeChangeCallback?.onExamOpenTypeChanged(openTypeEnum)
    }

    /**
     * Uses the same format and the same rule for 0 or negative values as setDeadlineTimeText,
     * applied to the arrangement time.
     */
    override fun setArrangementTimeText(time: Long) {
        if (time <= 0) {
            return
        }
        val date = DateTimeUtil.format(time, "yyyy-MM-dd")
        val timeS = DateTimeUtil.format(time, "HH:mm")
        val week: Week = DateTimeUtil.getWeek(time)
        val setArrangementTimeText = date + "（" + week.cn_s + "） " + timeS
        tvArrangementTime?.text = setArrangementTimeText
    }

    /**
     * Runs its body only for the first non-null list. Each list starts at dp_61 per switch row.
     * Expanding a group adds dp_61 per class to both the list and the popup, and collapsing takes
     * the same amount away. For example, two switches and four classes give 2×dp_61 collapsed and
     * 6×dp_61 expanded.
     */
    override fun setWorkClassData(beans: List<WorkInfoClassBean>?) {
        if (!showClassData && beans != null) {
            showClassData = true
            // Copies the entries into a new list, so later adds or removes on the caller's list do
            // not change the row count used by the listeners.
            val classDatas: MutableList<WorkInfoClassBean> = mutableListOf()
            classDatas.addAll(beans)

            val switchList: MutableList<SwitchTypeEnum> = mutableListOf()
            val masterSwitchEnum = getMasterSwitchEnum()
            // The micro-lesson row is added only when the master switch is controlled
            // independently. The speed row is added only for non-sheet work, so switchList can
            // hold zero, one or two rows.
            if (masterSwitchEnum == MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT) {
                switchList.add(SwitchTypeEnum.SWITCH_MICRO)
            }
            if (!isSheetWork()) {
                switchList.add(SwitchTypeEnum.SWITCH_MICRO_SPEED)
            }
            llOtherClassSwitch?.layoutParams?.let {
                it.height = context.resources.getDimension(R.dimen.dp_61).toInt() * switchList.size
            }
            llOtherClassSwitch?.onGroupExpandListener = ExpandableListView.OnGroupExpandListener {
                llOtherClassSwitch?.layoutParams?.let {
                    it.height = (llOtherClassSwitch?.layoutParams?.height ?: 0) + context.resources.getDimension(R.dimen.dp_61)
                        .toInt() * classDatas.size
                }
                updateView(height + context.resources.getDimension(R.dimen.dp_61).toInt() * classDatas.size)
            }
            llOtherClassSwitch?.onGroupCollapseListener = ExpandableListView.OnGroupCollapseListener {
                llOtherClassSwitch?.layoutParams?.let {
                    // Collapsing removes the class rows from the list height. The popup shrinks by
                    // dp_61 per class.
                    it.height = (llOtherClassSwitch?.layoutParams?.height ?: 0) - context.resources.getDimension(R.dimen.dp_61)
                        .toInt() * classDatas.size
                }
                updateView(height - context.resources.getDimension(R.dimen.dp_61).toInt() * classDatas.size)
            }
            // Both switch events are forwarded to onWorkStatusChangeCallback. The per-class event
            // drops mainSwitchEnum.
            llOtherClassSwitch?.onSwitchChangedCallback = object : ClassSwitchExpandableList.OnSwitchChangedCallback {
                override fun onMainSwitchChanged(isChecked: Boolean, switchTypeEnum: SwitchTypeEnum) {
                    onWorkStatusChangeCallback?.onMainSwitchChanged(isChecked, switchTypeEnum)
                }

                override fun onSwitchChanged(
                    isChecked: Boolean, mainSwitchEnum: MainSwitchEnum,
                    group: WorkInfoClassBean, switchTypeEnum: SwitchTypeEnum
                ) {
                    onWorkStatusChangeCallback?.onClassItemChanged(isChecked, group, switchTypeEnum)
                }
            }
            llOtherClassSwitch?.initClassSwitchView(switchList, classDatas)
            // The answer list always has exactly one switch row, so it starts at one dp_61.
            val answerSwitchList: MutableList<SwitchTypeEnum> = mutableListOf()
            answerSwitchList.add(SwitchTypeEnum.SWITCH_ANSWER)
            llClassAnswerSwitch?.layoutParams?.let {
                it.height = context.resources.getDimension(R.dimen.dp_61).toInt() * answerSwitchList.size
            }
            llClassAnswerSwitch?.onGroupExpandListener = ExpandableListView.OnGroupExpandListener {
                llClassAnswerSwitch?.layoutParams?.let {
                    it.height = (llClassAnswerSwitch?.layoutParams?.height ?: 0) + context.resources.getDimension(R.dimen.dp_61).toInt() * classDatas.size
                }
                updateView(height + context.resources.getDimension(R.dimen.dp_61).toInt() * classDatas.size)
            }
            llClassAnswerSwitch?.onGroupCollapseListener = ExpandableListView.OnGroupCollapseListener {
                llClassAnswerSwitch?.layoutParams?.let {
                    it.height = (llClassAnswerSwitch?.layoutParams?.height ?: 0) - context.resources.getDimension(R.dimen.dp_61).toInt() * classDatas.size
                }
                updateView(height - context.resources.getDimension(R.dimen.dp_61).toInt() * classDatas.size)
            }
            llClassAnswerSwitch?.onSwitchChangedCallback = object : ClassSwitchExpandableList.OnSwitchChangedCallback {
                override fun onMainSwitchChanged(isChecked: Boolean, switchTypeEnum: SwitchTypeEnum) {
                    onWorkStatusChangeCallback?.onMainSwitchChanged(isChecked, switchTypeEnum)
                }

                override fun onSwitchChanged(
                    isChecked: Boolean, mainSwitchEnum: MainSwitchEnum,
                    group: WorkInfoClassBean, switchTypeEnum: SwitchTypeEnum
                ) {
                    onWorkStatusChangeCallback?.onClassItemChanged(isChecked, group, switchTypeEnum)
                }
            }
            llClassAnswerSwitch?.initClassSwitchView(answerSwitchList, classDatas)
        }
    }

    /**
     * answerType 1 maps to status 0 and any other value to 1 before the class's SWITCH_ANSWER
     * entry is updated. This and the other change* methods synchronize on the popup instance.
     */
    @Synchronized
    override fun changeClassAnswerType(answerType: Int, classId: Long) {
        val status = if (answerType == 1) 0 else 1
        llClassAnswerSwitch?.setCheckedOfClassStatus(SwitchTypeEnum.SWITCH_ANSWER, status, classId)
    }

    /**
     * Draws the opposite of the bean's state. DEFAULT_OLD and CLOSE draw it on, OPEN without a
     * time draws it off, and OPEN with a time draws switchLastTimeState. In that last case
     * openTime is first replaced with the stored publishAnswerUnCorrectOpenTime, which the redraw
     * then stores again.
     */
    @Synchronized
    override fun changePublishAnswerType(switchOperateDataBean: SwitchOperateDataBean) {
        val openTypeEnum = switchOperateDataBean.openTypeEnum
        val mainSwitchEnum: MainSwitchEnum = when (openTypeEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> MainSwitchEnum.OPEN
            AnswerOfPhotoSwitchEnum.OPEN -> {
                val openTime = switchOperateDataBean.openTime ?: 0
                if (openTime > 0L) {
                    switchOperateDataBean.openTime = publishAnswerUnCorrectOpenTime
                    val switchLastTimeState = switchOperateDataBean.switchLastTimeState
                    if (switchLastTimeState == AnswerOfPhotoSwitchEnum.OPEN) {
                        MainSwitchEnum.OPEN
                    } else {
                        MainSwitchEnum.CLOSE
                    }
                } else {
                    MainSwitchEnum.CLOSE
                }
            }
        }
        setPublishAnswerSwitchChecked(mainSwitchEnum, switchOperateDataBean)
    }

    /**
     * Draws the opposite of the given type, so passing the type that was just sent puts the switch
     * back where it stood before.
     */
    @Synchronized
    fun changeKeepSecretType(openTypeEnum: ExamTopicsOpenTypeEnum) {
        val mainSwitchEnum: MainSwitchEnum = when (openTypeEnum) {
            ExamTopicsOpenTypeEnum.CLOSE_EXAM_TOPICS -> MainSwitchEnum.OPEN
            ExamTopicsOpenTypeEnum.OPEN_EXAM_TOPICS -> MainSwitchEnum.CLOSE
        }
        setKeepSecretSwitchChecked(mainSwitchEnum)
    }

    /**
     * Clears only the keep-secret, photo and overdue icons. Their tip texts are left as they were.
     */
    override fun setSwitchDefaultClose() {
        ivKeepSecretSwitch?.isSelected = false
        ivAnswerOfPhotoSwitch?.isSelected = false
        ivOverdueSwitch?.isSelected = false
    }

    /**
     * MICRO_OPEN maps to status 0 and anything else to 1 for that class's micro-lesson entry.
     */
    @Synchronized
    override fun changeClassMicroType(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        val status = if (switchEnum == MicroLessonSwitchEnum.MICRO_OPEN) 0 else 1
        llOtherClassSwitch?.setCheckedOfClassStatus(SwitchTypeEnum.SWITCH_MICRO, status, classId)
    }

    /**
     * A speed type of 1 maps to status 0 and any other value to 1 for that class's micro-speed
     * entry.
     */
    @Synchronized
    override fun changeClassMicroSpeedType(microSpeedType: Int, classId: Long) {
        val status = if (microSpeedType == 1) 0 else 1
        llOtherClassSwitch?.setCheckedOfClassStatus(SwitchTypeEnum.SWITCH_MICRO_SPEED, status, classId)
    }

    /**
     * Confirming clears the flag in memory, saves it asynchronously, then performs the toggle from
     * the current icon state. Closing the dialog without confirming toggles nothing and keeps the
     * flag, so the dialog shows again next time.
     */
    private fun showFirstKeepSecretDialog() {
        val string = context.getString(R.string.exam_keep_secret_tips)
        BaseTipDialog.newInstance(context)
            .setMainBodyTextString(string)
            .setPostiveTextId(R.string.exam_keep_secret_btn)
            .setTitleNameId(R.string.dialog_tip)
            .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    isFirstShowOpenTypeDialog = false
                    ConstConfigHelper.asyncPutValue(FIRST_KEEP_SECRET_KEY, false)
                    onClickKeepSecretSwitch(ivKeepSecretSwitch?.isSelected)
                }
            })
            .showDialog()
    }
    /**
     * Forces the overdue icon off only when the change did not come from the overdue switch and
     * photo answers are not OPEN. Only the icon is changed, with no tip update and no callback.
     */
    fun changeOverdueSwitchUnChecked(isClickOverdueSwitch: Boolean, openTypeEnum: AnswerOfPhotoSwitchEnum){
        if (!isClickOverdueSwitch && openTypeEnum != AnswerOfPhotoSwitchEnum.OPEN) {
            setOverdueSwitchChecked(MainSwitchEnum.CLOSE)
        }
    }

    /**
     * Flips the revision icon and rewrites its tip without reporting anything, unlike the tap in
     * onClick, which also sends 1 or 2.
     */
    fun changeReviseState() {
        ivRevise?.let {
            it.isSelected=!it.isSelected
        }
        tvReviseStatusTips?.text = if (ivRevise?.isSelected == true) "订正已开启" else "订正未开启"
    }

    /**
     * Flips the excellence icon locally without any callback.
     */
    fun changeExcellentState() {
        ivExcellent?.let {
            it.isSelected = !it.isSelected
        }
    }

    /**
     * Inverts only the switch named by the flag and draws the other as given. With the flag true
     * the main switch is drawn as given and the overdue switch inverted. With it false, the main
     * switch is inverted and the overdue switch drawn as given. The flag matches the first
     * argument sent by setOverdueSwitchType (true) and setAnswerOfPhotoSwitchType (false).
     */
    @Synchronized
    fun changeAnswerOfPhotoType(isClickOverdueSwitch: Boolean, openTypeEnum: AnswerOfPhotoSwitchEnum, overdueSwitchEnum: AnswerOfPhotoSwitchEnum) {
        val mainSwitchEnum:MainSwitchEnum
        mainSwitchEnum=when(openTypeEnum){
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                if(isClickOverdueSwitch){
                    MainSwitchEnum.CLOSE
                }else{
                    MainSwitchEnum.OPEN
                }
            }
            AnswerOfPhotoSwitchEnum.OPEN -> {
                if(isClickOverdueSwitch){
                    MainSwitchEnum.OPEN
                }else{
                    MainSwitchEnum.CLOSE
                }
            }
        }
        val overdueMainSwitchEnum:MainSwitchEnum
        overdueMainSwitchEnum=when(overdueSwitchEnum){
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                if(isClickOverdueSwitch){
                    MainSwitchEnum.OPEN
                }else{
                    MainSwitchEnum.CLOSE
                }
            }
            AnswerOfPhotoSwitchEnum.OPEN -> {
                if(isClickOverdueSwitch){
                    MainSwitchEnum.CLOSE
                }else{
                    MainSwitchEnum.OPEN
                }
            }
        }
        setAnswerOfPhotoSwitchChecked(mainSwitchEnum, overdueMainSwitchEnum)
    }

    /**
     * DEFAULT_OLD and CLOSE draw the switch on, and OPEN draws it off, the opposite of
     * setOverdueRecordingValue.
     */
    @Synchronized
    fun changeOverdueRecordingType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        val mainSwitchEnum: MainSwitchEnum = when (openTypeEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> MainSwitchEnum.OPEN
            AnswerOfPhotoSwitchEnum.OPEN -> MainSwitchEnum.CLOSE
        }
        setOverdueRecordingSwitchChecked(mainSwitchEnum)
    }

    /**
     * Uses the same inverted mapping as changeOverdueRecordingType, applied to the AI-display
     * switch.
     */
    @Synchronized
    fun changeShowAiType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        val mainSwitchEnum: MainSwitchEnum = when (openTypeEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> MainSwitchEnum.OPEN
            AnswerOfPhotoSwitchEnum.OPEN -> MainSwitchEnum.CLOSE
        }
        setShowAiSwitchChecked(mainSwitchEnum)
    }

    /**
     * Works like the keep-secret tip. Confirming saves the flag and then performs the photo
     * toggle, while closing the dialog toggles nothing.
     */
    private fun showFirstAnswerOfPhotoDialog() {
        val string = context.getString(R.string.answer_of_photo_tips)
        BaseTipDialog.newInstance(context)
            .setMainBodyTextString(string)
            .setPostiveTextId(R.string.answer_of_photo_btn)
            .setTitleNameId(R.string.answer_of_photo_title)
            .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    isFirstShowAnswerOfPhotoOpenTypeDialog = false
                    ConstConfigHelper.asyncPutValue(FIRST_ANSWER_OF_PHOTO_KEY, false)
                    onClickAnswerOfPhotoSwitch(ivAnswerOfPhotoSwitch?.isSelected)
                }
            })
            .showDialog()
    }

    /**
     * Every tap closes the day list first. Each switch branch reads the state from before the tap,
     * and the first-time dialogs show only when a switch is being turned on, meaning its state was
     * false.
     */
    override fun onClick(v: View?) {
        delayShadow?.gone()
        var isChecked: Boolean? = null
        when (v?.id) {
            R.id.ivKeepSecretSwitch -> {
                isChecked = ivKeepSecretSwitch?.isSelected
                if (isFirstShowOpenTypeDialog && isChecked == false) {
                    showFirstKeepSecretDialog()
                } else {
                    onClickKeepSecretSwitch(isChecked)
                }
            }
            R.id.iv_change_score -> {
                onChangeScoreCallback?.onTotalScoreChanged()
            }
            R.id.ivAnswerOfPhotoSwitch -> {
                isChecked = ivAnswerOfPhotoSwitch?.isSelected
                if (isFirstShowAnswerOfPhotoOpenTypeDialog && isChecked == false) {
                    showFirstAnswerOfPhotoDialog()
                } else {
                    onClickAnswerOfPhotoSwitch(isChecked)
                }
            }
            R.id.ivOverdueSwitch -> {
                isChecked = ivOverdueSwitch?.isSelected
                onClickOverdueSwitch(isChecked)
            }
            R.id.ivOverdueRecordingSwitch -> {
                isChecked = ivOverdueRecordingSwitch?.isSelected
                onClickOverdueRecordingSwitch(isChecked)
            }
            R.id.ivPublishAnswerSwitch -> {
                isChecked = ivPublishAnswerSwitch?.isSelected
                onClickPublishAnswerSwitch(isChecked, 0)
            }
            R.id.ivShowAiSwitch -> {
                isChecked = ivShowAiSwitch?.isSelected
                onClickShowAiSwitch(isChecked)
            }
            // Calls the cancel callback and closes the popup for sponsors and others alike. Only
            // the button text differs between them.
            R.id.exit -> {
                cancelExam?.cancel()
                dismiss()
            }
            // Hands off to the score-setting callback and closes the popup.
            R.id.tv_set_score1->{
                onAnswerOfPhotoOpenTypeChangeCallback?.toSetScore()
                dismiss()
            }
            // Flips the revision icon and tip locally, then reports 1 for on and 2 for off, the
            // same codes setReviseSwitch reads.
            R.id.ivRevise1->{
                var selected = ivRevise?.isSelected ?: false
                selected = !selected
                ivRevise?.isSelected=selected
                tvReviseStatusTips?.text = if (selected) "订正已开启" else "订正未开启"
                onAnswerOfPhotoOpenTypeChangeCallback?.onReviseSwitch(if(selected) 1 else 2)
            }
            com.xh.acldlib.R.id.iv_add->{
                onWorkStatusChangeCallback?.addAttachments()
            }
            // Flips the icon first, then reports 1 for on and 2 for off.
            R.id.ivExcellent->{
                var selected=ivExcellent?.isSelected ?: false
                selected = !selected
                ivExcellent?.isSelected=selected
                onAnswerOfPhotoOpenTypeChangeCallback?.onExcellentSwitch(if (selected) 1 else 2)
            }
        }
    }

    /**
     * Each show overload resets the horizontal scroll before delegating, so the popup never opens
     * part-way scrolled.
     */
    override fun showAsDropDown(anchor: View?) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * The layout must contain every id looked up in initPopupView. A missing id leaves its field
     * null and that feature quietly inert.
     */
    override fun getLayoutResId(): Int {
        return R.layout.popup_exam_content_detail
    }

    /**
     * A fixed list of days 1..60, with the row equal to current highlighted. block receives the
     * day value, not the list position.
     */
    class Adapter(var context: Context, var block: (Int) -> Unit) : RecyclerView.Adapter<Holder>() {
        var datas = mutableListOf(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,
            46,47,48,49,50,51,52,53,54,55,56,57,58,59,60)
        var current = 30
        /**
         * Stores a day value and rebinds every row, so the old highlight is cleared as the new one
         * is set.
         */
        fun setPosition(current:Int) {
            this.current = current
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(context).inflate(R.layout.item_delay_day, parent, false), block)
        }

        /**
         * Compares the day value rather than the position, so day 30 is highlighted at position
         * 29.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.setData(datas[position], current == datas[position])
        }

        override fun getItemCount(): Int {
            return datas.size
        }
    }

    /**
     * The click handler is set again on every bind, so a recycled row always reports the day it
     * currently shows.
     */
    class Holder(view: View, var block: (Int) -> Unit) : BaseViewHolder(view) {
        val text = view.findViewById<FontAdjustTextView>(R.id.text)

        fun setData(item: Int, current: Boolean) {
            text?.text = item.toString()
            this.text?.isSelected = current
            text?.shakeClickNoMsg {
                block(item)
            }
        }
    }

    /**
     * The popup sends correction-mode changes through onExamCorrectTypeChanged. Teacher picks go
     * through onExamCorrectMemberChanged, where null means none chosen, and question assignments
     * through onExamCorrectQuestionChanged.
     */
    interface OnExamOpenTypeChangeCallback {
        fun onExamOpenTypeChanged(openTypeEnum: ExamTopicsOpenTypeEnum)
        fun onExamCorrectTypeChanged(correctTypeEnum: ExamCorrectTypeEnum)
        fun onExamCorrectMemberChanged(selectMember: ExamWorkDetailBean.MembersBean?)
        fun onExamCorrectQuestionChanged(datas: MutableList<TeacherData>)
    }
    /**
     * Called by onClick's exit branch just before the popup is dismissed.
     */
    interface ICancelExam{
        fun cancel()
    }

}
