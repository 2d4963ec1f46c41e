package com.xh.acldtch.module.examination.ui.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.TotalScoreBean
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.examination.adapter.ExamChartAdapter
import com.xh.acldtch.module.examination.adapter.ExamResultStatisticAdapter
import com.xh.acldtch.module.examination.adapter.ExamainDetailEnrollPagerAdapter
import com.xh.acldtch.module.examination.dialogs.ExamDetailStatisticDialog
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.work.dialogs.ExamContentDetailPopup
import com.xh.acldtch.module.work.dialogs.WorkSelectedClassPopup
import com.xh.acldtch.widget.ExamSettingPop
import com.xh.acldtch.widget.OpenBookTipPop
import com.zalnerex.open.api.IXHAPI
import com.zalnerex.open.api.IXHAPIEventHandler
import com.zalnerex.open.api.XHAPIFactory
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.utils.LogUtils

class ExaminDetailActivity : BaseActivity(), IExaminDetailView, OnListItemClickListener, AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener
        , TakeLiftRecyclerView.IOnLiftItemClickListener, View.OnClickListener, IXHAPIEventHandler
        ,ISendRequest, ExamSettingPop.IExamSetting {

    private lateinit var examResultStatisticAdapter: ExamResultStatisticAdapter
    private lateinit var workSelectedClassPopup: WorkSelectedClassPopup

    private var statisticDialogInfo: ExamDetailStatisticDialog? = null
    private var api: IXHAPI? = null

    var isSponsor: Boolean = false
    private var currentStudentCounts: Int = 0
    var examContentDetailPopup: ExamContentDetailPopup? = null

    private var allCorrectPg: Float? = null
    private var teacherCorrectPg: Float? = null
    private var examChartAdapter: ExamChartAdapter? = null
    private var exampop: ExamSettingPop? = null
    private var isOverControl: Boolean = false
    private var mFragmentAdapter: ExamainDetailEnrollPagerAdapter? = null
    private var mFragmentList: List<EnrollFragment>? = null
    private var mScoreDialog: BaseCustomDialog? = null
    private var openBookTipPop: OpenBookTipPop? = null
    private var selectedEnrollTab: String? = null
    private var totalScoreBeanLists: ArrayList<TotalScoreBean>? = null
    private var reallyTotalScore: Long? = -1L
    private var attachMents: MutableList<AttachData> = ArrayList()

    companion object {
        private val MAX_STUDENT_COUNTS = 5000
        private val TOWEB = 99
    }

    override fun initPresenter(): ExaminDetailPresenter {
        return ExaminDetailPresenter(intent)
    }

    private fun handleIntent() {
        // Any exception from the API's intent parsing is printed and swallowed, so an intent it
        // can't handle doesn't close this screen.
        try {
            api?.handleIntent(intent, this)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replace the stored intent first, because handleIntent() reads the activity's intent
        // property and would otherwise hand the original launch intent to the API again.
        this.setIntent(intent)
        handleIntent()
    }

    override fun onDestroy() {
        presenter?.detach()
        super.onDestroy()
        statisticDialogInfo?.dismiss()
        statisticDialogInfo = null
        api?.detach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(R.mipmap.beijing_1)
        initSystemBar()
    }

    override fun initView() {
        super.initView()
        // The API must exist and have its handler set before handleIntent(); while api is null the
        // safe call makes that step do nothing.
        api = XHAPIFactory.createXHAPI(this)
        api?.setEventHandler(this)
        handleIntent()


        //作业名隐藏的监听
        findViewById<AppBarLayout>(R.id.examAppBar).addOnOffsetChangedListener(this)
        findViewById<ImageView>(R.id.come_back)?.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivExamInfo).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.inviteEnroll)?.apply {
            setOnClickListener {
                // The popup is built once and reused, but its parameters are reapplied on every
                // tap so it reflects the current work bean.
                if (null == exampop) {
                    exampop = ExamSettingPop(this@ExaminDetailActivity)
                    exampop?.setListener(this@ExaminDetailActivity)
                }
                // With no work bean, stop-enroll defaults to false and attend type to 1; the third
                // flag is true whenever signState isn't exactly 1, including when the bean is
                // null.
                exampop?.setParams(isSponsor,
                        presenter?.mWorkBean?.isStopEnroll ?: false,
                        presenter?.mWorkBean?.signState != 1,
                        presenter?.mWorkBean?.attendType ?: 1)
                exampop?.show(this, false)
            }
        }
        judgeConfiguration(resources.configuration)

        findViewById<LinearLayout>(R.id.haveSubmitLayout)?.setOnClickListener {
            presenter.getDialogDataInfo()
        }
        findViewById<LinearLayout>(R.id.noCorrectReviseLayout)?.setOnClickListener {
            presenter.getDialogDataInfo()
        }
        findViewById<LinearLayout>(R.id.noSubmitLayout)?.setOnClickListener {
            presenter.getDialogDataInfo()
        }


        findViewById<LinearLayout>(R.id.exam_llClassName)?.setOnClickListener {
            LogUtils.d(ExaminDetailActivity::class.java, "click select")
            val v: TextView = findViewById<TextView>(R.id.className)
            showWorkSelectedClassPopup(v)
        }
        findViewById<TextView>(R.id.examName).setOnClickListener { view ->
            if (presenter.isReviewExamTopics) {
                presenter.getWorkListBean()?.let {
                    RouteManager.toWorkTaskDetail(view.context, it)
                }
            }
        }

        //查看开关课本模式
        findViewById<ImageView>(R.id.ivExamBookMode).setOnClickListener {
            // The first flag is true unless control equals 1, so a missing work list bean counts
            // as true.
            openBookTipPop = OpenBookTipPop(this@ExaminDetailActivity, (presenter.getWorkListBean()?.control != 1)
                    , isOverControl, OverControlListener(this@ExaminDetailActivity))
            // showAsDropDown takes the x offset before the y offset, so the dp_332 value moves the
            // popup left and the dp_18 value moves it up.
            val marginX = -resources.getDimensionPixelSize(R.dimen.dp_18)
            val marginY = -resources.getDimension(R.dimen.dp_332).toInt()
            openBookTipPop?.initOpenBookView()
            openBookTipPop?.showAsDropDown(findViewById<ImageView>(R.id.ivExamBookMode),marginY,marginX)
        }
        //数据统计
        findViewById<ImageView>(R.id.iv_data).setOnClickListener {
            // Tapping the chart type already shown returns early, so the statistics aren't fetched
            // again.
            if (presenter.defaultChartType==0) {
                return@setOnClickListener
            }
            showChartByTab(0)
            presenter.getExamAnswerStatistic()
        }
        //柱状图
        findViewById<ImageView>(R.id.iv_histogram).setOnClickListener {
            if (presenter.defaultChartType==1) {
                return@setOnClickListener
            }
            showChartByTab(1)
            presenter.getExamAnswerStatistic()
        }

        findViewById<ImageView>(R.id.iv_close_tip_content).setOnClickListener {
            // The !! makes this throw if the layout lacks the view instead of failing silently.
            findViewById<RelativeLayout>(R.id.ll_tab_tip_content)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab_tip)!!.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_tab_tip).setOnClickListener {
            findViewById<RelativeLayout>(R.id.ll_tab_tip_content)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tab_tip)!!.visibility = View.GONE
            // The tip text follows the chart type: type 0 shows the error-rate text, any other
            // type shows the scoring-rate text.
            findViewById<TextView>(R.id.tv_tab_tip_txt_content)!!.setText(if (presenter.defaultChartType==0) R.string.exam_error_rate else R.string.exam_scoring_rate)
        }

        initRecycler()


        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.isEnabled = true
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.setOnRefreshListener(this@ExaminDetailActivity)
        fillScreen = true
        showProgress("加载中")

        // Select the presenter's default tab before data arrives so the chart icons and tip text
        // match it.
        showChartByTab(presenter.defaultChartType)

        initHistogramView()

        presenter.getAttachMents()

    }

}
