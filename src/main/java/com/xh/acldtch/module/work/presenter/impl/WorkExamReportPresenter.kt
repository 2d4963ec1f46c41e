/*
 * Presenter for an exam report screen that takes the report type, correction state and work id
 * from a Bundle, with defaults when entries are missing. initExamReportData picks the title and
 * table header for the report type, puts placeholder totals on the view and reads the work's total
 * score from the local database. onRefreshData then fetches the report through the model and
 * passes it to the view together with that score. If initExamReportData has not run first, the
 * score stays at its default of 100.
 */
package com.xh.acldtch.module.work.presenter.impl

import android.content.Context
import android.os.Bundle
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.R
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.ExamReportType
import com.xh.acldtch.module.work.model.IWorkExamReportModel
import com.xh.acldtch.module.work.model.impl.WorkExamReportModel
import com.xh.acldtch.module.work.presenter.IWorkExamReportPresenter
import com.xh.acldtch.module.work.ui.IWorkExamReportView
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * @desc 作业报告Presenter
 */
class WorkExamReportPresenter(val context: Context, val bundle: Bundle?) : XhBasePresenter<IWorkExamReportView>(), IWorkExamReportPresenter {

    /**
     * A null Bundle and a missing key both resolve to the school report type.
     */
    private val examReportTypeValue =
        bundle?.getInt("KeyType", ExamReportType.EXAM_REPORT_SCHOOL.value)?:ExamReportType.EXAM_REPORT_SCHOOL.value // 考试报告类型

    /**
     * A null Bundle and a missing key both resolve to the unfinished state.
     */
    private val correctStateValue =
        bundle?.getInt("KeyCorrectState", ExamCorrectState.UNFINISHED.state)?:ExamCorrectState.UNFINISHED.state


    /**
     * Null only when the Bundle itself is null; a missing key yields the empty-string default.
     */
    val workId = bundle?.getString("KeyWorkId", "")

    /**
     *考试报告类型
     */
    val examReportType = ExamReportType.valueOf(examReportTypeValue)

    /**
     * 批改种类状态
     */
    val correctState = ExamCorrectState.valueOf(correctStateValue)

    /**
     * 各列排序状态
     */
    var sortHandInCountState = 0

    var sortAverageState = 0

    var sortHighestScoreState = 0

    var sortMinimumScoreState = 0

    var sortPassRateState = 0

    /**
     * 作业数据model
     */
    private val model: IWorkExamReportModel = WorkExamReportModel(workId)

    /**
     * 作业总分数
     */
    private var workTotalScore = 100

    override fun initExamReportData() {
        var title = ""
        var tabTable = ""
        val showTotalAverage: Boolean
        // The total report lists schools and hides the overall average; the school report and
        // every other type list classes and show it.
        when (examReportType) {
            ExamReportType.EXAM_REPORT_SCHOOL -> {
                title = context.getString(R.string.school_exam_report)
                tabTable = context.getString(R.string.table_class)
                showTotalAverage = true
            }
            ExamReportType.EXAM_REPORT_TOTAL -> {
                title = context.getString(R.string.total_exam_report)
                tabTable = context.getString(R.string.school)
                showTotalAverage = false
            }
            else -> {
                title = context.getString(R.string.school_exam_report)
                tabTable = context.getString(R.string.table_class)
                showTotalAverage = true
            }
        }
        mView?.setExamReportTitle(title)
        mView?.setSchoolOrClassTableName(tabTable, showTotalAverage)
        // Placeholder totals shown until onRefreshData delivers real values.
        mView?.setTotalHandInCount("0/0")
        mView?.setTotalAverage("-", false)
        mView?.setTotalHighestScore("-", false)
        mView?.setTotalPassRate("-")

        // The database lookup is skipped when workId is null; a missing record then leaves the
        // score at 100.
        val homeWorkListBean = workId?.run {
            DBUtil.getHomeWorkListBeanService().query(workId!!)
        }
        workTotalScore = homeWorkListBean?.totalScore?:100
    }

    override fun onRefreshData() {
        model.getExamReportData(examReportType, object : RequestCallback<WorkExamReportBean>() {
            override fun onSuccess(t: WorkExamReportBean?) {
                mView?.hideProgress()
                // The report may be null and is passed as is; progress is hidden on both the
                // success and the failure path.
                mView?.setData(t, workTotalScore)
            }

            override fun onFail(messages: Array<out String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

}
