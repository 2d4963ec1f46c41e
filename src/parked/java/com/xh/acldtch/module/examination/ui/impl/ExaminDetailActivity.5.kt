package com.xh.acldtch.module.examination.ui.impl

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.BaseTextCenterPop
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldlib.utils.CalTimeUtil
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.dialogs.ForceCollectDialog
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.SubjectUtils
import com.xh.acldtch.widget.ExamSettingPop
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.zalnerex.open.api.IXHAPIEventHandler
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class ExaminDetailActivity : BaseActivity(), IExaminDetailView,
    OnListItemClickListener, AppBarLayout.OnOffsetChangedListener,
    SwipeRefreshLayout.OnRefreshListener, TakeLiftRecyclerView.IOnLiftItemClickListener,
    View.OnClickListener, IXHAPIEventHandler, ISendRequest, ExamSettingPop.IExamSetting {

    /**
     * Null until the first updateWorkInfoView call stores the presenter's percentages.
     */
    private var teacherCorrectPg: Float? = null

    private var allCorrectPg: Float? = null

    /**
     * Copied from workBean on every update. It decides whether the force-collect entry and the
     * sponsor's signStep states are shown.
     */
    var isSponsor: Boolean = false

    /**
     * Binds one detail response to the screen. It runs again on every refresh, so each branch sets
     * alpha, icon and layout visibility itself rather than relying on the previous state.
     * Null-safe lookups are used only for views that may be missing from the layout.
     */
    override fun updateWorkInfoView(workBean: ExamWorkDetailBean.WorkBean, teacherCorrectPg: Float, overAllCorrectPg: Float) {
        findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.emptyViewll).visibility = View.GONE
        this.teacherCorrectPg = teacherCorrectPg
        this.allCorrectPg = overAllCorrectPg
        findViewById<TextView>(R.id.examName)?.text = workBean.name
        findViewById<TextView>(R.id.subjectName)?.text = SubjectUtils.getSubjectName(workBean.subject)
        findViewById<TextView>(R.id.topicNum)?.text = workBean.topicNum.toString() + "题"
        findViewById<TextView>(R.id.totalScore)?.text = ScoreUtil.getScoreText(workBean.totalScore) + "分"
        findViewById<TextView>(R.id.examDateText)?.text = GetTimeUtil.getDateText(workBean.startTime)
        val startTime = workBean.startTime
        val endTime = workBean.endTime
        findViewById<TextView>(R.id.titleName).text = workBean.name
        findViewById<TextView>(R.id.examTimeDetailText)?.text = GetTimeUtil.getHourDay(startTime) + "-" + GetTimeUtil.getHourDay(endTime) + " 共" + workBean.limitTime.toString() + "分钟"
        isSponsor = workBean.isSponsor
        // Only statuses 1 to 4 are handled. Any other value changes the content and empty views
        // and the header, but none of the status views.
        when (workBean.examStatus) {
            1 -> {                // 考试未开始
                findViewById<TextView>(R.id.examTips).alpha = 1f
                findViewById<ImageView>(R.id.examStatus).alpha = 1f

                (presenter as ExaminDetailPresenter).mExamState = 1
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_3)

                // Status 1 counts down to startTime and status 2 counts down to endTime. The
                // remaining time passed to the timer is the target time minus the current time.
                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE

                //考试倒计时展示
                (presenter as ExaminDetailPresenter).initCountTimer(startTime, endTime, startTime - CalTimeUtil.getCurrentTime())
                (presenter as ExaminDetailPresenter).startTimer()

                if (!isSponsor) {
                    findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.inviteName).setText(R.string.have_registration)
                    // Non-sponsors always get the registered text and return here, so the signStep
                    // handling below applies to sponsors only.
                    return
                }

                //发起人的报名状态显示
                when (workBean.signStep) {
                    // signStep values other than 1, 2 and 4 leave the invite row as it was.
                    1 -> {
                        findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.inviteName).text = getString(R.string.registration_opend)
                    }
                    // The presenter's sendRequest flag is set for signStep 2 and 4 and for a
                    // started exam, but not for signStep 1.
                    2 -> {
                        (presenter as ExaminDetailPresenter).sendRequest = true
                        findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.inviteName).text = getString(R.string.registration_closed)
                        workBean.isCanRestart
                    }
                    4 -> {
                        findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                        (presenter as ExaminDetailPresenter).sendRequest = true

                    }
                }
            }
            2 -> {                //已开考

                (presenter as ExaminDetailPresenter).sendRequest = true
                findViewById<TextView>(R.id.examTips).alpha = 1f
                findViewById<ImageView>(R.id.examStatus).alpha = 1f


                (presenter as ExaminDetailPresenter).initCountTimer(startTime, endTime, endTime - CalTimeUtil.getCurrentTime())
                (presenter as ExaminDetailPresenter).startTimer()

                (presenter as ExaminDetailPresenter).mExamState = 2
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_1)
                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.haveSubmitLayout).visibility = View.VISIBLE

                //发起人可强制收卷
                if (isSponsor) {
                    findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE
                }
                // Shown as submitted over total, e.g. handIn 28 and handInNum 30 gives "28/30".
                findViewById<TextView>(R.id.haveSubmitNum).text = workBean.handIn.toString() + "/" + workBean.handInNum.toString()
                handleMore(workBean)
            }

            3 -> {                  //已结束

                // Finished and cancelled exams dim the status to 0.8. Statuses 1 and 2 set it back
                // to 1 because the same views are reused across refreshes.
                findViewById<TextView>(R.id.examTips).alpha = 0.8f
                findViewById<ImageView>(R.id.examStatus).alpha = 0.8f
                (presenter as ExaminDetailPresenter).stopTimer()
                findViewById<TextView>(R.id.examTips).text = "考试已结束"
                findViewById<TextView>(R.id.timeShowText).visibility = View.GONE

                (presenter as ExaminDetailPresenter).mExamState = 3
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_2)

                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.haveSubmitLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.noSubmitLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE
                // Pending count is total minus submitted, clamped at zero. For example, handInNum
                // 30 and handIn 28 shows "2", and handIn 32 shows "0" rather than "-2".
                val noSubmitHasBackNum = workBean.handInNum - workBean.handIn
                findViewById<TextView>(R.id.noSubmitNum).text = if (noSubmitHasBackNum < 0) "0" else noSubmitHasBackNum.toString()

                handleMore(workBean)

                //首次进入时提示统计图
                if (!ConstConfigHelper.getBooleanValue("IS_FRIST_JOIN_EXAM_CORRECT")) {
                    //有已批改的学生 && 统计图可见
                    val hasExamStudent = (presenter as ExaminDetailPresenter?)?.workListBean?.correctNum ?: 0 > 0

                    val showXH = findViewById<ImageView>(R.id.iv_histogram).visibility == View.VISIBLE
                    if (hasExamStudent && showXH) {
                        // Scales the 5px offset by screen width over xhWidth. For example, 1920
                        // over 1280 gives 1.5, so the offset is 7 after toInt truncates 7.5.
                        val ratio = (XHScreenUtil.getScreenWidth().times(1.0f) / XhTchApplication.xhApplication.xhWidth.times(1.0f))
                        val popWindow = BaseTextCenterPop(this).setContent(R.string.exam_chart_tip)

                        popWindow.showOffset(findViewById(R.id.iv_histogram), (ratio).times(5).toInt())
                        // The flag is written only after the pop is shown. If nothing is graded or
                        // the histogram is hidden, the tip is tried again on the next update.
                        ConstConfigHelper.putValue("IS_FRIST_JOIN_EXAM_CORRECT", true)
                    }
                }
            }
            4 -> {                    //已取消
                findViewById<TextView>(R.id.examTips).alpha = 0.8f
                findViewById<ImageView>(R.id.examStatus).alpha = 0.8f
                findViewById<TextView>(R.id.examTips).text = "考试已取消"
                (presenter as ExaminDetailPresenter).stopTimer()

                (presenter as ExaminDetailPresenter).mExamState = 4
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_4)

                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE

                //弹出考试已取消提示
                showCancelDialog()
            }
        }
    }

    /**
     * Called only for started and finished exams. It runs on every update, and setOnClickListener
     * replaces the earlier listener, so repeated refreshes do not stack handlers.
     */
    private fun handleMore(workBean: ExamWorkDetailBean.WorkBean) {
        handleCorrectState()

        // Exam-sheet works never show the revise views. The studentCorrect check below is skipped
        // for them.
        if (workBean.isExamSheet) {
            findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.GONE
            findViewById<CardView>(R.id.correctReviseLayout).visibility = View.GONE
        } else {
            if (workBean.unEmendNum > 0) {
                findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.noCorrectReviseNum).text = workBean.unEmendNum.toString()
            } else {
                findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.GONE
                findViewById<TextView>(R.id.noCorrectReviseNum).text = ""
            }
            if (workBean.unCorrectEmendNum > 0) {
                findViewById<CardView>(R.id.correctReviseLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctReviseNum).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctReviseNum).text = workBean.unCorrectEmendNum.toString()
                findViewById<CardView>(R.id.correctReviseLayout).setBackgroundResource(R.drawable.yellow_corner22)
            } else {
                // With nothing pending, the card stays visible. The count is hidden and the
                // background turns green instead of yellow.
                findViewById<CardView>(R.id.correctReviseLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctReviseNum).visibility = View.GONE
                findViewById<CardView>(R.id.correctReviseLayout).setBackgroundResource(R.drawable.green_corner22)
            }
            //                是否允许学生纠错 studentCorrect== 1
            val isCorrect = (presenter as ExaminDetailPresenter).workListBean?.studentCorrect == 1
            // Runs after the count logic on purpose. When studentCorrect is not 1, including when
            // workListBean is null, both revise views are hidden whatever the counts are.
            if (!isCorrect) {
                findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.GONE
                findViewById<CardView>(R.id.correctReviseLayout).visibility = View.GONE
            }
        }
        findViewById<CardView>(R.id.correctLayout)?.setOnClickListener {
            // Falls back to false when workListBean is not loaded yet.
            toAllCorrect("", (presenter as ExaminDetailPresenter).workListBean?.isExamDetail ?: false)
        }
        findViewById<CardView>(R.id.examDetailLayout)?.setOnClickListener {
            RouteManager.toAllCorrect(this,
                    (presenter as ExaminDetailPresenter).workId,
                    true, "", (presenter as ExaminDetailPresenter).hasApplicantTeacher,
                    true, (presenter as ExaminDetailPresenter).workListBean?.workVersion ?: WorkVersion.WORK_3_0)
        }
        findViewById<RelativeLayout>(R.id.examCollectLayout)?.shakeClickNoMsg {
            // forceCollect runs only from the dialog's callback, never directly from the click.
            val tipDialog = ForceCollectDialog { (presenter as ExaminDetailPresenter).forceCollect() }
            tipDialog.show(supportFragmentManager)
        }
        findViewById<CardView>(R.id.correctReviseLayout)?.setOnClickListener {
            RouteManager.toAllCorrectRevise(this, (presenter as ExaminDetailPresenter).workId, true, (presenter as ExaminDetailPresenter).workVersion, (presenter as ExaminDetailPresenter).workEmendVersionFlag)
        }
    }

}
