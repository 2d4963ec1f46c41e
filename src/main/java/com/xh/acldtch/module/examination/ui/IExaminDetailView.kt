/*
 * Contract that a screen implements to show exam work details, extending IBaseActView with
 * callbacks for work info, per-class switches, enrollment members, answer statistics, charts and
 * dialogs. Each method only hands ready-made values to the view, such as progress floats, enum
 * switch states, member lists and nullable beans. The caller decides when each one is invoked.
 */
package com.xh.acldtch.module.examination.ui

import android.view.View
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.module.examination.bean.ExamAnswerStatistic
import com.xh.acldtch.module.examination.bean.ExamChartResponse
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo
import com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.dialogs.BaseCustomDialog

interface IExaminDetailView : IBaseActView {

    fun stopRegistration()     //停止分组报名
    /**
     * The teacher and overall correction progress arrive as separate floats alongside the work
     * bean.
     */
    fun updateWorkInfoView(
        workBean: ExamWorkDetailBean.WorkBean,
        teacherCorrectPg: Float,
        overAllCorrectPg: Float
    )

    fun updateControlSuccess(isOpen: Boolean)

    fun updateView(isOpen: Boolean)

    /**
     * Takes the view that opened the popup; hideExamContentDetailPopup is its counterpart for
     * closing it.
     */
    fun showExamContentDetailPopup(v: View)

    fun hideExamContentDetailPopup()

    /**
     * The countdown text comes already formatted, and its visibility is switched separately
     * through updateCountTimeVisible.
     */
    fun updateCountTimeShow(text: String)

    fun changeOpenType(openTypeEnum: ExamTopicsOpenTypeEnum)

    fun updateCountTimeVisible(isShow: Boolean)

    fun onRefreshData()

    /**
     * workBean is nullable, so the failure view must cope with having no item.
     */
    fun loadFailData(workBean: HomeWorkListBean?)
    fun changeEnrollStateSuccess(singState: Int)
    /**
     * Lets the caller ask the view whether its data has not been loaded yet.
     */
    fun isNoLoaded(): Boolean

    /**
     * This and the next two setters name the class by classId, so one view can take settings for
     * more than one class.
     */
    fun changeClassAnswerType(answerType: Int, classId: Long)

    fun changeClassMicroType(switchEnum: MicroLessonSwitchEnum, classId: Long)

    fun changeClassMicroSpeedType(microSpeedType: Int, classId: Long)

    fun setClassName(text: String)
    fun setDefaultControlStatus(isControl: Int)

    fun changeOverdueRecordingOpenType(openTypeEnum: AnswerOfPhotoSwitchEnum)

    fun exitExamSuccess()

    fun showChartByTab(tab: Int)

    fun initResultStatisticData(itemEntities: List<ItemEntity>)

    fun changeShowAiType(openTypeEnum: AnswerOfPhotoSwitchEnum)

    /**
     * Both the answer-of-photo state and the overdue state come together, with a flag for whether
     * the overdue switch was the one clicked.
     */
    fun changeAnswerOfPhotoOpenType(
        isClickOverdueSwitch: Boolean,
        openTypeEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    )

    /**
     * schoolNum and stuNum are passed separately rather than taken from list sizes.
     */
    fun initEnrollLayout(members: MutableList<ExamWorkDetailBean.MembersBean>, currentSchoolMembers: MutableList<ExamWorkDetailBean.MembersBean>, schoolMembersData: MutableList<ExamWorkDetailBean.MembersBean>, schoolNum: Int, stuNum: Int)

    /**
     * examStatistics may be null, so handIn has to be shown on its own.
     */
    fun updateAnswerStatisticInfo(examStatistics: MutableList<ExamAnswerStatistic>?, handIn: Int)

    fun showCancelDialog()

    fun changeReviseState()

    fun handleCorrectState()

    fun showEntranceTipDialog()

    /**
     * bean may be null, so the chart view has to handle a missing response.
     */
    fun showChartData(bean: ExamChartResponse?)

    fun notify(attachments: MutableList<AttachData>)

    fun showTotalChangeTipDialog(tip: String)

    /**
     * t is nullable, so the dialog info may be absent.
     */
    fun showSubmitOrReviseInfo(t: SubmitReviseDialogInfo?)

    fun shareToArespunc(data: WorkRollDetail)

    fun showBookMode(examControl: Int)

    /**
     * The listener comes from the caller, so the dialog's response goes back to the caller rather
     * than staying in the view.
     */
    fun showTopicScoreTipDialog(content: String, dialogListener: BaseCustomDialog.DialogCommonListener)
}
