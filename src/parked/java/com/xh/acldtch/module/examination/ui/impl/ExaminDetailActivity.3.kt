package com.xh.acldtch.module.examination.ui.impl

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.TeacherData
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.common.ExamCorrectTypeEnum
import com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup
import com.xh.acldtch.module.work.dialogs.ExamContentDetailPopup
import com.xh.acldtch.module.work.dialogs.OnAnswerOfPhotoOpenTypeChangeCallback
import com.xh.acldtch.module.work.dialogs.OnChangeScoreCallback
import com.xh.acldtch.module.work.helper.HomeWorkChangeConfigHelper
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.widget.ExamSettingPop
import com.zalnerex.open.api.IXHAPIEventHandler
import com.pribelio.component.base.helper.HtmlUrlHelper

/**
 * Exam detail screen. It builds the exam content popup and forwards each switch change made there
 * to the presenter.
 */
class ExaminDetailActivity : BaseActivity(), IExaminDetailView, OnListItemClickListener, AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener, TakeLiftRecyclerView.IOnLiftItemClickListener, View.OnClickListener, IXHAPIEventHandler, ISendRequest, ExamSettingPop.IExamSetting {
    companion object

    //考试人数
    private var currentStudentCounts = 0
    private var examContentDetailPopup: ExamContentDetailPopup? = null
    /**
     * Decides whether the popup is set up with sponsor-only options such as correct-type
     * assignment.
     */
    private var isSponsor = false
    /**
     * Handed to the popup on every open so it starts with the current attachment list.
     */
    private var attachMents: List<AttachData>? = null

    override fun showExamContentDetailPopup(v: View) {
         // Only a popup that is still showing is dismissed and dropped here. A hidden one is
         // simply replaced by the new instance below, so every call builds a fresh popup from
         // current presenter state.
         if (examContentDetailPopup != null) {
            if (examContentDetailPopup!!.isShowing) {
                examContentDetailPopup!!.dismiss()
                examContentDetailPopup = null
            }
        }
        examContentDetailPopup = ExamContentDetailPopup(this, supportFragmentManager)
        examContentDetailPopup?.setSponsor(isSponsor)
        // Correct-type parameters are only passed for a non-sheet exam whose viewer is the sponsor
        // and that has an applicant teacher.
        if (!presenter.isSheetWork() && isSponsor && presenter.getHasApplicantTeacher()) {
            examContentDetailPopup?.setCorrectTypeParams(presenter.getSponsorId(), presenter.getMembers(), presenter.getCurrentType().value, presenter.getCurrent(), presenter.getQuestionDatas())
        }
        examContentDetailPopup?.setWorkData(
            presenter.getWorkListBean(),
            presenter.getMicroLessonMasterSwitchEnum(),
            presenter.isAllObject()
        )
        examContentDetailPopup?.setReviseSwitch(
            true,
            presenter.getWorkListBean()?.studentCorrect ?: 2
        )
        examContentDetailPopup?.setStuCounts(currentStudentCounts)
        examContentDetailPopup?.setTotalScore(ScoreUtil.getScoreText(presenter.getMWorkBean()?.totalScore?:  0) + "分")
        examContentDetailPopup?.setTotalNum(presenter.getMWorkBean()?.topicNum.toString() + "题")
        examContentDetailPopup?.showChangeTotal(presenter.getWorkListBean()?.isSponsor)
        examContentDetailPopup?.setDeadlineTimeText(presenter.getRegistrationDeadlineTime())
        examContentDetailPopup?.setKeepSecretValue(presenter.getExamOpenType(), presenter.isShowExamOpenTypeSwitch())
        examContentDetailPopup?.setWorkClassData(presenter.getWorkInfoClassBeans())
        examContentDetailPopup?.setAnswerOfPhotoValue(
            presenter.getAnswerOfPhotoSwitchEnum(),
            presenter.showAnswerOfPhotoSwitch(),
            presenter.getOverdueSwitchEnum()
        )
        examContentDetailPopup?.setOverdueRecordingValue(presenter.getOverdueRecordingSwitchEnum(), presenter.showOverdueRecordingSwitch())
        examContentDetailPopup?.setShowAiValue(
            presenter.getShowAiSwitchEnum(),
            presenter.showAiSwitch()
        )
        examContentDetailPopup?.setPublishAnswerValue(presenter.getPublishAnswerSwitchEnum(), presenter.showPublishAnswerSwitch())
        if (presenter.getWorkListBean()?.isSheetWork == true) {
            // This is the second setReviseSwitch call. For sheet work it passes emendOpenState,
            // falling back to 2, after the earlier call passed studentCorrect, so the sheet value
            // is the last one given.
            examContentDetailPopup?.setReviseSwitch(
                true,
                presenter.getWorkListBean()?.emendOpenState ?: 2
            )
        }
        examContentDetailPopup?.setOnWorkStatusChangeCallback(object : BaseWorkContentDetailPopup.OnWorkStatusChangeCallback {
            override fun onMainSwitchChanged(
                checked: Boolean,
                switchTypeEnum: BaseWorkContentDetailPopup.SwitchTypeEnum
            ) {
                when (switchTypeEnum) {
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                        // The main switch passes -1 where the per-class handlers below pass the
                        // group's class id.
                        presenter.operateAnswerState(if (checked) 1 else 0, -1)
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                        val mlse = if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE
                        presenter.operateMicroSwitchState(mlse, -1)
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                        // The micro speed switch uses 1 for on and 2 for off, unlike the answer
                        // switch, which uses 1 and 0.
                        val i: Int = if (checked) 1 else 2
                        presenter.operateMicroSpeedSwitchState(i, -1)
                    }
                    else -> {}
                }
            }

            override fun onClassItemChanged(
                checked: Boolean,
                group: WorkInfoClassBean,
                switchTypeEnum: BaseWorkContentDetailPopup.SwitchTypeEnum
            ) {
                when (switchTypeEnum) {
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                        presenter.operateAnswerState(if (checked) 1 else 0, group.getClassId())
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                        val mlse = if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE
                        presenter.operateMicroSwitchState(mlse, group.getClassId())
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                        val i: Int = if (checked) 1 else 2
                        presenter.operateMicroSpeedSwitchState(i, group.getClassId())
                    }
                    else -> {}
                }
            }

            override fun addAttachments() {
                // Attachments picked from the resource center are passed to notify first, then to
                // the presenter. modifyAttachments below uses the same order.
                HtmlUrlHelper.useResourceCenter { attachments ->
                    notify(attachments)
                    presenter.modifyAttachments(attachments)
                }
            }

            override fun toShare(state: Int) {
                presenter.shareToSchool(state)
            }

            override fun modifyAttachments(attachMents: MutableList<AttachData>) {
                notify(attachMents)
                presenter.modifyAttachments(attachMents)
            }
        })
        examContentDetailPopup?.setOnExamOpenTypeChangeCallback(object : ExamContentDetailPopup.OnExamOpenTypeChangeCallback {
            override fun onExamOpenTypeChanged(openTypeEnum: ExamTopicsOpenTypeEnum) {
                presenter.operateOpenTypeState(openTypeEnum)
            }

            override fun onExamCorrectTypeChanged(correctTypeEnum: ExamCorrectTypeEnum) {
                // The chosen correct type decides which selection survives. Class clears both
                // member and questions, person clears questions, and question clears the member,
                // so at most one kind of selection is kept.
                presenter.setCurrentType(correctTypeEnum)
                when(correctTypeEnum) {
                    ExamCorrectTypeEnum.CORRECT_CLASS -> {
                        presenter.setCurrent(null)
                        presenter.setQuestionDatas(arrayListOf())
                    }
                    ExamCorrectTypeEnum.CORRECT_PERSON -> {
                        presenter.setQuestionDatas(arrayListOf())
                    }
                    ExamCorrectTypeEnum.CORRECT_QUESTION -> {
                        presenter.setCurrent(null)
                    }
                    else -> {}
                }
            }

            // Choosing a member drops any question selection, and choosing questions drops the
            // member. This keeps the two mutually exclusive.
            override fun onExamCorrectMemberChanged(selectMember: ExamWorkDetailBean.MembersBean?) {
                presenter.setCurrent(selectMember)
                presenter.setQuestionDatas(arrayListOf())
            }

            override fun onExamCorrectQuestionChanged(datas: MutableList<TeacherData>) {
                presenter.setQuestionDatas(datas)
                presenter.setCurrent(null)
            }
        })
        examContentDetailPopup?.setOnChangeScoreCallback(object : OnChangeScoreCallback {
            override fun onTotalScoreChanged() {
                showChooseTotalScoreDialog()
            }
        })
        examContentDetailPopup?.setOnAnswerOfPhotoOpenTypeChangeCallback(object : OnAnswerOfPhotoOpenTypeChangeCallback {
            override fun onAnswerOfPhotoOpenTypeChanged(
                isClickOverdueSwitch: Boolean,
                openTypeEnum: AnswerOfPhotoSwitchEnum,
                overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
                overdueTime: Long
            ) {
                presenter.operateAnswerOfPhotoState(
                    isClickOverdueSwitch,
                    openTypeEnum,
                    overdueSwitchEnum,
                    overdueTime
                ) {
                    // This runs after the presenter has applied the change. The photo values are
                    // only re-sent when the main photo switch changed, not the overdue switch.
                    if (!isClickOverdueSwitch) {
                        examContentDetailPopup?.setAnswerOfPhotoValue(
                            openTypeEnum,
                            presenter.showAnswerOfPhotoSwitch(),
                            presenter.getOverdueSwitchEnum()
                        )
                    }
                }
            }

            override fun onOverdueRecordingOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {
                presenter.operateOverdueRecordingState(openTypeEnum)
            }

            override fun onShowAiOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {
                presenter.operateShowAiState(openTypeEnum)
            }

            override fun toSetScore() {
                // Setting the score reuses whatever click handling is attached to the examName
                // view.
                findViewById<TextView>(R.id.examName).performClick()
            }

            override fun onReviseSwitch(emendOpenState: Int) {
                presenter.operateReviseState(emendOpenState) {
                    onRefresh()
                }
            }

            override fun onLateSubmitSwitch(emendOpenState: Int) {

            }

            override fun onExcellentSwitch(excellentState: Int) {
                presenter.operateExcellentState(excellentState) {
                    onRefresh()
                }
            }

            override fun onPublishAnswerOpenTypeChanged(
                switchOperateDataBean: SwitchOperateDataBean,
                successAction: () -> Unit
            ) {
                // A refresh runs on both of the outer callbacks, and successAction is handed
                // through unchanged.
                WorkSwitchManager.operatePublishAnswerState(this@ExaminDetailActivity, presenter.getWorkId(), presenter.getWorkMode(), switchOperateDataBean, { onRefresh() }, successAction, { onRefresh() })
            }

            override fun onAutoCorrectSwitch(
                openState: Int,
                openAutoTime: Long,
                all: Boolean,
                failAction: (() -> Unit)?
            ) {
                // On success the page refreshes. On failure, failAction, if one is given, is
                // called instead, with no refresh.
                WorkSwitchManager.operateAutoCorrect(presenter.getWorkId(), presenter.getWorkMode(), openState, openAutoTime, all, object : RequestCallback<Any?> {
                    override fun success(data: Any?) {
                        onRefresh()
                    }

                    override fun failed(code: Int, msg: String?) {
                        failAction?.invoke()
                    }
                })
            }
        })
        examContentDetailPopup?.setCancelExam(object : ExamContentDetailPopup.ICancelExam {
            override fun cancel() {
                cancelExam()
            }
        })
        // Clearing the reference on dismiss means the null check at the top only ever sees a popup
        // that has not yet been dismissed.
        examContentDetailPopup?.setOnDismissListener {
            examContentDetailPopup = null
        }
        examContentDetailPopup?.setAttachMents(attachMents)
        // Both casts throw if the presenter is not a BasePresenter or the popup is not a
        // BaseWorkContentDetailPopup.
        HomeWorkChangeConfigHelper.setupHandleChange(
            this,
            examContentDetailPopup as BaseWorkContentDetailPopup,
            presenter as BasePresenter<*>,
            supportFragmentManager
        )
        // Everything is configured before this check. When there is no work list bean, nothing is
        // shown, and the configured popup stays in examContentDetailPopup until the next call
        // replaces it.
        if (presenter.getWorkListBean() == null) {
            return
        }
        examContentDetailPopup?.show(v)
    }
}
