/*
 * Shows an exam report screen: a header with hand-in counts, average score, top score and pass
 * rate, followed by a sorted list of members in a RecyclerView. The presenter is built from the
 * intent extras and pushes data back through the view callbacks. setData is the central callback:
 * it formats the raw numbers, routes them to the header setters and builds the list adapter with
 * an optional footer. Collapsing the app bar swaps the status bar image, switches between the
 * toolbar title and the exam name, and turns pull-to-refresh on or off. The orientation callbacks
 * resize the header text and swap the background images.
 */
package com.xh.acldtch.module.work.ui.impl

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.work.adapter.WorkExamPKAdpater
import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.presenter.WorkExamNewReportPresenter
import com.xh.acldtch.module.work.ui.IWorkExamNewReportView
import com.xh.acldtch.module.work.widget.comparator.ExamReportDefaultComparator
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.DifferentSizesLayout
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType

import java.util.Collections

/**
 * 考试报告
 */
class WorkExamNewReportAct : BaseActivity<IWorkExamNewReportView, WorkExamNewReportPresenter>(), IWorkExamNewReportView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Set by setSchoolOrClassTableName and read later in setData to choose the footer wording;
     * while it is still false, the footer uses the school wording.
     */
    private var isClass: Boolean = false
    /**
     * Remembers which status bar image is showing, so onOffsetChanged only swaps the image on a
     * change between the fully expanded and the scrolled state, not on every offset event.
     */
    private var isColor: Boolean = false
    /**
     * Loaded once per activity instance and reused by every header number view.
     */
    private val DIN_MEDIUM: Typeface = FontProvider.getTypeface(FontType.DIN_MEDIUM)
    override fun initPresenter(): WorkExamNewReportPresenter {
        // The extras may be null and are passed through unchanged.
        return WorkExamNewReportPresenter(this, intent?.extras)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_work_exam_new_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(R.mipmap.exam_pk_status)
        initSystemBar()
        setToolbar()
    }

    private fun setStatusBar(resId: Int) {
        // When no tint manager exists yet, statusBar() is called first so the tint call that
        // follows has one to use.
        if (tintManager == null) {
            statusBar()
        }
        tintManager.setStatusBarTintResource(resId)
    }

    /**
     * 设置toolbar
     */
    private fun setToolbar() {
        findViewById<AppBarLayout>(R.id.blackAppBarLayout).addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when the bar is fully expanded and grows in magnitude as it collapses.
        // For example, an offset of -1 with isColor false switches to the second image once, and a
        // return to 0 restores the first.
        if (Math.abs(verticalOffset) > 0 && !isColor) {
            isColor = true
            setStatusBar(R.mipmap.exam_pk_status_2)
        }
        if (Math.abs(verticalOffset) == 0 && isColor) {
            isColor = false
            setStatusBar(R.mipmap.exam_pk_status)
        }
        // Compares pixels against the dp_144 dimension, which getDimension converts to pixels.
        // Past that distance, the toolbar title replaces the exam name.
        if (Math.abs(verticalOffset) > resources.getDimension(R.dimen.dp_144)) {
            findViewById<TextView>(R.id.titleName).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.exam_name).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.titleName).setVisibility(View.GONE)
            findViewById<TextView>(R.id.exam_name).setVisibility(View.VISIBLE)
        }
        // Pull-to-refresh is enabled only while the offset is exactly 0, that is, when the bar is
        // fully expanded.
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.setEnabled(
                Math.abs(verticalOffset) <= 0)
    }

    override fun initView() {
        // The presenter's report data is initialised before the refresh below asks it to load.
        presenter.initExamReportData()
        findViewById<ImageView>(R.id.come_back).setOnClickListener { finish() }
        // 拉动加载
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.setEnabled(true)
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.setOnRefreshListener(this)
        // The first load uses the same path as a pull-to-refresh, so it also shows the progress
        // dialog.
        onRefresh()
        // Applies the current orientation at startup; later changes arrive through the
        // configuration callbacks.
        judgeConfiguration(resources.getConfiguration())
    }

    override fun onRefresh() {
        showProgress("加载中", true)
        // The swipe spinner is stopped at once, and the progress dialog shows the loading state
        // instead.
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.setRefreshing(false)
        presenter.onRefreshData()
    }

    override fun onClick(v: View?) {
    }

    /**
     * 报告名称
     *
     * @param title
     */
    override fun setExamReportTitle(title: String) {
        findViewById<TextView>(R.id.titleName).setText(title)
    }

    /**
     * 报告名称: 班级或者学校的名称
     *
     * @param tableName
     * @param isClass
     */
    override fun setSchoolOrClassTableName(tableName: String, isClass: Boolean) {
        this.isClass = isClass
        if (isClass) {
            findViewById<ImageView>(R.id.iv_exam).setImageResource(R.mipmap.ic_exam_class)
        } else {
            findViewById<ImageView>(R.id.iv_exam).setImageResource(R.mipmap.ic_exam_school)
        }
        findViewById<TextView>(R.id.exam_name).setText(tableName)
    }

    /**
     * 实考/总人数
     */
    override fun setTotalHandInCount(text: String) {
        findViewById<DifferentSizesLayout>(R.id.dl_handNum).setTextByParrent(text, "/")
        findViewById<DifferentSizesLayout>(R.id.dl_handNum).setTextColor(R.color.black_dark, R.color.color_4D000000)
        findViewById<DifferentSizesLayout>(R.id.dl_handNum).setFontStyle(DIN_MEDIUM)
    }

    /**
     * 班级/全校: 平均分
     *
     * @param text     分数
     * @param showUnit
     */
    override fun setTotalAverage(text: String, showUnit: Boolean) {
        findViewById<TextView>(R.id.tv_avg).setText(text)
        findViewById<TextView>(R.id.tv_avg).setTypeface(DIN_MEDIUM)
    }

    /**
     * 班级/全校: 最高分
     *
     * @param text     分数
     * @param showUnit
     */
    override fun setTotalHighestScore(text: String, showUnit: Boolean) {
        findViewById<TextView>(R.id.tv_top).setText(text)
        findViewById<TextView>(R.id.tv_top).setTypeface(DIN_MEDIUM)
    }

    /**
     * 班级/全校: 及格率
     *
     * @param text
     */
    override fun setTotalPassRate(text: String) {
        // Text containing a dot goes to setTextNumber. Anything else is split at "%", including
        // the "-" shown for an uncorrected exam.
        if (text.indexOf(".") != -1) {
            findViewById<DifferentSizesLayout>(R.id.dl_pass_rate).setTextNumber(text)
        } else {
            findViewById<DifferentSizesLayout>(R.id.dl_pass_rate).setTextByParrent(text, "%")
        }
        findViewById<DifferentSizesLayout>(R.id.dl_pass_rate).setFontStyle(DIN_MEDIUM)
    }

    /**
     * @param bean           考试报告数据
     * @param workTotalScore 总分
     */
    override fun setData(bean: WorkExamReportBean?, workTotalScore: Int) {
        // A null bean is treated as zero handed in out of zero.
        val totalHandIn = if (bean == null) 0 else bean!!.totalHandIn
        val totalHandInNum = if (bean == null) 0 else bean!!.totalHandInNum
        val totalHandInStr: String
        val totalHandInNumStr: String
        // Counts of 1000 or more are shown in thousands with one decimal place. For example, 1234
        // becomes 1.234, which is shown as "1.2k"; 999 stays "999".
        if (totalHandIn >= 1000) {
            totalHandInStr = NumberUtil.get1PointDoubleOfHalfDown(totalHandIn * 1.0 / 1000.0).toString() + "k"
        } else {
            totalHandInStr = totalHandIn.toString()
        }
        if (totalHandInNum >= 1000) {
            totalHandInNumStr = NumberUtil.get1PointDoubleOfHalfDown(totalHandInNum * 1.0 / 1000.0).toString() + "k"
        } else {
            totalHandInNumStr = totalHandInNum.toString()
        }
        // Produces strings such as "35/40" or "1.2k/1.5k". The layout splits the string at "/" to
        // size the two parts differently.
        setTotalHandInCount(totalHandInStr + "/" + totalHandInNumStr)
        // Scores and the pass rate are shown only for a corrected exam. Any other correction state
        // shows "-" in all three fields.
        if (presenter.correctState === ExamCorrectState.CORRECTED) {
            setTotalAverage(CommonUtil.formatScore(if (bean == null) 0.0 else bean!!.avgScore, false, workTotalScore), true)
            setTotalHighestScore(CommonUtil.formatScore(if (bean == null) 0.0 else bean!!.topScore, false, workTotalScore), true)

            // passRate is multiplied by 100 and rounded to one decimal before "%" is appended; for
            // example, 0.85 becomes 85.0.
            setTotalPassRate(NumberUtil.getDoubleValue(NumberUtil.get1PointDouble((if (bean == null) 0.0 else bean!!.passRate) * 100)).toString() + "%")
        } else {    // 未批改
            setTotalAverage("-", false)
            setTotalHighestScore("-", false)
            setTotalPassRate("-")
        }
        // Sorts the bean's own list in place and hands that same list to the adapter.
        val realList = getDefaultSortData(bean?.statics)
        val adapter = WorkExamPKAdpater(realList, workTotalScore, presenter.examReportType)
        // Set after construction, so the adapter knows the same correction state that the header
        // used.
        adapter.correctState = presenter.correctState
        findViewById<RecyclerView>(R.id.rv_pk).adapter = (adapter)
        CommonUtil.configRecyclerView(findViewById<RecyclerView>(R.id.rv_pk), LinearLayoutManager(this), true, false)
        // The footer is added only when there are rows. Its link opens the old report for the same
        // work id, report type and correction state.
        if (!Utils.isListEmpty(realList)) {
            val redoInfo = String.format(resources.getString(R.string.redo_info),
                    if (isClass) resources.getString(R.string.class_name) else resources.getString(R.string.school))
            // Inflated with no parent, so the adapter decides where the footer is attached.
            val footer = layoutInflater.inflate(R.layout.item_exam_pk_footer, null, false)
            footer.findViewById<TextView>(R.id.tv_RedoInfo).setText(redoInfo)
            footer.findViewById<TextView>(R.id.tv_lookMore).setOnClickListener {
                RouteManager.toWorkExamOldReportAct(
                        this,
                        presenter.workId,
                        presenter.examReportType,
                        presenter.correctState
                )
            }
            adapter.addFooterView(footer)
        }

    }

    /**
     * 默认 班级/学校排序
     */
    private fun getDefaultSortData(statistics: List<WorkExamMembersBean>?): List<WorkExamMembersBean>? {
        // Null or empty input is returned as is. Otherwise the list is sorted in place with the
        // comparator built from 0, and the same instance is returned.
        if (statistics == null || Utils.isListEmpty(statistics)) return statistics
        Collections.sort(statistics, ExamReportDefaultComparator(0))
        return statistics
    }

    /**
     * In landscape, the numbers use sp_30 and the labels use sp_18. The safe calls skip any view
     * that is absent from the current layout.
     */
    override fun configurationLand(newConfig: Configuration?) {
        super.configurationLand(newConfig)
        // The cover image is checked for null before the landscape background is set.
        if (findViewById<ImageView>(R.id.coverBgIv) != null) {
            findViewById<ImageView>(R.id.coverBgIv).setImageResource(R.mipmap.bg_2_hengping)
        }
        setStatusBar(R.mipmap.bg_1_hengping)
        findViewById<DifferentSizesLayout>(R.id.dl_handNum)?.setTextSize(
            resources.getDimension(R.dimen.sp_30), resources.getDimension(R.dimen.sp_18))
        findViewById<TextView>(R.id.tv_total_num)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
        findViewById<TextView>(R.id.tv_avg)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_30))
        findViewById<TextView>(R.id.tv_avg_describe)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
        findViewById<TextView>(R.id.tv_top)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_30))
        findViewById<TextView>(R.id.tv_top_describe)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
        findViewById<DifferentSizesLayout>(R.id.dl_pass_rate)?.setTextSize(
            resources.getDimension(R.dimen.sp_30), resources.getDimension(R.dimen.sp_18))
        findViewById<TextView>(R.id.tv_pass_rate_describe)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
    }

    /**
     * In portrait, the numbers use sp_26 and the labels use sp_14, and the default status bar
     * image is restored.
     */
    override fun configurationPortrait(newConfig: Configuration?) {
        super.configurationPortrait(newConfig)
        findViewById<ImageView>(R.id.coverBgIv).setImageResource(R.mipmap.exam_pk_bg_2)
        setStatusBar(R.mipmap.exam_pk_status)
        findViewById<DifferentSizesLayout>(R.id.dl_handNum)?.setTextSize(
            resources.getDimension(R.dimen.sp_26), resources.getDimension(R.dimen.sp_14))
        findViewById<TextView>(R.id.tv_total_num)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
        findViewById<TextView>(R.id.tv_avg)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_26))
        findViewById<TextView>(R.id.tv_avg_describe)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
        findViewById<TextView>(R.id.tv_top)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_26))
        findViewById<TextView>(R.id.tv_top_describe)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
        findViewById<DifferentSizesLayout>(R.id.dl_pass_rate)?.setTextSize(
            resources.getDimension(R.dimen.sp_26), resources.getDimension(R.dimen.sp_14))
        findViewById<TextView>(R.id.tv_pass_rate_describe)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
