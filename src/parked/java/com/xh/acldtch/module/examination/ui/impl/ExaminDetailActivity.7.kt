package com.xh.acldtch.module.examination.ui.impl

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.examination.adapter.ExamChartAdapter
import com.xh.acldtch.module.examination.adapter.ExamResultStatisticAdapter
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo
import com.xh.acldtch.module.examination.dialogs.ExamDetailStatisticDialog
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.WorkTypeEnum
import com.xh.acldtch.module.work.dialogs.WorkSelectedClassPopup
import com.xh.acldtch.module.work.ui.impl.WorkStatisticsDetailAct
import com.xh.acldtch.widget.ExamSettingPop
import com.zalnerex.open.api.IXHAPIEventHandler
import com.pribelio.component.base.utils.LogUtils
import org.greenrobot.eventbus.EventBus

class ExaminDetailActivity : BaseActivity<ExaminDetailPresenter, IExaminDetailView>() , IExaminDetailView,OnListItemClickListener, AppBarLayout.OnOffsetChangedListener,
    SwipeRefreshLayout.OnRefreshListener, TakeLiftRecyclerView.IOnLiftItemClickListener,
    View.OnClickListener, IXHAPIEventHandler, ISendRequest,
    ExamSettingPop.IExamSetting {

    private var workSelectedClassPopup : WorkSelectedClassPopup?=null

    private var examChartAdapter : ExamChartAdapter ? =null
    private var examResultStatisticAdapter : ExamResultStatisticAdapter? =null

    var isSponsor = false

    /**
     * 正确率
     */
    private var allCorrectPg : Float?= null
    /**
     * 老师/助教正确率
     */
    private var teacherCorrectPg : Float ?= null

    private var statisticDialogInfo: ExamDetailStatisticDialog?=null


    /**
     * Either the answer list or the empty layout is visible, never both.
     */
    private fun showStatisticEmptyView(isShow: Boolean, text: String) {
        if (isShow) {
            findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyAnswerStatisticLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.emptyText).text = text
        } else {
            findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyAnswerStatisticLayout).visibility = View.GONE
        }
    }


    private fun showResultEmptyView(isShow: Boolean, text: String) {
        if (isShow) {
            findViewById<RecyclerView>(R.id.resultRecyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyResultLinearlayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.resultText).text = text
        } else {
            findViewById<RecyclerView>(R.id.resultRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyResultLinearlayout).visibility = View.GONE
        }
    }

    private fun setStatusBar(imgRes: Int) {
        // tintManager is set up by statusBar() before first use.
        if (tintManager == null) {
            statusBar()
        }
        tintManager.setStatusBarTintResource(imgRes)
    }

    /**
     * 展示班级选择列表
     */
    private fun showWorkSelectedClassPopup(v: View) {
        // With no classes, only a toast is shown and the popup never opens.
        var dates: List<WorkInfoClassBean>? = presenter.workInfoClassBeans
        if (Utils.isListEmpty(dates)) {
            LogUtils.i(WorkStatisticsDetailAct::class.java, "没有相应的班级，数据可能已被删除！")
            ToastHelper.showShort("没有相应的班级")
            return
        }
        // The popup is created once and reused on later opens.
        if (workSelectedClassPopup == null) {
            workSelectedClassPopup = WorkSelectedClassPopup(this)
        }

        if (workSelectedClassPopup != null) {
            // -1 is passed as the selected id when no class is selected yet.
            workSelectedClassPopup!!.setClassData(presenter.selectedWorkInfoClassBean?.classId
                    ?: -1, dates, true)
            // A chosen class is saved under the exam key so the same class is selected next time,
            // then the statistics reload for it.
            workSelectedClassPopup!!.setOnWorkSelectedClassCallback { group ->
                presenter.selectedWorkInfoClassBean = group
                presenter.setSelectClassInfo(group.classId)
                setClassName(group.className)
                //数据持久化,统一班级选中
                ConstConfigHelper.asyncPutValue(
                    presenter.getKey(
                        "key_exam_select_class"
                    ), group.classId
                )
                //更新信息
                presenter.getExamAnswerStatistic()
            }
            workSelectedClassPopup!!.show(v)
            // The arrow flips back down whenever the popup is dismissed.
            workSelectedClassPopup!!.setOnDismissListener { showClassArrowFold() }
        }
        showClassArrowExpand()
    }



    override fun initResultStatisticData(itemEntities :List<ItemEntity>){
        // An empty list hides the result list and shows the placeholder text instead.
        if(!Utils.isListEmpty(itemEntities)){
            examResultStatisticAdapter?.itemEntitys = itemEntities
            examResultStatisticAdapter?.notifyDataSetChanged()
            showResultEmptyView(false,"")
        }else{
            showResultEmptyView(true,"暂时还未有成绩情况")
        }
    }

    /**
     * 显示向上箭头
     */
    private fun showClassArrowExpand() {
        findViewById<ImageView>(R.id.changeClassArrow).setImageResource(R.mipmap.ic_more_up)
    }

    /**
     * 显示向下箭头
     */
    private fun showClassArrowFold() {
        findViewById<ImageView>(R.id.changeClassArrow).setImageResource(R.mipmap.ic_more_down)
    }

    override fun setClassName(text: String) {
        findViewById<TextView>(R.id.className).text = text
    }


    override fun onClickItem(position: Int, v: View?) {
        // The position must index the adapter's current list, or get throws.
        val bean =
            examResultStatisticAdapter?.itemEntitys?.get(position)
        val data = bean?.data
        // Each row kind opens its own report screen; rows with any other data do nothing.
        if (data is ExamWorkDetailBean.TeacherStaticsBean) {

            //老师
            val correctState = presenter.schoolStatistic?.correctState ?: ExamCorrectState.UNFINISHED
            /**
             * 正确率
             */
            val allCorrectState =if(allCorrectPg?:0f  >= 0.8) ExamCorrectState.CORRECTED  else ExamCorrectState.UNFINISHED
            // A null rate counts as 0. The rate must be at least 0.8 for CORRECTED, so 0.79 gives
            // UNFINISHED.
            RouteManager.toClassExamReportAct(
                this,
                presenter.workId,
                findViewById<TextView>(R.id.examName)?.text?.toString(),
                data.groupId,
                correctState,
                allCorrectState,
                if(presenter.workListBean?.isSheetWork() == true) WorkTypeEnum.WORK_OF_EXAM_SHEET else  WorkTypeEnum.WORK_OF_EXAM,
                presenter.hasApplicantTeacher
            )

        } else if (data is ExamWorkDetailBean.SchoolStaticsBean) {
            //学校
            /**
             * 老师正确率
             */
            val teacherCorrectState =if(teacherCorrectPg?:0f  >= 0.8f) ExamCorrectState.CORRECTED  else ExamCorrectState.UNFINISHED
            // Same 0.8 rule as for teachers, applied to the teacher/assistant rate.
            RouteManager.toSchoolExamReportAct(
                this,
                presenter.workId,
                presenter.workListBean?.name,
                teacherCorrectState
            )
        } else if (data is ExamWorkDetailBean.OverallStaticsBean) {
            //总计
            val correctState = presenter.schoolStatistic?.correctState ?: ExamCorrectState.UNFINISHED


            RouteManager.toTotalExamReportAct(
                this,
                presenter.workId,
                presenter.workListBean?.name,
                correctState
            )

        }
    }

    /**
     * 更新考试剩余时间/考试已结束（考试倒计时）
     */
    override fun updateCountTimeShow(text: String) {
        findViewById<TextView>(R.id.timeShowText)?.text = text
    }

    /**
     * 是否显示剩余时间
     */
    override fun updateCountTimeVisible(isShow: Boolean) {
        findViewById<TextView>(R.id.timeShowText)?.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.examTips)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        // The presenter's timer is stopped whenever the screen leaves the foreground.
        presenter.stopTimer()
    }


    /**
     * 监听标题栏布局
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The toolbar title appears once the header has scrolled further than the exam name's
        // height. With a 60 px name, an offset of -61 shows it and -60 hides it.
        if(Math.abs(verticalOffset) > findViewById<TextView>(R.id.examName).measuredHeight){
            findViewById<TextView>(R.id.titleName).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.titleName).visibility = View.GONE
        }

        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward swipe on a collapsed header scrolls it open instead of reloading.
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.let {it.isEnabled =  Math.abs(verticalOffset) <= 0}
    }

    override fun onRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.let{
            // The spinner is cleared at once; the reload below does not wait for it.
            it.isRefreshing = false
        }
        presenter.getExamWorkDetail()
    }

    override fun showSubmitOrReviseInfo(t: SubmitReviseDialogInfo?) {
        // An open statistic dialog is closed before it is replaced, so only one is on screen.
        if(statisticDialogInfo?.dialog?.isShowing == true){
            statisticDialogInfo?.dismiss()
        }
        statisticDialogInfo = ExamDetailStatisticDialog()
        statisticDialogInfo?.submitReviseDialogInfo = t
        statisticDialogInfo?.setExamStep(presenter.mExamState)
        statisticDialogInfo?.setMHandInNum(presenter.mHandInNum)
        statisticDialogInfo?.width = Constants.LARGE_TANCHUANG_WIDTH
        statisticDialogInfo?.onCallbackUrgeRemind = presenter
        statisticDialogInfo?.show(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // Runs 100 ms after every resume, so returning to this screen always redraws the chart
        // (only while the histogram is visible) and reloads the detail.
        findViewById<FrameLayout>(R.id.fl_histogram).postDelayed({
            // A null adapter gives a count of 0, which notifies an empty range.
            if(findViewById<FrameLayout>(R.id.fl_histogram).visibility == View.VISIBLE) examChartAdapter?.notifyItemRangeChanged(0,examChartAdapter?.itemCount?:0)
            onRefresh()
        },100)
    }

    override fun exitExamSuccess() {
        EventBus.getDefault().post(
            MessageEvent(
                if (isSponsor) MessageEvent.Type.CANCEL_EXAM_SUCCESS else MessageEvent.Type.EXIT_EXAM_SUCCESS,
                presenter.workId
            )
        )
        finish()
    }

    override fun onRefreshData() {
        onRefresh()
    }

}
