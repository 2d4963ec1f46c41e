/*
 * Fills and drives a popup that shows one homework's details and its switches: photo answering,
 * overdue submission with a day count, correction, overdue recording, AI result viewing,
 * publishing answers, late submission and the excellent card, plus two expandable per-class switch
 * lists. Data arrives through the set/change methods, which only repaint views. Taps arrive
 * through onClick or click lambdas, which flip an icon, redraw its tips and report the new state
 * through callbacks held by the base class. Each switch's state is kept only in its icon's
 * isSelected flag, and the click handlers read that flag as the state before the tap. The overdue
 * day count `current` is shared by the day picker, the overdue tips and both photo callbacks, and
 * initPopupView must run first because view fields stay null until then and every access to them
 * is a safe call.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldlib.widget.ShadowLayout
import com.xh.acldtch.R
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.bean.User
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toMonthWithYearNothingDateStr
import java.util.ArrayList
import kotlin.math.max

/**
 * Popup for one homework; fragmentManager is used only to show the timed-open dialog for published
 * answers, and the popup itself is the click listener for most switch icons.
 */
class WorkContentDetailPopup(
    context: Context,
    private val fragmentManager: FragmentManager
) :
    BaseWorkContentDetailPopup(context), View.OnClickListener {
    private var hsvScrollView: HorizontalScrollView? = null
    private var tvWorkName: TextView? = null
    private var tvQuestionCount: TextView? = null
    private var tvTotalScore: TextView? = null
    private var tvArrangementTime: TextView? = null
    private var tvSubmitTime: TextView? = null
    /**
     * Per-class list holding only the answer switch; public so callers can reach it directly.
     */
    var llClassAnswerSwitch: ClassSwitchExpandableList? = null
    /**
     * Per-class list for the micro-lesson and micro-speed switches; which of them it holds is
     * decided in setWorkClassData.
     */
    private var llOtherClassSwitch: ClassSwitchExpandableList? = null

    /**
     * Photo-answering row: container, status tip, toggle icon and divider, shown or hidden
     * together by setAnswerOfPhotoValue.
     */
    private var llAnswerOfPhotoSwitch: LinearLayout? = null
    private var tvAnswerOfPhotoSwitchStatusTips: TextView? = null
    private var ivAnswerOfPhotoSwitch: ImageView? = null
    private var viewAnswerOfPhotoBottomLine: View? = null

    /**
     * Overdue row; it is visible only while the photo-answering icon is selected, and its tip text
     * shows the day count and opens the day picker when tapped.
     */
    private var llOverdueSwitch: LinearLayout? = null
    private var tvOverdueSwitchStatusTips: TextView? = null
    private var ivOverdueSwitch: ImageView? = null
    private var viewOverdueSwitchBottomLine: View? = null

    private var llRevise: LinearLayout? = null
    private var tvReviseStatusTips: TextView? = null
    private var ivRevise: ImageView? = null
    private var ivExcellent: ImageView? = null

    private var viewReviseBottomLine: View? = null

    /**
     * Late-submission row; tvLateSubmitNumber shows how many students failed and, when tapped,
     * opens numParent with their names.
     */
    private var llLateSubmitSwitch: LinearLayout? = null
    private var ivLateSubmitSwitch: ImageView? = null
    private var tvLateSubmitNumber: TextView? = null
    private var llExcellent: LinearLayout? = null

    private var llOverdueRecordingSwitch: LinearLayout? = null
    private var tvOverdueRecordingSwitchStatusTips: TextView? = null
    private var ivOverdueRecordingSwitch: ImageView? = null
    private var viewOverdueRecordingBottomLine: View? = null

    private var llShowAiSwitch: LinearLayout? = null
    private var tvShowAiSwitchStatusTips: TextView? = null
    private var ivShowAiSwitch: ImageView? = null
    private var viewShowAiSwitchBottomLine: View? = null

    private var llPublishAnswerSwitch: LinearLayout? = null
    private var tvPublishAnswerSwitchStatusTips: TextView? = null
    private var tvPublishAnswerTimingOpen: TextView? = null
    private var ivPublishAnswerSwitch: ImageView? = null
    private var viewPublishAnswerBottomLine: View? = null

    /**
     * Tapping this icon hides the day picker and forwards to onChangeScoreCallback;
     * showChangeTotal toggles its visibility.
     */
    private var ivChangeScore: ImageView? = null

    private var setScore: TextView? = null
    private var toSetScore: LinearLayout? = null

    /**
     * 未批改学生公开答案的定时开启时间
     */
    private var publishAnswerUnCorrectOpenTime: Long = 0

    /**
     * Set by the owner; only onTotalScoreChanged is called from this class.
     */
    var onChangeScoreCallback: OnChangeScoreCallback? = null

    /**
     * One-shot guard: once setWorkClassData has filled the class lists, later calls return at
     * once, so the lists and their listeners are built only once per popup instance.
     */
    private var showClassData = false

    /**
     * Panel listing students whose late submission failed; while it is visible, the next click
     * anywhere handled by onClick only hides it.
     */
    private var numParent: ShadowLayout? = null
    private var numTitle: TextView? = null
    private var numContent: TextView? = null
    //延期天数
    private var current = 30
    /**
     * Adapter of the 1–60 day picker shown in delayShadow; its chosen value is written back into
     * `current`.
     */
    private var adapter: Adapter? = null
    /**
     * Container of the day picker; almost every tap handler hides it first, and only a tap on the
     * overdue tip shows it.
     */
    private var delayShadow: LinearLayout? = null
    private var delayView: RecyclerView? = null
    /**
     * Tapping the main content area only hides the day picker.
     */
    private var mainContent: LinearLayout? = null


    /**
     * 是否是第一次展示答案开启方式弹窗
     */
    private var isFirstShowAnswerOfPhotoOpenTypeDialog: Boolean = false

    /**
     * Looks up every view, wires the click handlers and reads the persisted first-time flag; every
     * other method depends on the fields assigned here.
     */
    override fun initPopupView(rootView: View) {
        super.initPopupView(rootView)
        setAlphaBackground(false)
        hsvScrollView = rootView.findViewById(R.id.hsvScrollView)
        tvWorkName = rootView.findViewById(R.id.tvWorkName)
        tvQuestionCount = rootView.findViewById(R.id.tvQuestionCount)
        tvTotalScore = rootView.findViewById(R.id.tvTotalScore)
        ivChangeScore = rootView.findViewById(R.id.iv_change_score)
        tvArrangementTime = rootView.findViewById(R.id.tvArrangementTime)
        tvSubmitTime = rootView.findViewById(R.id.tvSubmitTime)
        llClassAnswerSwitch = rootView.findViewById(R.id.llClassAnswerSwitch)
        llOtherClassSwitch = rootView.findViewById(R.id.llOtherClassSwitch)

        llAnswerOfPhotoSwitch = rootView.findViewById(R.id.llAnswerOfPhotoSwitch)
        tvAnswerOfPhotoSwitchStatusTips = rootView.findViewById(R.id.tvAnswerOfPhotoSwitchStatusTips)
        ivAnswerOfPhotoSwitch = rootView.findViewById(R.id.ivAnswerOfPhotoSwitch)
        viewAnswerOfPhotoBottomLine = rootView.findViewById(R.id.viewAnswerOfPhotoBottomLine)

        llOverdueSwitch = rootView.findViewById(R.id.llOverdueSwitch)
        tvOverdueSwitchStatusTips = rootView.findViewById(R.id.tvOverdueSwitchStatusTips)
        ivOverdueSwitch = rootView.findViewById(R.id.ivOverdueSwitch)
        viewOverdueSwitchBottomLine = rootView.findViewById(R.id.viewOverdueSwitchBottomLine)

        llRevise = rootView.findViewById(R.id.llRevise)
        tvReviseStatusTips = rootView.findViewById(R.id.tvReviseStatusTips)
        ivRevise = rootView.findViewById(R.id.ivRevise)
        viewReviseBottomLine = rootView.findViewById(R.id.viewReviseBottomLine)
        llOverdueRecordingSwitch = rootView.findViewById(R.id.llOverdueRecordingSwitch)
        tvOverdueRecordingSwitchStatusTips = rootView.findViewById(R.id.tvOverdueRecordingSwitchStatusTips)
        ivOverdueRecordingSwitch = rootView.findViewById(R.id.ivOverdueRecordingSwitch)
        viewOverdueRecordingBottomLine = rootView.findViewById(R.id.viewOverdueRecordingBottomLine)

        llPublishAnswerSwitch = rootView.findViewById(R.id.llPublishAnswerSwitch)
        tvPublishAnswerSwitchStatusTips = rootView.findViewById(R.id.tvPublishAnswerSwitchStatusTips)
        tvPublishAnswerTimingOpen = rootView.findViewById(R.id.tvPublishAnswerTimingOpen)
        ivPublishAnswerSwitch = rootView.findViewById(R.id.ivPublishAnswerSwitch)
        viewPublishAnswerBottomLine = rootView.findViewById(R.id.viewPublishAnswerBottomLine)

        llLateSubmitSwitch = rootView.findViewById(R.id.llLateSubmitSwitch)
        ivLateSubmitSwitch = rootView.findViewById(R.id.ivLateSubmitSwitch)
        tvLateSubmitNumber = rootView.findViewById(R.id.tvLateSubmitNumber)

        llShowAiSwitch = rootView.findViewById(R.id.llShowAiSwitch)
        tvShowAiSwitchStatusTips = rootView.findViewById(R.id.tvShowAiSwitchStatusTips)
        ivShowAiSwitch = rootView.findViewById(R.id.ivShowAiSwitch)
        viewShowAiSwitchBottomLine = rootView.findViewById(R.id.viewShowAiSwitchBottomLine)

        // These auto-correct, attachment, setting and share views are assigned here but are not
        // declared in this class.
        llParentAutoCorrect = rootView.findViewById(R.id.ll_parent_auto_correct)
        tvAutoCorrectTips = rootView.findViewById(R.id.tvAutoCorrectTips)
        ivAutoCorrectSwitch = rootView.findViewById(R.id.ivAutoCorrectSwitch)

        rlAutoCorrect = rootView.findViewById(R.id.rlAutoCorrect)
        tvRightNow = rootView.findViewById(R.id.tvRightNow)
        tvSelfSet = rootView.findViewById(R.id.tvSelfSet)

        setScore = rootView.findViewById(R.id.tv_set_score)
        toSetScore = rootView.findViewById(R.id.to_set_score)

        numParent = rootView.findViewById(R.id.numParent)
        numTitle = rootView.findViewById(R.id.numTitle)
        numContent = rootView.findViewById(R.id.numContent)
        ivAdd = rootView.findViewById(R.id.iv_add)
        llAttachs = rootView.findViewById(R.id.ll_attachs)
        ivSet = rootView.findViewById(R.id.iv_set)
        ivShare = rootView.findViewById(R.id.ic_share)

        delayView = rootView.findViewById(R.id.delayView)
        delayShadow = rootView.findViewById(R.id.delayShadow)
        mainContent = rootView.findViewById(R.id.mainContent)
        ivExcellent = rootView.findViewById(R.id.ivExcellent)
        llExcellent = rootView.findViewById(R.id.llExcellent)
        // The day picker is a vertical list, so scrollToPosition below moves it by rows.
        RecyclerViewUtils.configVertical(delayView)
        // Runs when a day is tapped: stores it in `current`, closes the picker, rewrites the
        // overdue tip, and then re-reports the overdue state with the new day count.
        adapter = Adapter(context) {
            current = it
            delayShadow?.gone()
            setOverdueSwitchStatusTips("逾期$current")
            // The icon state is negated here because onClickOverdueSwitch treats its argument as
            // the state before a tap and inverts it again; if the icon is selected, false is
            // passed, which maps to OPEN, so the switch keeps its state and only the day count
            // sent to the callback changes.
            onClickOverdueSwitch(!(ivOverdueSwitch?.isSelected ?: false))
        }
        // Highlights the initial 30 days before any work data arrives; setWorkData later replaces
        // `current`.
        adapter?.setPosition(current)
        delayView?.adapter = adapter
        // A tap on empty popup space reaches onClick's else branch, which hides numParent and the
        // day picker.
        rootView.setOnClickListener(this@WorkContentDetailPopup)
        ivAnswerOfPhotoSwitch?.setOnClickListener(this@WorkContentDetailPopup)
        ivOverdueSwitch?.setOnClickListener(this@WorkContentDetailPopup)
        ivRevise?.setOnClickListener(this@WorkContentDetailPopup)
        ivOverdueRecordingSwitch?.setOnClickListener(this@WorkContentDetailPopup)
        ivPublishAnswerSwitch?.setOnClickListener(this@WorkContentDetailPopup)

        ivShowAiSwitch?.setOnClickListener(this@WorkContentDetailPopup)

        ivExcellent?.setOnClickListener(this@WorkContentDetailPopup)
        // Opening the timed-open dialog closes the day picker first so the two never overlap.
        tvPublishAnswerTimingOpen?.shakeClickNoMsg {
            delayShadow?.gone()
            showPublishAnswerOpenTimeDialog()
        }
        ivLateSubmitSwitch?.setOnClickListener(this@WorkContentDetailPopup)
        tvLateSubmitNumber?.setOnClickListener(this@WorkContentDetailPopup)
        setScore?.setOnClickListener(this@WorkContentDetailPopup)
        ivAdd?.setOnClickListener(this@WorkContentDetailPopup)
        ivChangeScore?.shakeClickNoMsg {
            delayShadow?.gone()
            onChangeScoreCallback?.onTotalScoreChanged()
        }
        // Opens the day picker on the stored count; day d sits at index d − 1 because the list
        // holds 1..60 in order, so 30 days scrolls to index 29.
        tvOverdueSwitchStatusTips?.shakeClickNoMsg{
            delayShadow?.visible()
            adapter?.setPosition(current)
            delayView?.scrollToPosition(current -1)
        }
        mainContent?.shakeClickNoMsg {
            delayShadow?.gone()
        }
        // 读取是否首次展示拍照答题提示弹窗
        isFirstShowAnswerOfPhotoOpenTypeDialog =
            ConstConfigHelper.getValue(
                FIRST_ANSWER_OF_PHOTO_KEY, true)
    }

    /**
     * 展示总分的改变
     */
    fun showChangeTotal(isShow:Boolean){
        ivChangeScore?.show(isShow)
    }

    /**
     * 隐藏设置分数
     */
    fun hideToSetScore(){
        toSetScore?.gone()
    }

    /**
     * Applies the base class's handling, then derives the overdue day count from overdueTime in
     * seconds, defaulting to 2,592,000 s when the bean or the field is null.
     */
    override fun setWorkData(
        workListBean: HomeWorkListBean?,
        masterSwitchEnum: MicroLessonMasterSwitchEnum,
        isAllObject: Boolean
    ) {
        super.setWorkData(workListBean, masterSwitchEnum, isAllObject)
        // Integer division truncates partial days: 604,800 s gives 7, 100,000 s gives 1, and a
        // null bean gives 30.
        current = ((workListBean?.overdueTime?:2592000L)/86400).toInt()
        setOverdueSwitchStatusTips("逾期$current")
        val isOpenTeacherCorrect = if(workListBean?.isSheetWork == true){
            workListBean.emendOpenState
        }else{
            workListBean?.studentCorrect
        }
        // The excellent icon mirrors isShowBoard; a null bean or value leaves it unselected.
        ivExcellent?.isSelected = workListBean?.isShowBoard ?: false
    }

    /**
     * 拍照答题数据填充
     * @param openTypeEnum 拍照答题答案的开关
     */
    fun setAnswerOfPhotoValue(
        openTypeEnum: AnswerOfPhotoSwitchEnum,
        showSwitch: Boolean, overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        // When the switch is shown, the overdue row's visibility is then decided by
        // setAnswerOfPhotoSwitchChecked from the photo state; when hidden, the overdue row is
        // hidden together with the photo row.
        if (showSwitch) {
            llAnswerOfPhotoSwitch?.visible()
            viewAnswerOfPhotoBottomLine?.visible()
            // The stored overdue value only counts while photo answering is OPEN; with photo
            // answering closed or DEFAULT_OLD, overdue is drawn CLOSE whatever overdueSwitchEnum
            // says.
            val answerOfPhotoSwitch = when (openTypeEnum) {
                AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                    MainSwitchEnum.CLOSE to MainSwitchEnum.CLOSE
                }
                AnswerOfPhotoSwitchEnum.OPEN -> {
                    val overdueSwitch: MainSwitchEnum = when (overdueSwitchEnum) {
                        AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                            MainSwitchEnum.CLOSE
                        }
                        AnswerOfPhotoSwitchEnum.OPEN -> {
                            MainSwitchEnum.OPEN
                        }
                    }
                    MainSwitchEnum.OPEN to overdueSwitch
                }
            }
            setAnswerOfPhotoSwitchChecked(answerOfPhotoSwitch.first, answerOfPhotoSwitch.second)
        } else {
            llAnswerOfPhotoSwitch?.gone()
            viewAnswerOfPhotoBottomLine?.gone()
            llOverdueSwitch?.gone()
            viewOverdueSwitchBottomLine?.gone()
        }
    }

    /**
     * 订正开关交互
     */
    fun changeReviseState() {
        // Toggles the icon and its tip locally without calling any callback; onClick's ivRevise
        // branch does the same and also reports the change.
        ivRevise?.isSelected = !(ivRevise?.isSelected ?: false)
        tvReviseStatusTips?.text = if (ivRevise?.isSelected == true) {
            "订正已开启"
        } else {
            "订正未开启"
        }
    }

    /**
     * 优秀题卡交互
     */
    fun changeExcellentState() {
        // Local toggle only; the callback is sent by onClick's ivExcellent branch instead.
        ivExcellent?.isSelected = !(ivExcellent?.isSelected ?: false)
    }

    /**
     * 订正开关数据填充
     * @param showSwitch true展示订正开关，false 隐藏订正开关
     * @param emendOpenState 订正开关开启状态，1开启
     */
    fun setReviseSwitch(showSwitch: Boolean, emendOpenState: Int) {
        // Only the value 1 counts as on; any other value, including 0 or 2, draws the switch off.
        if (showSwitch) {
            llRevise?.visible()
            viewReviseBottomLine?.visible()
            if (1 == emendOpenState) {
                //开启
                tvReviseStatusTips?.text = "订正已开启"
                ivRevise?.isSelected = true
            } else {
                //关闭
                tvReviseStatusTips?.text = "订正未开启"
                ivRevise?.isSelected = false
            }
        } else {
            llRevise?.gone()
            viewReviseBottomLine?.gone()
        }
    }

    /**
     * 逾期补交交互
     */
    fun changeLateSubmitState() {
        // Local toggle only, with no callback.
        ivLateSubmitSwitch?.isSelected = !(ivLateSubmitSwitch?.isSelected ?: false)
    }

    /**
     * 逾期补交透传数据填充
     * @param showSwitch true展示逾期补交开关，false 隐藏逾期补交开关
     * @param emendOpenState 1开启 2关闭
     * @param users 逾期补交提示信息
     */
    fun setLateSubmitSwitch(showSwitch: Boolean, emendOpenState: Int,users:List<User>) {
        // Only 1 selects the icon; the count label and the names panel are filled only when users
        // is non-empty, otherwise the label is hidden and numTitle and numContent keep their old
        // text.
        if (showSwitch) {
            llLateSubmitSwitch?.visible()
            ivLateSubmitSwitch?.isSelected = 1 == emendOpenState
            /*是否有逾期补交未提交作业的学生*/
            if (users.isEmpty()) {
                tvLateSubmitNumber?.gone()
            } else {
                tvLateSubmitNumber?.visible()
                tvLateSubmitNumber?.text = users.size.toString() + "人"
                numTitle?.text = users.size.toString() + "人逾期上交失败"
                // Each name is prefixed with the separator and the first character is then
                // dropped, so users named A and B give "、A、B" and then "A、B"; the emptiness check
                // above guarantees there is a character to drop.
                var names = ""
                for (user in users){
                    names += "、"+user.userName
                }
                numContent?.text = names.substring(1)
            }
        } else {
            llLateSubmitSwitch?.gone()
        }
    }


    /**
     * 展示拍照翻译状态tips
     * @param mainSwitchEnum 拍照翻译开关状态
     * @param overdueMainSwitchEnum 逾期上交开关状态
     */
    private fun setAnswerOfPhotoSwitchChecked(
        mainSwitchEnum: MainSwitchEnum?,
        overdueMainSwitchEnum: MainSwitchEnum
    ) {
        // A null state is drawn like CLOSE. The order is tip text, photo icon, overdue icon, then
        // overdue row visibility, so the overdue icon is updated even when its row ends up hidden.
        val checked = when (mainSwitchEnum) {
            MainSwitchEnum.OPEN -> {
                setAnswerOfPhotoSwitchStatusTips("学生可以拍照答题")
                true
            }
            MainSwitchEnum.CLOSE -> {
                setAnswerOfPhotoSwitchStatusTips("学生不能拍照答题")
                false
            }
            else -> {
                setAnswerOfPhotoSwitchStatusTips("学生不能拍照答题")
                false
            }
        }
        // 设置拍照翻译状态
        setAnswerOfPhotoSwitchChecked(checked)
        // 设置逾期开关状态
        setOverdueSwitchChecked(overdueMainSwitchEnum)
        // 根据主开关状态展示逾期开关
        when (checked) {
            // The overdue row appears only while photo answering is on.
            true -> {
                llOverdueSwitch?.visible()
                viewOverdueSwitchBottomLine?.visible()
            }
            false -> {
                llOverdueSwitch?.gone()
                viewOverdueSwitchBottomLine?.gone()
            }
        }
    }

    /**
     * 展示拍照翻译状态tips
     * @param text 拍照翻译tips
     */
    private fun setAnswerOfPhotoSwitchStatusTips(text: String) {
        tvAnswerOfPhotoSwitchStatusTips?.text = text
        tvAnswerOfPhotoSwitchStatusTips?.visible()
    }

    /**
     * @param checked 主控开关开启状态
     */
    private fun setAnswerOfPhotoSwitchChecked(checked: Boolean) {
        ivAnswerOfPhotoSwitch?.isSelected = checked
    }


    /**
     * 答案开关交互
     * @param checked 拍照答题开关开启状态
     */
    private fun onClickAnswerOfPhotoSwitch(checked: Boolean?) {
        // 根据点击后的图标状态改变设置的状态
        val mainSwitchEnum = if (checked == true) {
            // `checked` is the icon state before the tap, so selected leads to CLOSE and
            // unselected to OPEN; a null, which happens when the icon is missing, falls back to
            // CLOSE.
            MainSwitchEnum.CLOSE
        } else if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }

        // The overdue value is carried over from its icon unchanged, so toggling photo answering
        // never changes the stored overdue choice.
        val isUseOverdue = ivOverdueSwitch?.isSelected == true

        val answerOfPhotoSwitch = when (mainSwitchEnum) {
            MainSwitchEnum.OPEN -> {
                // Only the opening branch grows the popup, by dp_65, as the overdue row becomes
                // visible.
                updateView(height + context.resources.getDimension(R.dimen.dp_65).toInt())
                MainSwitchEnum.OPEN to if (isUseOverdue) MainSwitchEnum.OPEN else MainSwitchEnum.CLOSE
            }
            else -> {
                MainSwitchEnum.CLOSE to if (isUseOverdue) MainSwitchEnum.OPEN else MainSwitchEnum.CLOSE
            }
        }
        // The redraw happens before the callback, so the icons already show the new state when the
        // owner is told.
        setAnswerOfPhotoSwitchChecked(answerOfPhotoSwitch.first, answerOfPhotoSwitch.second)
        // The mapping back to AnswerOfPhotoSwitchEnum never yields DEFAULT_OLD; anything not OPEN
        // becomes CLOSE.
        val answerOfPhotoSwitchEnum = when (answerOfPhotoSwitch.first) {
            MainSwitchEnum.CLOSE -> AnswerOfPhotoSwitchEnum.CLOSE
            MainSwitchEnum.OPEN -> AnswerOfPhotoSwitchEnum.OPEN
            else -> AnswerOfPhotoSwitchEnum.CLOSE
        }
        val overdueSwitchEnum = when (answerOfPhotoSwitch.second) {
            MainSwitchEnum.CLOSE -> AnswerOfPhotoSwitchEnum.CLOSE
            MainSwitchEnum.OPEN -> AnswerOfPhotoSwitchEnum.OPEN
            else -> AnswerOfPhotoSwitchEnum.CLOSE
        }
        setAnswerOfPhotoSwitchType(answerOfPhotoSwitchEnum, overdueSwitchEnum)
    }

    /**
     * 返回拍照答题开关状态回调
     * @param openTypeEnum 拍照答题答案的开关
     */
    private fun setAnswerOfPhotoSwitchType(
        openTypeEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        // The leading false marks this as the photo-switch path, while setOverdueSwitchType sends
        // true. The last argument converts days to seconds: 30 days gives 60 × 43,200 = 2,592,000,
        // the same value setWorkData treats as 30 days, so a round trip keeps the count.
        onAnswerOfPhotoOpenTypeChangeCallback?.onAnswerOfPhotoOpenTypeChanged(
            false,
            openTypeEnum,
            overdueSwitchEnum, 60L * (current * 24 * 60)
        )
    }

    /**
     * 设置逾期上交开关状态
     * @param mainSwitchEnum 逾期上交开关状态
     */
    private fun setOverdueSwitchChecked(mainSwitchEnum: MainSwitchEnum?) {
        // A null state counts as unchecked.
        val isChecked = when (mainSwitchEnum) {
            MainSwitchEnum.OPEN -> {
                true
            }
            MainSwitchEnum.CLOSE -> {
                false
            }
            else -> false
        }
        
        // 设置逾期开关的状态
        setOverdueSwitchChecked(isChecked)
    }

    /**
     * 展示逾期上交状态tips
     * @param text 逾期上交tips
     */
    private fun setOverdueSwitchStatusTips(text: String) {
        tvOverdueSwitchStatusTips?.text = text
        tvOverdueSwitchStatusTips?.visible()
    }

    /**
     * @param checked 逾期上交开关开启状态
     */
    private fun setOverdueSwitchChecked(checked: Boolean) {
        ivOverdueSwitch?.isSelected = checked
    }

    /**
     * 逾期开关交互
     * @param checked 逾期开关开启状态
     */
    private fun onClickOverdueSwitch(checked: Boolean?) {
        // 根据点击后的图标状态改变设置的状态
        val mainSwitchEnum = if (checked == true) {
            // Same pre-tap inversion as the photo switch: selected leads to CLOSE, unselected to
            // OPEN, and null to CLOSE.
            MainSwitchEnum.CLOSE
        } else if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        // 设置逾期开关的状态
        setOverdueSwitchChecked(mainSwitchEnum)
        // The local names are crossed: answerOfPhotoSwitchEnum holds the new overdue state and
        // overdueSwitchEnum holds the photo icon's state. They are passed in swapped order, so the
        // callback gets the photo state first and the overdue state second, the same order
        // setAnswerOfPhotoSwitchType uses.
        val answerOfPhotoSwitchEnum = when (mainSwitchEnum) {
            MainSwitchEnum.CLOSE -> AnswerOfPhotoSwitchEnum.CLOSE
            MainSwitchEnum.OPEN -> AnswerOfPhotoSwitchEnum.OPEN
            else -> AnswerOfPhotoSwitchEnum.CLOSE
        }
        val overdueSwitchEnum =
            if (ivAnswerOfPhotoSwitch?.isSelected == true) {
                AnswerOfPhotoSwitchEnum.OPEN
            } else {
                AnswerOfPhotoSwitchEnum.CLOSE
            }
        setOverdueSwitchType(overdueSwitchEnum, answerOfPhotoSwitchEnum)
    }

    /**
     * 设置逾期上交类型
     * @param answerOfPhotoSwitchEnum 拍照答题开关状态
     * @param overdueSwitchEnum 逾期上交开关状态
     */
    private fun setOverdueSwitchType(
        answerOfPhotoSwitchEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        // The true flag tells the owner that this change came from the overdue switch; the seconds
        // value is derived from `current` as in setAnswerOfPhotoSwitchType.
        onAnswerOfPhotoOpenTypeChangeCallback?.onAnswerOfPhotoOpenTypeChanged(
            true,
            answerOfPhotoSwitchEnum,
            overdueSwitchEnum, 60L * (current * 24 * 60)
        )
    }

    /**
     * 设置逾期录音填充数据
     * @param openTypeEnum 逾期录音开关状态
     */
    fun setOverdueRecordingValue(openTypeEnum: AnswerOfPhotoSwitchEnum, showSwitch: Boolean) {
        // DEFAULT_OLD is drawn as closed; a hidden switch keeps whatever icon state it had.
        if (showSwitch) {
            llOverdueRecordingSwitch?.visible()
            viewOverdueRecordingBottomLine?.visible()
            val overdueRecordingSwitchEnum = when (openTypeEnum) {
                AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                    MainSwitchEnum.CLOSE
                }
                AnswerOfPhotoSwitchEnum.OPEN -> {
                    MainSwitchEnum.OPEN
                }
            }
            setOverdueRecordingSwitchChecked(overdueRecordingSwitchEnum)
        } else {
            llOverdueRecordingSwitch?.gone()
            viewOverdueRecordingBottomLine?.gone()
        }
    }

    /**
     * Fills the AI-result switch the same way as overdue recording: it shows or hides the row and
     * divider, and treats DEFAULT_OLD as closed.
     */
    fun setShowAiValue(openTypeEnum: AnswerOfPhotoSwitchEnum, showSwitch: Boolean){
        if (showSwitch) {
            llShowAiSwitch?.visible()
            viewShowAiSwitchBottomLine?.visible()
            val showAiSwitch = when (openTypeEnum) {
                AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                    MainSwitchEnum.CLOSE
                }
                AnswerOfPhotoSwitchEnum.OPEN -> {
                    MainSwitchEnum.OPEN
                }
            }
            setShowAiSwitchChecked(showAiSwitch)
        } else {
            llShowAiSwitch?.gone()
            viewShowAiSwitchBottomLine?.gone()
        }
    }

    /**
     * 展示逾期录音状态tips
     * @param mainSwitchEnum 逾期录音开关状态
     */
    private fun setOverdueRecordingSwitchChecked(mainSwitchEnum: MainSwitchEnum?) {
        // Sets the tip first and the icon second; a null state uses the closed tip.
        val checked = when (mainSwitchEnum) {
            MainSwitchEnum.OPEN -> {
                setOverdueRecordingSwitchStatusTips("逾期未上交能听自己的录音")
                true
            }
            MainSwitchEnum.CLOSE -> {
                setOverdueRecordingSwitchStatusTips("逾期未上交不能听自己的录音")
                false
            }
            else -> {
                setOverdueRecordingSwitchStatusTips("逾期未上交不能听自己的录音")
                false
            }
        }
        setOverdueRecordingSwitchChecked(checked)
    }

    /**
     * 展示逾期录音状态tips
     * @param text 逾期录音tips
     */
    private fun setOverdueRecordingSwitchStatusTips(text: String) {
        tvOverdueRecordingSwitchStatusTips?.text = text
        tvOverdueRecordingSwitchStatusTips?.visible()
    }

    /**
     * @param checked 逾期录音开关开启状态
     */
    private fun setOverdueRecordingSwitchChecked(checked: Boolean) {
        ivOverdueRecordingSwitch?.isSelected = checked
    }

    /**
     * 展示AI结果查看状态tips
     * @param mainSwitchEnum AI结果查看开关状态
     */
    private fun setShowAiSwitchChecked(mainSwitchEnum: MainSwitchEnum?) {
        // A null state uses the same tip as CLOSE and leaves the icon unselected.
        val checked = when (mainSwitchEnum) {
            MainSwitchEnum.OPEN -> {
                setShowAiSwitchStatusTips("老师批改后学生可以查看")
                true
            }
            MainSwitchEnum.CLOSE -> {
                setShowAiSwitchStatusTips("老师批改后学生不可查看")
                false
            }
            else -> {
                setShowAiSwitchStatusTips("老师批改后学生不可查看")
                false
            }
        }
        setShowAiSwitchChecked(checked)
    }

    /**
     * 展示AI结果查看状态tips
     * @param text AI结果查看tips
     */
    private fun setShowAiSwitchStatusTips(text: String) {
        tvShowAiSwitchStatusTips?.text = text
        tvShowAiSwitchStatusTips?.visible()
    }

    /**
     * @param checked AI结果查看开关开启状态
     */
    private fun setShowAiSwitchChecked(checked: Boolean) {
        ivShowAiSwitch?.isSelected = checked
    }

    /**
     * 逾期录音开关交互
     * @param checked 逾期录音开关开启状态
     */
    private fun onClickOverdueRecordingSwitch(checked: Boolean?) {
        // 根据点击后的图标状态改变设置的状态
        val mainSwitchEnum = if (checked == true) {
            // Pre-tap inversion: selected leads to CLOSE, and unselected or null are handled as
            // for the other switches.
            MainSwitchEnum.CLOSE
        } else if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        // 设置逾期录音的状态
        setOverdueRecordingSwitchChecked(mainSwitchEnum)
        // The icon and tip are redrawn before the owner is told through
        // setOverdueRecordingSwitchType.
        val overdueRecordingSwitchEnum = when (mainSwitchEnum) {
            MainSwitchEnum.CLOSE -> AnswerOfPhotoSwitchEnum.CLOSE
            MainSwitchEnum.OPEN -> AnswerOfPhotoSwitchEnum.OPEN
            else -> AnswerOfPhotoSwitchEnum.CLOSE
        }
        setOverdueRecordingSwitchType(overdueRecordingSwitchEnum)
    }

    /**
     * Handles a tap on the AI-result switch, using the same pre-tap inversion and
     * redraw-then-report order as the overdue recording switch.
     */
    private fun onClickShowAiSwitch(checked: Boolean?) {
        // 根据点击后的图标状态改变设置的状态
        val mainSwitchEnum = if (checked == true) {
            MainSwitchEnum.CLOSE
        } else if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        // 设置AI结果查看开关的状态
        setShowAiSwitchChecked(mainSwitchEnum)
        val overdueRecordingSwitchEnum = when (mainSwitchEnum) {
            MainSwitchEnum.CLOSE -> AnswerOfPhotoSwitchEnum.CLOSE
            MainSwitchEnum.OPEN -> AnswerOfPhotoSwitchEnum.OPEN
            else -> AnswerOfPhotoSwitchEnum.CLOSE
        }
        setShowAiSwitchType(overdueRecordingSwitchEnum)
    }

    /**
     * 设置逾期录音类型
     * @param overdueRecordingSwitchEnum 逾期录音开关状态
     */
    private fun setOverdueRecordingSwitchType(overdueRecordingSwitchEnum: AnswerOfPhotoSwitchEnum) {
        // Reports only the overdue recording state and has no day count, unlike the photo and
        // overdue callbacks.
        onAnswerOfPhotoOpenTypeChangeCallback?.onOverdueRecordingOpenTypeChanged(
            overdueRecordingSwitchEnum
        )
    }

    /**
     * Reports the new AI-result state to the same callback object as the other switches.
     */
    private fun setShowAiSwitchType(showAiSwicthEnum: AnswerOfPhotoSwitchEnum) {
        onAnswerOfPhotoOpenTypeChangeCallback?.onShowAiOpenTypeChanged(
            showAiSwicthEnum
        )
    }

    /**
     * 设置公开答案填充数据
     */
    fun setPublishAnswerValue(switchOperateDataBean: SwitchOperateDataBean, showSwitch: Boolean) {
        // When shown, the bean's openTypeEnum picks the main state, and its openTime picks the tip
        // text inside setPublishAnswerSwitchChecked.
        if (showSwitch) {
            llPublishAnswerSwitch?.visible()
            viewPublishAnswerBottomLine?.visible()
            val publishAnswerSwitchEnum =
                when (val openTypeEnum = switchOperateDataBean.openTypeEnum) {
                    AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                        MainSwitchEnum.CLOSE
                    }

                    AnswerOfPhotoSwitchEnum.OPEN -> {
                        MainSwitchEnum.OPEN
                    }
                }
            setPublishAnswerSwitchChecked(publishAnswerSwitchEnum, switchOperateDataBean)
        } else {
            llPublishAnswerSwitch?.gone()
            viewPublishAnswerBottomLine?.gone()
        }
    }

    /**
     * 展示公开答案状态tips
     * @param mainSwitchEnum 公开答案开关状态
     */
    private fun setPublishAnswerSwitchChecked(
        mainSwitchEnum: MainSwitchEnum?,
        switchOperateDataBean: SwitchOperateDataBean
    ) {
        // Both class lists get the main state first, whether or not the icon changes.
        llOtherClassSwitch?.setPublishAnswerSwitchEnum(mainSwitchEnum)
        llClassAnswerSwitch?.setPublishAnswerSwitchEnum(mainSwitchEnum)
        // The cached timed-open time always follows the bean; a null openTime clears it to 0,
        // which the tips treat as no timer.
        publishAnswerUnCorrectOpenTime = switchOperateDataBean.openTime ?: 0
        val checked = when (mainSwitchEnum) {
            MainSwitchEnum.OPEN -> {
                // A positive time shows the formatted timestamp in the timing label, built from a
                // pattern without the year and a pattern with the year; 0 restores the default
                // label. Both open cases use the highlighted tip colour.
                if (publishAnswerUnCorrectOpenTime > 0) {
                    setPublishAnswerSwitchStatusTips("到时间后，未批改的学生也能看到答案", true)
                    setPublishAnswerTimingOpenTips(
                        toMonthWithYearNothingDateStr(
                            publishAnswerUnCorrectOpenTime, "M月d日 HH:mm",
                            "yyyy年M月d日 HH:mm"
                        )
                    )
                } else {
                    setPublishAnswerTimingOpenTips("定时开启")
                    setPublishAnswerSwitchStatusTips("未批改的学生也能看到答案", true)
                }
                true
            }

            // Closing always resets the timing label, although publishAnswerUnCorrectOpenTime
            // still holds whatever the bean carried.
            MainSwitchEnum.CLOSE -> {
                setPublishAnswerTimingOpenTips("定时开启")
                setPublishAnswerSwitchStatusTips("批改后，学生根据订正答案设置查看答案", false)
                false
            }

            else -> {
                setPublishAnswerTimingOpenTips("定时开启")
                setPublishAnswerSwitchStatusTips("批改后，学生根据订正答案设置查看答案", false)
                false
            }
        }
        // 设置公开答案状态
        setPublishAnswerSwitchChecked(checked)
    }

    /**
     * 展示公开答案状态tips
     * @param text 公开答案tips
     */
    private fun setPublishAnswerSwitchStatusTips(text: String, isChangeTextColor: Boolean) {
        tvPublishAnswerSwitchStatusTips?.let {
            it.text = text
            // R.color.color_ff6B28 is used when isChangeTextColor is true, which happens only in
            // the open states, and R.color.color_999999 otherwise.
            it.setTextColor(
                ContextCompat.getColor(
                    it.context, if (isChangeTextColor) {
                        R.color.color_ff6B28
                    } else {
                        R.color.color_999999
                    }
                )
            )
            it.visible()
        }
    }

    /**
     * @param text 公开答案定时开启开启状态tips
     */
    private fun setPublishAnswerTimingOpenTips(text: String) {
        tvPublishAnswerTimingOpen?.text = text
        tvPublishAnswerTimingOpen?.visible()
    }

    /**
     * @param checked 公开答案开启状态
     */
    private fun setPublishAnswerSwitchChecked(checked: Boolean) {
        ivPublishAnswerSwitch?.isSelected = checked
    }

    /**
     * 公开答案交互
     * @param checked 公开答案开启状态
     */
    private fun onClickPublishAnswerSwitch(checked: Boolean?, openTime: Long) {
        // 根据点击后的图标状态改变设置的状态
        val publishAnswerSwitchEnum = if (checked == true) {
            // `checked` is the icon before the tap. An icon tap passes openTime 0; the timed-open
            // dialog passes checked = false, so that path always turns the switch on.
            MainSwitchEnum.CLOSE
        } else if (checked == false) {
            MainSwitchEnum.OPEN
        } else {
            MainSwitchEnum.CLOSE
        }
        val switchEnum = when (publishAnswerSwitchEnum) {
            MainSwitchEnum.CLOSE -> {
                AnswerOfPhotoSwitchEnum.CLOSE
            }

            MainSwitchEnum.OPEN -> {
                AnswerOfPhotoSwitchEnum.OPEN
            }

            else -> {
                AnswerOfPhotoSwitchEnum.CLOSE
            }
        }
        // 构建开关数据
        val switchOperateDataBean = SwitchOperateDataBean(switchEnum, openTime)
        // 定时开启时，上次状态取当前开关的状态
        if (switchEnum == AnswerOfPhotoSwitchEnum.OPEN && openTime > 0) {
            // For a timed open, the last state is read before the redraw on the next lines: OPEN
            // if the switch was already on, CLOSE if this timed open is what turns it on. Reading
            // it after the redraw would always give OPEN.
            val lastTimeStateEnum =  if (ivPublishAnswerSwitch?.isSelected == true) {
                AnswerOfPhotoSwitchEnum.OPEN
            } else {
                AnswerOfPhotoSwitchEnum.CLOSE
            }
            // Plain toggles and untimed opens record the new state itself as the last state.
            switchOperateDataBean.switchLastTimeState = lastTimeStateEnum
        } else {
            // 否则设置上次状态为该状态
            switchOperateDataBean.switchLastTimeState = switchEnum
        }

        // The views and the cached time are updated before the owner is told, so a timed open
        // shows the formatted time at once.
        setPublishAnswerSwitchChecked(publishAnswerSwitchEnum, switchOperateDataBean)
        setPublishAnswerSwitchType(switchOperateDataBean)
    }

    /**
     * 设置公开答案类型
     * @param switchOperateDataBean 公开答案开关状态
     */
    private fun setPublishAnswerSwitchType(
        switchOperateDataBean: SwitchOperateDataBean
    ) {
        // The trailing block is handed to the owner's callback; whenever it runs, it re-copies the
        // bean's openTime into the cache, with null becoming 0.
        onAnswerOfPhotoOpenTypeChangeCallback?.onPublishAnswerOpenTypeChanged(
            switchOperateDataBean
        ) {
            publishAnswerUnCorrectOpenTime = switchOperateDataBean.openTime ?: 0
        }
    }

    /**
     * 公开答案设置定时时间
     */
    private fun showPublishAnswerOpenTimeDialog() {
        // The dialog starts from the cached time. Its 0 result only clears the cache, without
        // redrawing the tips or calling the callback.
        DefineOpenTimeDialog
            .newInstance()
            .setDialogTitleText("定时开启未批看答案")
            .setOpenWorkTime(publishAnswerUnCorrectOpenTime)
            .setUseSp(false)
            .setValidateSubmitDate(false)
            .setOnCallbackOpenTime {
                if (it == 0L) {
                    publishAnswerUnCorrectOpenTime = 0

                    return@setOnCallbackOpenTime
                }
                // Negative results are clamped to 0: −5 becomes 0, which then goes through as a
                // plain untimed open with the last state set to OPEN.
                val openTime = max(it, 0L)
                // 公开答案开启状态判断  逻辑：如果不是开启状态 则默认切换为开启状态
                onClickPublishAnswerSwitch(false, openTime)
            }
            .show(fragmentManager)
    }


    /**
     * Each new name also scrolls the header back to its start, so a long name is shown from its
     * beginning.
     */
    override fun setWorkName(text: String?) {
        tvWorkName?.text = text
        hsvScrollView?.smoothScrollTo(0, 0)
    }

    override fun setQuestionCountText(text: String) {
        tvQuestionCount?.text = text
    }

    override fun setTotalScoreText(text: String) {
        tvTotalScore?.text = text
    }

    /**
     * Non-positive times leave the previous text in place. Otherwise the text is the date as
     * yyyy-MM-dd, then the week value in full-width brackets, then HH:mm.
     */
    override fun setArrangementTimeText(time: Long) {
        if(time<=0){
            return
        }
        val days = DateTimeUtil.format(time,"yyyy-MM-dd")
        val hhmm = DateTimeUtil.format(time,"HH:mm")
        val week = DateTimeUtil.getWeek(time)
        val arrangementTime = "${days}（${week.cn_s}） ${hhmm}"
        tvArrangementTime?.text = arrangementTime
    }

    /**
     * Same guard and format as the arrangement time, written to the submit-time view.
     */
    override fun setSubmitTimeText(time: Long) {
        if(time<=0){
            return
        }
        val days = DateTimeUtil.format(time,"yyyy-MM-dd")
        val hhmm = DateTimeUtil.format(time,"HH:mm")
        val week = DateTimeUtil.getWeek(time)
        val submitTime = "${days}（${week.cn_s}） ${hhmm}"
        tvSubmitTime?.text = submitTime
    }

    /**
     * Builds both per-class lists from the same class beans. Both lists share one groups copy,
     * whose size sets how much each expand or collapse adds or removes.
     */
    override fun setWorkClassData(beans: List<WorkInfoClassBean>?) {
        // Only the first non-null call builds the lists; a null call does not set the guard, so a
        // later call with data still works.
        if(showClassData){
            return
        }
        if(beans==null){
            return
        }
        showClassData = true
        val groups = ArrayList<WorkInfoClassBean>()
        groups.addAll(beans)

        val switchTypes = ArrayList<SwitchTypeEnum>()
        // The micro-lesson switch is listed only when the master switch is controlled
        // independently; any other master mode leaves it out.
        when (this.masterSwitchEnum) {
            MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT -> {
                switchTypes.add(SwitchTypeEnum.SWITCH_MICRO)
            }
            else -> {

            }
        }
        // isSheetWork is not declared in this class; when it is false, the micro-speed switch is
        // added as well.
        if (!isSheetWork){
            switchTypes.add(SwitchTypeEnum.SWITCH_MICRO_SPEED)
        }


        val otherLp = llOtherClassSwitch?.layoutParams
        // The collapsed height is one dp_61 row per switch type: with both types it is 2 × dp_61,
        // and for sheet work under another master mode it is 0.
        otherLp?.height = context.resources.getDimension(R.dimen.dp_61).toInt() * switchTypes.size

        // Expanding adds one dp_61 row per class both to the list and to the popup: with 3
        // classes, each grows by 3 × dp_61.
        llOtherClassSwitch?.onGroupExpandListener = ExpandableListView.OnGroupExpandListener {
            llOtherClassSwitch?.layoutParams?.apply {
                // Inside apply, `height` is the list's layout-params height; outside it, `height`
                // in updateView is the popup's own height.
                height = height + context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size
            }
            updateView(height + context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size)
        }
        // Collapsing subtracts exactly what expanding added, so alternating the two returns to the
        // start height.
        llOtherClassSwitch?.onGroupCollapseListener = ExpandableListView.OnGroupCollapseListener {
            llOtherClassSwitch?.layoutParams?.apply {
                height = height - context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size
            }
            updateView(height - context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size)
        }
        // Both events are forwarded as they are; the mainSwitchEnum argument of onSwitchChanged is
        // not passed on.
        llOtherClassSwitch?.onSwitchChangedCallback =
            object : ClassSwitchExpandableList.OnSwitchChangedCallback {
                override fun onMainSwitchChanged(
                    checked: Boolean,
                    switchTypeEnum: SwitchTypeEnum
                ) {
                    onWorkStatusChangeCallback?.onMainSwitchChanged(checked, switchTypeEnum)
                }

                override fun onSwitchChanged(
                    checked: Boolean,
                    mainSwitchEnum: MainSwitchEnum,
                    group: WorkInfoClassBean,
                    switchTypeEnum: SwitchTypeEnum
                ) {
                    onWorkStatusChangeCallback?.onClassItemChanged(
                        checked, group,
                        switchTypeEnum
                    )
                }
            }
        llOtherClassSwitch?.initClassSwitchView(switchTypes, groups)

        val answerTypes = ArrayList<SwitchTypeEnum>()
        // The answer list always has exactly one switch type, so its collapsed height is one dp_61
        // row.
        answerTypes.add(SwitchTypeEnum.SWITCH_ANSWER)
        val answerLp = llClassAnswerSwitch?.layoutParams
        answerLp?.height = context.resources.getDimension(R.dimen.dp_61).toInt() * answerTypes.size
        llClassAnswerSwitch?.onGroupExpandListener = ExpandableListView.OnGroupExpandListener {
            llClassAnswerSwitch?.layoutParams?.apply {
                height = height + context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size
            }
            updateView(height + context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size)
        }
        llClassAnswerSwitch?.onGroupCollapseListener = ExpandableListView.OnGroupCollapseListener {
            llClassAnswerSwitch?.layoutParams?.apply {
                height = height - context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size
            }
            updateView(height - context.resources.getDimension(R.dimen.dp_61).toInt() * groups.size)
        }
        llClassAnswerSwitch?.onSwitchChangedCallback =
            object : ClassSwitchExpandableList.OnSwitchChangedCallback {
                override fun onMainSwitchChanged(
                    checked: Boolean,
                    switchTypeEnum: SwitchTypeEnum
                ) {
                    onWorkStatusChangeCallback?.onMainSwitchChanged(checked, switchTypeEnum)
                }

                override fun onSwitchChanged(
                    checked: Boolean,
                    mainSwitchEnum: MainSwitchEnum,
                    group: WorkInfoClassBean,
                    switchTypeEnum: SwitchTypeEnum
                ) {
                    onWorkStatusChangeCallback?.onClassItemChanged(checked, group, switchTypeEnum)
                }
            }
        // The answer list uses the same listener pattern, so both lists change the popup's height
        // independently.
        llClassAnswerSwitch?.initClassSwitchView(answerTypes, groups)


    }

    /**
     * Locks on the popup instance. answerType 1 maps to 0 and any other value maps to 1; that
     * value is passed to the answer list for the given class.
     */
    @Synchronized
    override fun changeClassAnswerType(answerType: Int, classId: Long) {
        val switch = if (answerType == 1) {
            0
        } else {
            1
        }
        llClassAnswerSwitch?.setCheckedOfClassStatus(SwitchTypeEnum.SWITCH_ANSWER,switch,classId)
    }

    /**
     * 变更班级公开答案类型
     * @param switchOperateDataBean
     */
    @Synchronized
    override fun changePublishAnswerType(switchOperateDataBean: SwitchOperateDataBean) {
        // Draws the opposite of the bean's state: a CLOSE or DEFAULT_OLD bean shows the switch
        // OPEN, and an OPEN bean without a timer shows CLOSE.
        val publishAnswerSwitchEnum = when (val openTypeEnum = switchOperateDataBean.openTypeEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                MainSwitchEnum.OPEN
            }

            AnswerOfPhotoSwitchEnum.OPEN -> {
                // For an OPEN bean with a positive time, the bean's time is overwritten with the
                // cached one, and the switch shows the recorded last state, which is OPEN only
                // when switchLastTimeState is OPEN.
                if ((switchOperateDataBean.openTime ?: 0L) > 0) {
                    // 设置时间为缓存值
                    switchOperateDataBean.openTime = publishAnswerUnCorrectOpenTime
                    if (switchOperateDataBean.switchLastTimeState == AnswerOfPhotoSwitchEnum.OPEN) {
                        MainSwitchEnum.OPEN
                    } else {
                        MainSwitchEnum.CLOSE
                    }
                } else {
                    MainSwitchEnum.CLOSE
                }
            }
        }
        // The redraw also rewrites the cache from the bean, so after the overwrite above the cache
        // keeps its earlier value.
        setPublishAnswerSwitchChecked(publishAnswerSwitchEnum, switchOperateDataBean)
    }

    //恢复默认关闭
    override fun setSwitchDefaultClose() {
        // Only the two icons are cleared; the tip texts and the overdue row's visibility stay as
        // they were.
        ivAnswerOfPhotoSwitch?.isSelected = false
        ivOverdueSwitch?.isSelected = false
    }
    @Synchronized
    override fun changeClassMicroType(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        // MICRO_OPEN maps to 0 and every other value maps to 1, for the micro-lesson switch of the
        // given class.
        val switch = if (switchEnum == MicroLessonSwitchEnum.MICRO_OPEN) {
            0
        } else {
            1
        }
        llOtherClassSwitch?.setCheckedOfClassStatus(SwitchTypeEnum.SWITCH_MICRO,switch,classId)
    }

    @Synchronized
    override fun changeClassMicroSpeedType(
        microSpeedType: Int,
        classId: Long
    ) {
        // Speed type 1 maps to 0 and any other value maps to 1, for the micro-speed switch of the
        // given class.
        val switch = if (microSpeedType == 1) {
            0
        } else {
            1
        }
        llOtherClassSwitch?.setCheckedOfClassStatus(SwitchTypeEnum.SWITCH_MICRO_SPEED,switch,classId)
    }

    /**
     * 非点击逾期按钮时改变逾期状态
     */
    fun changeOverdueSwitchUnChecked(
        isClickOverdueSwitch: Boolean,
        openTypeEnum: AnswerOfPhotoSwitchEnum
    ) {
        // Acts only for changes that did not come from the overdue switch and that leave photo
        // answering not OPEN; the overdue icon is then cleared, while its tip and row stay
        // unchanged.
        if (!isClickOverdueSwitch && openTypeEnum != AnswerOfPhotoSwitchEnum.OPEN) {
            setOverdueSwitchChecked(MainSwitchEnum.CLOSE)
        }
    }

    /**
     * 变更拍照翻译状态
     * @param isClickOverdueSwitch true逾期上交逻辑，false拍照答题逻辑
     * @param openTypeEnum 拍照答题答案的开关
     */
    @Synchronized
    fun changeAnswerOfPhotoType(isClickOverdueSwitch: Boolean, openTypeEnum: AnswerOfPhotoSwitchEnum, overdueSwitchEnum: AnswerOfPhotoSwitchEnum) {
        // With isClickOverdueSwitch true, the photo state is drawn as given (CLOSE stays CLOSE);
        // with false, it is drawn inverted (CLOSE shows OPEN).
        val answerOfPhotoSwitch = when (openTypeEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                if (isClickOverdueSwitch) MainSwitchEnum.CLOSE else MainSwitchEnum.OPEN
            }
            AnswerOfPhotoSwitchEnum.OPEN -> {
                 if (isClickOverdueSwitch) MainSwitchEnum.OPEN else MainSwitchEnum.CLOSE
            }
        }
        // The overdue state follows the reverse rule: it is inverted when isClickOverdueSwitch is
        // true and kept as given when false. So from each source only the switch that did not
        // start the change keeps the passed value.
        val answerOfPhotoOverdueSwitch = when (overdueSwitchEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                if (isClickOverdueSwitch) MainSwitchEnum.OPEN else MainSwitchEnum.CLOSE
            }
            AnswerOfPhotoSwitchEnum.OPEN -> {
                if (isClickOverdueSwitch) MainSwitchEnum.CLOSE else MainSwitchEnum.OPEN
            }
        }
        setAnswerOfPhotoSwitchChecked(answerOfPhotoSwitch, answerOfPhotoOverdueSwitch)
    }

    /**
     * 变更逾期录音状态
     * @param openTypeEnum 逾期录音开关状态
     */
    @Synchronized
    fun changeOverdueRecordingType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        // Draws the opposite of the passed state: CLOSE or DEFAULT_OLD shows OPEN, and OPEN shows
        // CLOSE.
        val overdueRecordingEnum  = when (openTypeEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                MainSwitchEnum.OPEN
            }
            AnswerOfPhotoSwitchEnum.OPEN -> {
                MainSwitchEnum.CLOSE
            }
        }
        setOverdueRecordingSwitchChecked(overdueRecordingEnum)
    }

    /**
     * 变更AI结果查看状态
     * @param openTypeEnum AI结果查看开关状态
     */
    @Synchronized
    fun changeShowAiType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        // Same inversion as changeOverdueRecordingType, applied to the AI-result switch.
        val overdueRecordingEnum  = when (openTypeEnum) {
            AnswerOfPhotoSwitchEnum.DEFAULT_OLD, AnswerOfPhotoSwitchEnum.CLOSE -> {
                MainSwitchEnum.OPEN
            }
            AnswerOfPhotoSwitchEnum.OPEN -> {
                MainSwitchEnum.CLOSE
            }
        }
        setShowAiSwitchChecked(overdueRecordingEnum)
    }

    /**
     * 提示用户首次开启拍照翻译答案功能需强调的点
     */
    private fun showFirstAnswerOfPhotoDialog() {
        // Shown only in place of the first attempt to turn photo answering on; closing the switch
        // never shows it.
        val bodyText = context.getString(R.string.answer_of_photo_tips)
        BaseTipDialog.newInstance(context)
            .setMainBodyTextString(bodyText)
            .setPostiveTextId(R.string.answer_of_photo_btn)
            .setTitleNameId(R.string.answer_of_photo_title)
            .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    // The flag is cleared in memory at once and written to storage asynchronously,
                    // so later taps in this popup skip the dialog even before the write finishes.
                    isFirstShowAnswerOfPhotoOpenTypeDialog = false
                    ConstConfigHelper.asyncPutValue(
                        FIRST_ANSWER_OF_PHOTO_KEY, false
                    )
                    // The icon is still unselected at this point, so replaying the tap turns photo
                    // answering on; without confirmation nothing changes.
                    onClickAnswerOfPhotoSwitch(ivAnswerOfPhotoSwitch?.isSelected)
                }
            })
            .showDialog()
    }

    /**
     * Holds the storage key for the first-time flag, read in initPopupView and written on
     * confirmation.
     */
    companion object {
        /**
         * 是否第一次进行拍照答案翻译的key
         */
        private const val FIRST_ANSWER_OF_PHOTO_KEY = "FirstAnswerOfPhotoKey"
    }

    /**
     * Central tap handler for the icons and the root view. The day picker is hidden before
     * anything else.
     */
    override fun onClick(v: View?) {
        delayShadow?.gone()
        // While the names panel is open, any handled tap only closes it and is then dropped, so
        // the switch under the finger does not toggle.
        if (numParent?.visibility == View.VISIBLE) {
            numParent?.gone()
            return
        }
        when (v?.id) {
           // Flips the icon and reports 1 for selected and 2 for unselected.
           R.id.ivExcellent ->{
               val selected = !(ivExcellent?.isSelected ?: false)
               ivExcellent?.isSelected = selected
                onAnswerOfPhotoOpenTypeChangeCallback?.onExcellentSwitch(if (selected) {
                    1
                } else {
                    2
                })
            }
            R.id.ivAnswerOfPhotoSwitch -> {
                val checked = ivAnswerOfPhotoSwitch?.isSelected
                // The first attempt to turn photo answering on goes through the tip dialog;
                // turning it off, or any attempt after confirmation, goes straight to the handler.
                if (isFirstShowAnswerOfPhotoOpenTypeDialog && checked == false) {
                    showFirstAnswerOfPhotoDialog()
                } else {
                    onClickAnswerOfPhotoSwitch(checked)
                }
            }
            R.id.ivOverdueSwitch -> {
                val checked = ivOverdueSwitch?.isSelected
                onClickOverdueSwitch(checked)
            }
            // Unlike changeReviseState, this branch also reports the change, using 1 for on and 2
            // for off.
            R.id.ivRevise -> {
                val revise = !(ivRevise?.isSelected ?: false)
                ivRevise?.isSelected = revise
                tvReviseStatusTips?.text = if (revise) "订正已开启" else "订正未开启"
                onAnswerOfPhotoOpenTypeChangeCallback?.onReviseSwitch(if (revise) 1 else 2)
            }
            R.id.ivOverdueRecordingSwitch -> {
                val checked = ivOverdueRecordingSwitch?.isSelected
                onClickOverdueRecordingSwitch(checked)
            }
            R.id.ivPublishAnswerSwitch -> {
                val checked = ivPublishAnswerSwitch?.isSelected
                // An icon tap never carries a timer; timed opens come only from the dialog.
                onClickPublishAnswerSwitch(checked, 0)
            }
            R.id.ivShowAiSwitch -> {
                val checked = ivShowAiSwitch?.isSelected
                onClickShowAiSwitch(checked)
            }
            // Asks the owner to open score setting and closes this popup.
            R.id.tv_set_score -> {
                onAnswerOfPhotoOpenTypeChangeCallback?.toSetScore()
                dismiss()
            }
            // Flips the icon and reports 1 or 2, matching how setLateSubmitSwitch reads the value.
            R.id.ivLateSubmitSwitch -> {
                val checked = !(ivLateSubmitSwitch?.isSelected ?: false)
                ivLateSubmitSwitch?.isSelected = checked
                onAnswerOfPhotoOpenTypeChangeCallback?.onLateSubmitSwitch(if (checked) 1 else 2)
            }
            // Shows the names filled by setLateSubmitSwitch; the next handled tap closes the panel
            // again.
            R.id.tvLateSubmitNumber -> {
                numParent?.visible()
            }
            // This id is matched against the library's R class, not the app's.
            com.xh.acldlib.R.id.iv_add -> {
                onWorkStatusChangeCallback?.addAttachments()
            }
            else ->{
                // Any other tap, including a tap on the root view, closes the names panel.
                numParent?.gone()
            }
        }
    }

    /**
     * Every show path scrolls the header back to the start before showing, so the popup never
     * opens partly scrolled.
     */
    override fun showAsDropDown(anchor: View?) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAsDropDown(anchor)
    }

    /**
     * Same reset before showing, with offsets.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    /**
     * Same reset before showing, with offsets and gravity.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    /**
     * Same reset before showing at a fixed location.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        hsvScrollView?.smoothScrollTo(0, 0)
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * The base class inflates this layout; every id looked up in initPopupView has to exist in it.
     */
    override fun getLayoutResId(): Int {
        return R.layout.popup_work_content_detail
    }

    /**
     * Lists the selectable day counts 1 to 60 and passes the tapped count, not its position, to
     * block.
     */
    class Adapter(var context: Context, var block: (Int) -> Unit) :
        RecyclerView.Adapter<Holder>() {
        /**
         * Highlighted day, kept separately from the popup's `current` and synced only through
         * setPosition.
         */
        var current = 30

        /**
         * Values run from 1 to 60 in order, so the value at position p is p + 1, which is what the
         * picker's scroll call relies on.
         */
        var datas = mutableListOf(
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            28,
            29,
            30,
            31,
            32,
            33,
            34,
            35,
            36,
            37,
            38,
            39,
            40,
            41,
            42,
            43,
            44,
            45,
            46,
            47,
            48,
            49,
            50,
            51,
            52,
            53,
            54,
            55,
            56,
            57,
            58,
            59,
            60
        )

        /**
         * Changes the highlight and rebinds every row; a value outside 1..60 highlights no row.
         */
        fun setPosition(current: Int) {
            this.current = current
            notifyDataSetChanged()
        }

        /**
         * Each row is inflated from item_delay_day and gets the same block.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_delay_day, parent, false)
            return Holder(view,block)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * A row is drawn selected only when its value equals `current`.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.setData(datas[position], (current == datas[position]))
        }

    }

    /**
     * Row holder for a day count; `text` is the row's label and may be null if the layout lacks
     * that id.
     */
    class Holder(view: View,var block: (Int) -> Unit) : BaseViewHolder(view) {
        val text = view.findViewById<FontAdjustTextView>(R.id.text)
        /**
         * Called on every bind, so the label's text, selection and click handler are all rewritten
         * for the row's current value.
         */
        fun setData(item: Int, isCurrent: Boolean) {
            text?.text = item.toString()
            text?.isSelected = isCurrent
            // Each bind replaces the earlier click handler, so a recycled row always reports the
            // value it now shows.
            text?.shakeClickNoMsg {
                block(item)
            }
        }
    }

}
