/*
 * Presents an exam report screen. It reads the report type, correct state, work id and name from
 * the launch bundle, then fills the view with a title and placeholder totals. It then asks the
 * model for report data and passes it to the view with the work's total score. initExamReportData
 * should run before onRefreshData because it loads workTotalScore from the local database;
 * otherwise the default of 100 is sent. Both request callbacks hide the progress indicator.
 */
package com.xh.acldtch.module.work.presenter

import android.content.Context
import android.os.Bundle

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.R
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.ExamReportType
import com.xh.acldtch.module.work.model.IWorkExamReportModel
import com.xh.acldtch.module.work.model.impl.WorkExamReportModel
import com.xh.acldtch.module.work.ui.IWorkExamNewReportView
import com.xh.xhcore.common.base.XhBasePresenter

class WorkExamNewReportPresenter constructor(
    val context: Context,
    val bundle: Bundle?,
) : XhBasePresenter<IWorkExamNewReportView?>(), IWorkExamReportPresenter {

    /**
     * Falls back to the school report value both when the bundle is null and when the key is
     * missing.
     */
    private val examReportTypeValue = bundle?.getInt("KeyType", ExamReportType.EXAM_REPORT_SCHOOL.value) ?: ExamReportType.EXAM_REPORT_SCHOOL.value

    private val correctStateValue = bundle?.getInt("KeyCorrectState", ExamCorrectState.UNFINISHED.state) ?: ExamCorrectState.UNFINISHED.state

    /**作业id*/
    val workId = bundle?.getString("KeyWorkId", "")

    val workName = bundle?.getString("key_work_name", "")

    val examReportType = ExamReportType.valueOf(examReportTypeValue)

    val correctState = ExamCorrectState.valueOf(correctStateValue)

    /**model实例*/
    private val model: IWorkExamReportModel = WorkExamReportModel(workId)

    /**
     * Stays 100 unless initExamReportData finds a stored work whose total score is non-null.
     */
    private var workTotalScore = 100

    /**
     * These sort states are public and are neither read nor changed in this class.
     */
    var sortHandInCountState = 0
    var sortAverageState = 0
    var sortHighestScoreState = 0
    var sortMinimumScoreState = 0
    var sortPassRateState = 0

    override fun initExamReportData() {
        val showTitle: String
        var isClass = true
        // Only the total report clears isClass; the school type and any other type use the school
        // title and keep isClass true.
        when (examReportType) {
            ExamReportType.EXAM_REPORT_SCHOOL -> {
                showTitle = context.getString(R.string.school_exam_report)
            }
            ExamReportType.EXAM_REPORT_TOTAL -> {
                showTitle = context.getString(R.string.total_exam_report)
                isClass = false
            }
            else -> {
                showTitle = context.getString(R.string.school_exam_report)
            }
        }
        mView?.setExamReportTitle(showTitle)
        mView?.setSchoolOrClassTableName(workName ?: "", isClass)
        // Totals start as placeholders, 0/0 for the hand-in count and a dash for the others,
        // before any report data arrives.
        mView?.setTotalHandInCount("0/0")
        mView?.setTotalAverage("-", false)
        mView?.setTotalHighestScore("-", false)
        mView?.setTotalPassRate("-")
        // The database lookup runs only when workId is non-null. A null id, no stored work, or a
        // null totalScore all leave the value at 100.
        workTotalScore =
            (workId?.let { DBUtil.getHomeWorkListBeanService().query(it) } as HomeWorkListBean?)?.totalScore ?: 100
    }

    override fun onRefreshData() {
        // The model already holds workId from construction, so each request passes only the report
        // type.
        model.getExamReportData(examReportType, object : RequestCallback<WorkExamReportBean>() {
            override fun onSuccess(t: WorkExamReportBean) {
                // Progress is hidden on both paths before the data or the failure messages reach
                // the view.
                mView?.hideProgress()
                mView?.setData(t, workTotalScore)
            }

            override fun onFail(vararg msg: String?) {
                mView?.hideProgress()
                mView?.requestFailed(*msg)
            }
        })
    }
}
