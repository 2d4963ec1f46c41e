/*
 * Contract for the sortable exam report screen. Besides the statistics list and header totals, the
 * view keeps sort state for each column. Callers read the student-number state, pass member lists
 * through getSortData, getDefaultSortData or getStudentNumberSortData, and reset or set each
 * column's state. Sort kind and state are plain Int codes whose meaning is fixed by the
 * implementation, so callers must use the same codes the implementation expects.
 */
package com.xh.acldtch.module.work.ui

import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.pribelio.component.base.baseview.IBaseActView

interface IWorkExamReportView : IBaseActView {

    /**
     * Click entry for the student-number column; its state is read back through
     * getStudentNumberSortState.
     */
    fun onClickStudentNumberState()

    /**
     * Clears the student-number sort state, separately from the other columns' reset methods.
     */
    fun resetStudentNumberState()
    /**
     * Returns the current student-number sort state, which is held by the view rather than the
     * presenter.
     */
    fun getStudentNumberSortState(): Int
    /**
     * Both input and result are nullable, so callers must handle a null list coming back.
     */
    fun getStudentNumberSortData(statistics: MutableList<WorkExamMembersBean>?, sortState: Int): MutableList<WorkExamMembersBean>?


    /**
     * 设置班级或者年级综合成绩统计列表数据
     */
    fun setData(statistics: WorkExamReportBean?, enterQuestionNumber: Int)


    /**
     * Orders members by the column code sort using the state code sortState, with the same
     * nullable contract as getStudentNumberSortData.
     */
    fun getSortData(statistics: MutableList<WorkExamMembersBean>?, sort: Int, sortState: Int): MutableList<WorkExamMembersBean>?

    fun getDefaultSortData(statistics: MutableList<WorkExamMembersBean>?): MutableList<WorkExamMembersBean>?

    /**
     * 设置学校或者班级表格名
     */
    fun setSchoolOrClassTableName(tableName: String, showStudentNumber: Boolean)

    /**
     * 设置标题内容
     */
    fun setExamReportTitle(data: String)

    /**
     * 设置综合成绩统计表格标题的交卷人数
     */
    fun setTotalHandInCount(handInCountStr: String)

    /**
     * 交卷人数按钮点击
     */
    fun onClickSortHandInCount()

    /**
     * Reset/set pairs exist for hand-in count, pass rate, highest score, average and minimum
     * score, each updating only that column's sort state.
     */
    fun resetHandInCountState()

    fun setSortHandInCountState()

    /**
     * Generic click entry keyed by a column code, alongside the per-column onClickSort methods.
     */
    fun onClickSortData(sort: Int)
    fun resetPassRateState()

    fun setSortPassRateState()

    /**
     * 设置综合成绩统计表格标题的最高分
     */
    fun setTotalHighestScore(maxScoreStr: String, showMaxScoreUnit: Boolean)

    /**
     * 最高分按钮点击
     */
    fun onClickSortHighestScore()

    /**
     * Clears the highest-score state without touching the other columns.
     */
    fun resetHighestScoreState()

    /**
     * 设置综合成绩统计表格标题的平均分
     */
    fun setTotalAverage(averageStr: String, showAverageUnit: Boolean)

    /**
     * 平均分按钮点击
     */
    fun onClickSortAverage()

    /**
     * 设置综合成绩统计表格标题的及格率
     */
    fun setTotalPassRate(passRateStr: String)

    /**
     * 及格率按钮点击
     */
    fun onClickSortPassRate()

    fun resetAverageState()

    /**
     * 最低分按钮点击
     */
    fun onClickSortMinimumScore()

    fun setSortAverageState()


    fun resetMinimumScoreState()

    fun setSortHighestScoreState()

    fun setSortMinimumScoreState()

    /**
     * Sets a column code and its state code together, rather than changing the state through a
     * click.
     */
    fun setSortDataType(sort: Int, changeState: Int)

    /**
     * Updates the sort view for one column code; no state argument is passed, so the state comes
     * from the view.
     */
    fun setSortViewState(sort: Int)

    /**
     * Overload that takes an explicit state code.
     */
    fun setStudentNumberState(studentNumberState: Int)
    /**
     * Overload with no argument, so the implementation must supply the state itself.
     */
    fun setStudentNumberState()

}
