/*
 * Display contract for the newer exam report screen. A presenter fills the class or grade
 * statistics list from a WorkExamReportBean, names the table and sets the title. It also writes
 * the four summary header values: hand-in count, highest score, average and pass rate. Unlike
 * IWorkExamReportView, it declares no sorting callbacks, so this screen's table has no sort
 * controls.
 */
package com.xh.acldtch.module.work.ui

import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.pribelio.component.base.baseview.IBaseActView

/**
 * The unit flags on setTotalHighestScore and setTotalAverage let the presenter choose whether a
 * unit is shown after the value.
 */
interface IWorkExamNewReportView : IBaseActView{

    /**
     * 设置班级或者年级综合成绩统计列表数据
     */
    fun setData(statistics: WorkExamReportBean?, enterQuestionNumber: Int)


    /**
     * 设置学校或者班级表格名
     */
    fun setSchoolOrClassTableName(tableName: String, isClass: Boolean)

    /**
     * 设置标题内容
     */
    fun setExamReportTitle(data: String)

    /**
     * 设置综合成绩统计表格标题的交卷人数
     */
    fun setTotalHandInCount(handInCountStr: String)


    /**
     * 设置综合成绩统计表格标题的最高分
     */
    fun setTotalHighestScore(maxScoreStr: String, showMaxScoreUnit: Boolean)

    /**
     * 设置综合成绩统计表格标题的平均分
     */
    fun setTotalAverage(averageStr: String, showAverageUnit: Boolean)

    /**
     * 设置综合成绩统计表格标题的及格率
     */
    fun setTotalPassRate(passRateStr: String)

}
