package com.xh.acldtch.module.examination.ui.impl

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BaseTextCenterPop
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.adapter.ExamChartAdapter
import com.xh.acldtch.module.examination.bean.ExamChartResponse
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.work.dialogs.ExamContentDetailPopup
import com.xh.acldtch.module.work.ui.impl.WorkStatisticsDetailAct
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.SubjectUtils
import com.xh.acldtch.widget.ExamSettingPop
import com.xh.acldtch.widget.OpenBookTipPop
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.open.api.IXHAPIEventHandler
import com.zalnerex.open.base.BaseResponse
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.utils.LogUtils

/**
 * description：考试详情和答题界面
 */
class ExaminDetailActivity : BaseActivity(), IExaminDetailView, OnListItemClickListener,
        AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener,
        TakeLiftRecyclerView.IOnLiftItemClickListener, View.OnClickListener, IXHAPIEventHandler,ExamSettingPop.IExamSetting, ISendRequest {

    var examContentDetailPopup: ExamContentDetailPopup? = null
    private var exampop: ExamSettingPop? = null
    private var mScoreDialog: BaseCustomDialog? = null
    private var openBookTipPop: OpenBookTipPop? = null

    /**
     * 加载失败时显示考试基本信息和空白页面
     */
    override fun loadFailData(workBean: HomeWorkListBean?) {
        // Each AppMethodBeat.i id is paired with an AppMethodBeat.o of the same id on every exit
        // path, including early returns and posted lambdas.
        AppMethodBeat.i(7401)
        findViewById<TextView>(R.id.examName)?.text = workBean?.name
        findViewById<TextView>(R.id.subjectName)?.text = SubjectUtils.getSubjectName(workBean?.subject ?: 0)
        findViewById<TextView>(R.id.topicNum)?.text = "${workBean?.topicNum}题"
        findViewById<TextView>(R.id.totalScore)?.text = "${workBean?.totalScore}分"
        findViewById<TextView>(R.id.examDateText)?.text = GetTimeUtil.getDateText(workBean?.startTime ?: 0L)
        var endTime :Long?  = workBean?.endTime
        var startTime :Long?  = workBean?.startTime

        findViewById<TextView>(R.id.titleName)!!.text = workBean?.name
        // The end time falls back to 0 when missing, so the duration then reads 0 minutes.
        findViewById<TextView>(R.id.examTimeDetailText)?.text = "${GetTimeUtil.getHourDay(startTime ?: 0L)}-${GetTimeUtil.getHourDay(endTime
                ?: 0L)} " +
                "共${GetTimeUtil.getMinusTime(endTime?.minus(startTime ?: 0L) ?: 0L)}分钟"
        val state = workBean?.examStatus
        // Only codes 1 to 4 are handled. A null or other status leaves the icon, alpha and the
        // presenter's mExamState unchanged.
        when (state) {
            1 -> {//考试未开始
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 1.0f
                findViewById<TextView>(R.id.examTips)!!.alpha = 1.0f
                (presenter as ExaminDetailPresenter).mExamState = 1
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_3)
            }
            2 -> {//考试中
                //设置标记正在考试
                (presenter as ExaminDetailPresenter).setSendRequest(true)
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 1.0f
                findViewById<TextView>(R.id.examTips)!!.alpha = 1.0f
                (presenter as ExaminDetailPresenter).mExamState = 2
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_1)
            }
            3 -> {//考试结束
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 0.8f
                findViewById<TextView>(R.id.examTips)!!.alpha = 0.8f
                (presenter as ExaminDetailPresenter).stopTimer()
                findViewById<TextView>(R.id.examTips)!!.text = "考试已结束"
                findViewById<TextView>(R.id.timeShowText)!!.visibility = View.GONE
                (presenter as ExaminDetailPresenter).mExamState = 3
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_2)
            }
            4 -> {//考试已取消
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 0.8f
                findViewById<TextView>(R.id.examTips)!!.alpha = 0.8f
                findViewById<TextView>(R.id.examTips)!!.text = "考试已取消"
                (presenter as ExaminDetailPresenter).stopTimer()
                (presenter as ExaminDetailPresenter).mExamState = 4
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_4)
                // A cancelled exam hides the enroll, result and answer sections, which the other
                // states leave as they are.
                findViewById<RelativeLayout>(R.id.enrollLayout)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.resultLayout)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout)!!.visibility = View.GONE
                //弹窗提示考试取消
                showCancelDialog()
            }
        }

        /**
         * 服务端数据异常或者空数据时候的空白页面显示
         */
        findViewById<LinearLayout>(R.id.contentLayout)!!.visibility = View.GONE
        // The empty page replaces the content for every status, after the header has been filled
        // in.
        findViewById<LinearLayout>(R.id.emptyViewll)!!.visibility = View.VISIBLE
        AppMethodBeat.o(7401)
    }

    override fun isNoLoaded(): Boolean {
        AppMethodBeat.i(7406)
        // The value is true when no exam name is shown yet, meaning nothing has been loaded
        // despite the variable name.
        var isLoaded = findViewById<TextView>(R.id.examName)?.text.isNullOrBlank()
        AppMethodBeat.o(7406)
        return isLoaded
    }

    override fun onItemClick(topicNo: Int, questionId: String) {
        AppMethodBeat.i(7410)
        LogUtils.d(WorkStatisticsDetailAct::class.java, "点击答题情况：第${topicNo}题")
        toAllCorrect(questionId, false)
        AppMethodBeat.o(7410)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(7412)
        when (v?.id) {
            R.id.imgMoreinfo -> {
                showExamContentDetailPopup(v)
            }
        }
        AppMethodBeat.o(7412)
    }

    override fun showEntranceTipDialog() {
        AppMethodBeat.i(7414)
        // Posted so the name view has been laid out and its width is known. The tip is offset to
        // two thirds of that width, e.g. 300 px wide gives x = 200.
        findViewById<TextView>(R.id.examName)!!.post {
            AppMethodBeat.i(8194)
            var width = findViewById<TextView>(R.id.examName)!!.width
            var x = (width * 2) / 3
            BaseTextCenterPop(this@ExaminDetailActivity).setContent(R.string.examin_entrance_tip_text)
                    .showAsDropDown(findViewById<TextView>(R.id.examName)!!, x, 0)
            AppMethodBeat.o(8194)
        }
        AppMethodBeat.o(7414)
    }

    override fun showTotalChangeTipDialog(tip: String) {
        AppMethodBeat.i(7416)
        CommonUtil.showPostiveTipDialog(this@ExaminDetailActivity, R.string.exam_change_total_score, tip,
                R.string.I_got_it, R.color.green_light, null)
        AppMethodBeat.o(7416)
    }

    override fun showTopicScoreTipDialog(content: String, dialogListener: BaseCustomDialog.DialogCommonListener) {
        AppMethodBeat.i(7419)
        val len = content.length
        // Empty content shows no dialog.
        if (len == 0) {
            AppMethodBeat.o(7419)
            return
        }
        // While a score dialog is still showing, new content is dropped, not queued.
        if (mScoreDialog?.isShowing == true) {
            AppMethodBeat.o(7419)
            return
        }

        mScoreDialog = CommonUtil.showPostiveTipDialog(this@ExaminDetailActivity, R.string.dialog_tip, content,
                R.string.I_got_it, R.color.green_light, false, dialogListener)
        AppMethodBeat.o(7419)
    }

    private fun initHistogramView() {
        AppMethodBeat.i(7427)
        findViewById<RecyclerView>(R.id.rv_histogram)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Zero durations and no change animations make chart updates appear at once. The cast
        // below needs the animator to be a SimpleItemAnimator, which the RecyclerView default is.
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.addDuration = 0
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.changeDuration = 0
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.moveDuration = 0
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.removeDuration = 0
        (findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        AppMethodBeat.o(7427)
    }

    var examChartAdapter: ExamChartAdapter? = null

    override fun showChartData(bean: ExamChartResponse?) {
        AppMethodBeat.i(7432)
        // Posted so measuredWidth is final before it sizes the bars.
        findViewById<RecyclerView>(R.id.rv_histogram)!!.post {
            AppMethodBeat.i(8202)
            if (bean != null) {
                findViewById<RecyclerView>(R.id.rv_histogram)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_histogram_empty)!!.visibility = View.GONE
                if (examChartAdapter == null) {
                    // Each bar gets a tenth of the list width, e.g. 800 px gives 80 px per item.
                    // The adapter is created once; later calls only replace its data, so the item
                    // width stays fixed from the first call.
                    examChartAdapter = ExamChartAdapter(findViewById<RecyclerView>(R.id.rv_histogram)!!.measuredWidth / 10)
                    examChartAdapter?.setData(bean)
                    findViewById<RecyclerView>(R.id.rv_histogram)!!.adapter = examChartAdapter
                } else {
                    examChartAdapter?.setData(bean)
                }
                // The listener is reattached on every update, whether the adapter is new or
                // reused.
                examChartAdapter?.setOnLiftItemClickListener(this)
            } else {
                findViewById<RecyclerView>(R.id.rv_histogram)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_histogram_empty)!!.visibility = View.VISIBLE
            }
            AppMethodBeat.o(8202)
        }
        AppMethodBeat.o(7432)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppMethodBeat.i(7436)
        super.onConfigurationChanged(newConfig)
        // Open popups are closed on any configuration change and are not reopened here.
        if (openBookTipPop?.isShowing == true) {
            openBookTipPop?.dismiss()
        }
        if (examContentDetailPopup?.isShowing == true) {
            examContentDetailPopup?.dismiss()
        }
        if (exampop?.isShowing == true) {
            exampop?.dismiss()
        }
        // The answer list is redrawn 100 ms after the change rather than at once.
        findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView)?.postDelayed({
            AppMethodBeat.i(8205)
            findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView)?.adapter?.notifyDataSetChanged()
            AppMethodBeat.o(8205)
        }, 100)
        AppMethodBeat.o(7436)
    }

    override fun configurationLand(newConfig: Configuration) {
        AppMethodBeat.i(7438)
        super.configurationLand(newConfig)
        findViewById<LinearLayout>(R.id.ll_root)!!.setBackgroundResource(R.mipmap.bg_exam_land)
        AppMethodBeat.o(7438)
    }

    override fun configurationPortrait(newConfig: Configuration) {
        AppMethodBeat.i(7441)
        super.configurationPortrait(newConfig)
        findViewById<LinearLayout>(R.id.ll_root)!!.setBackgroundResource(R.mipmap.beijing_3)
        AppMethodBeat.o(7441)
    }

    override fun onResponse(response: BaseResponse) {
        AppMethodBeat.i(7449)
        // Error code -3 opens the invite route with the exam's start text, id and name. Every
        // other code shows errorStr as a toast and logs the whole response as JSON.
        if (-3 == response.errorCode) {
            val xhUserId = XhTchApplication.getXHUserId()
            val workBean = (presenter as ExaminDetailPresenter).mWorkBean
            var examStartText = CommonUtil.getExamStartText(workBean?.startTime, workBean?.endTime)
            RouteManager.inviteToArespuncOld(this@ExaminDetailActivity, examStartText, (presenter as ExaminDetailPresenter).examId, workBean?.name, xhUserId)
        } else {
            showToast(response.errorStr)
            LogUtils.d("onResponse", JsonUtil.toJsonString(response))
        }
        AppMethodBeat.o(7449)
    }
}
