/*
 * Shows an exam report: header totals for hand-ins, average, highest score and pass rate, above a
 * list of member rows in a RecyclerView. The presenter loads the data and calls setData, which
 * fills the header and gives the list to the adapter in the last saved sort order. Tapping a
 * column header runs onClickSortData, which resets every other column's icon, advances the tapped
 * column's state, re-sorts the list and saves the choice with XHSPUtil. The sort state of each
 * score column is held on the presenter, and the student-number state is held here. States 0, 1
 * and 2 map to the normal, ascending and descending icons.
 */
package com.xh.acldtch.module.work.ui.impl

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.work.adapter.WorkExamReportAdapter
import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.ExamReportType
import com.xh.acldtch.module.work.presenter.impl.WorkExamReportPresenter
import com.xh.acldtch.module.work.ui.IWorkExamReportView
import com.xh.acldtch.module.work.widget.comparator.AverageComparator
import com.xh.acldtch.module.work.widget.comparator.ExamNameComparator
import com.xh.acldtch.module.work.widget.comparator.ExamReportDefaultComparator
import com.xh.acldtch.module.work.widget.comparator.HandInCountComparator
import com.xh.acldtch.module.work.widget.comparator.HighestScoreComparator
import com.xh.acldtch.module.work.widget.comparator.MinimumScoreComparator
import com.xh.acldtch.module.work.widget.comparator.PassRateComparator
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.util.XHSPUtil
import kotlinx.android.synthetic.main.act_work_exam_report.*

import java.util.ArrayList
import java.util.Collections

class WorkExamReportAct : BaseActivity<IWorkExamReportView, WorkExamReportPresenter>(), IWorkExamReportView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
  /**
   * Student-number sort state: 1 shows the unselected icon, 2 and 3 show the selected icon, and 3
   * also orders rows with ExamNameComparator.
   */
  private var mStudentNumberSortState = 1
  private var adapter: WorkExamReportAdapter? = null
  /**
   * Set from the showNum flag in setSchoolOrClassTableName; while false, taps on the school/class
   * header are ignored.
   */
  private var isClass = false
  private var mSortType = 0
  private var mSortState = 0
  /**
   * Result of adapter.setWorkStatistics in setData, or false when the adapter is null; while
   * false, the score columns ignore taps.
   */
  private var isCorrectedShowScore = false

  override fun initPresenter(): WorkExamReportPresenter {
    return WorkExamReportPresenter(this, intent?.extras)
  }

  override fun getLayoutResId(): Int {
    return R.layout.act_work_exam_report
  }

  /**
   * The listeners and the adapter are set up before the presenter is asked for data, because
   * setData and getSortData use the adapter and return early without it.
   */
  override fun initView() {
    super.initView()
    setListener()
    initList()
    presenter.initExamReportData()
    showProgress("加载中", true)
    presenter.onRefreshData()
  }

  private fun setListener() {
    ivBack.setOnClickListener(this)
    llSchoolName.setOnClickListener(this)
    llHandInCount.setOnClickListener(this)
    llAverage.setOnClickListener(this)
    llHighestScore.setOnClickListener(this)
    llMinimumScore.setOnClickListener(this)
    llPassRate.setOnClickListener(this)
    srlRefresh.setOnRefreshListener(this)
  }

  private fun initList() {
    // The adapter takes the presenter's examReportType once, when it is created.
    adapter = WorkExamReportAdapter(this, presenter.examReportType)
    CommonUtil.configRecyclerView(rlvList, LinearLayoutManager(this), true, false)
    rlvList.adapter = adapter
  }

  /**
   * The keys are scoped by report type and work id, so each work keeps its own saved sort; a null
   * workId becomes the text "null" in the key.
   */
  private fun getSortTypeKey(workId: String?): String {
    return "workSortType_" + presenter.examReportType + "_" + workId
  }

  private fun getSortStateKey(workId: String?): String {
    return "workSortSate_" + presenter.examReportType + "_" + workId
  }

  private fun getSortStudentNumKey(workId: String?): String {
    return "workSortStudentNum_" + presenter.examReportType + "_" + workId
  }

  /**
   * Saves only the column type and its state; the student-number state has its own key, written in
   * onClickStudentNumberState.
   */
  private fun saveSortValue(sortType: Int, sortState: Int) {
    val workId = presenter.workId
    XHSPUtil.put(getSortTypeKey(workId), sortType)
    XHSPUtil.put(getSortStateKey(workId), sortState)
  }

  override fun setExamReportTitle(title: String) {
    tvExamReportTitle.text = title
  }

  /**
   * showNum both shows the class-number sort icon and enables taps on that header.
   */
  override fun setSchoolOrClassTableName(tableName: String, showNum: Boolean) {
    isClass = showNum
    tvSchoolName.text = tableName
    ivClassNumSort.visibility = if (showNum) View.VISIBLE else View.GONE
  }

  override fun setTotalHandInCount(text: String) {
    tvTotalHandInCount.text = text
  }

  override fun setTotalAverage(text: String, showUnit: Boolean) {
    tvTotalAverage.text = text
    tvTotalAverageUnit.visibility = if (showUnit) View.VISIBLE else View.GONE
  }

  override fun setTotalHighestScore(text: String, showUnit: Boolean) {
    tvTotalHighestScore.text = text
    tvTotalHighestScoreUnit.visibility = if (showUnit) View.VISIBLE else View.GONE
  }

  override fun setTotalPassRate(text: String) {
    tvTotalPassRate.text = text
  }

  override fun onRefresh() {
    presenter?.onRefreshData()
  }

  /**
   * Stops the pull-to-refresh spinner, fills the header totals, then replaces the list rows with
   * the saved or default sort order from getDefaultSortData.
   */
  override fun setData(bean: WorkExamReportBean?, workTotalScore: Int) {
    srlRefresh.isRefreshing = false
    val handAllin = bean?.totalHandIn ?: 0
    val handIn = bean?.totalHandInNum ?: 0
    val totalCount = StringBuilder()
    // Counts below 1000 print as they are; larger ones are divided by 1000 and passed through the
    // one-decimal helper, with "k" added. For example, 1250 handed in out of 999 gives 1.25 before
    // that helper, followed by "k/999".
    totalCount.append(if (handAllin < 1000) handAllin.toString() else NumberUtil.get1PointDoubleOfHalfDown(1.0 * handAllin / 1000).toString() + "k")
        .append("/").append(if (handIn < 1000) handIn.toString() else NumberUtil.get1PointDoubleOfHalfDown(1.0 * handIn / 1000).toString() + "k")
    setTotalHandInCount(totalCount.toString())

    // Score totals show only in the CORRECTED state; any other state shows "-" and hides the unit
    // labels.
    when (presenter.correctState) {
      ExamCorrectState.CORRECTED -> {
        val avgScore = CommonUtil.formatScore((if (bean == null) 0.0 else bean.avgScore), false, workTotalScore)
        setTotalAverage(avgScore, true)
        val topScore = CommonUtil.formatScore((if (bean == null) 0.0 else bean.topScore), false, workTotalScore)
        setTotalHighestScore(topScore, true)

        // passRate is a fraction: 0.857 becomes 85.7 before the NumberUtil helpers, then "%" is
        // added. A null bean gives 0.
        setTotalPassRate(NumberUtil.getDoubleValue(NumberUtil.get1PointDouble((bean?.passRate ?: 0.0) * 100)) + "%")
      }
      else -> {
        setTotalAverage("-", false)
        setTotalHighestScore("-", false)
        setTotalPassRate("-")
      }
    }
    // The correct state and total score are copied to the adapter before the new rows are set, and
    // the adapter's return value then decides isCorrectedShowScore.
    adapter?.clear()
    adapter?.correctState = presenter.correctState
    adapter?.workTotalScore = workTotalScore

    ///设置班级成员的数据
    isCorrectedShowScore = adapter?.setWorkStatistics(getDefaultSortData(bean?.statics)) ?: false
  }

  /**
   * Handles a header tap. Each case resets every other column to state 0 (normal icon), advances
   * the tapped column, sorts the adapter's original rows and saves the new type and state. Type 1
   * advances the student-number cycle instead.
   */
  override fun onClickSortData(sortType: Int) {
    when (sortType) {
      1 -> {
        //学号排序
        resetHandInCountState()
        resetAverageState()
        resetHighestScoreState()
        resetMinimumScoreState()
        resetPassRateState()
        onClickStudentNumberState()
        //重置数据
        setStudentNumberState(getStudentNumberSortState())
        // Only the type is saved here; saveSortValue would also overwrite the saved column state.
        XHSPUtil.put(getSortTypeKey(presenter.workId), sortType)

      }
      13 -> {
        resetStudentNumberState()
        resetAverageState()
        resetHighestScoreState()
        resetMinimumScoreState()
        resetPassRateState()
        //上交数排序处理并设置最新的状态值
        onClickSortHandInCount()
        // 排序数据
        val sortState = presenter?.sortHandInCountState ?: 0
        setSortDataType(sortType, sortState)
        //保存排序数据
        saveSortValue(sortType, sortState)
      }
      14 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetHighestScoreState()
        resetMinimumScoreState()
        resetPassRateState()
        //平均分排序处理并设置最新的状态值
        onClickSortAverage()
        val sortState = presenter?.sortAverageState ?: 0
        setSortDataType(sortType, sortState)
        //保存排序数据
        saveSortValue(sortType, sortState)
      }
      15 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetAverageState()
        resetMinimumScoreState()
        resetPassRateState()
        //最高分排序处理并设置最新的状态值
        onClickSortHighestScore()
        val sortState = presenter?.sortHighestScoreState ?: 0
        setSortDataType(sortType, sortState)
        //保存排序数据
        saveSortValue(sortType, sortState)
      }
      16 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetAverageState()
        resetHighestScoreState()
        resetPassRateState()
        //最低分排序处理并设置最新的状态值
        onClickSortMinimumScore()
        val sortState = presenter?.sortMinimumScoreState ?: 0
        setSortDataType(sortType, sortState)
        //保存排序数据
        saveSortValue(sortType, sortState)
      }
      17 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetAverageState()
        resetHighestScoreState()
        resetMinimumScoreState()
        //通过率排序处理并设置最新的状态值
        onClickSortPassRate()
        val sortState = presenter?.sortPassRateState ?: 0
        setSortDataType(sortType, sortState)
        //保存排序数据
        saveSortValue(sortType, sortState)
      }
      else -> {
        // Any type outside 1 and 13 to 17 saves state 0 and leaves the row order unchanged,
        // because getSortData has no comparator for it.
        setSortDataType(sortType, 0)
        //保存排序数据
        saveSortValue(sortType, 0)
      }
    }
  }

  /**
   * Sets only the header icons for a restored sort type, with no re-sorting and no state advance;
   * getDefaultSortData calls it after it has sorted the rows.
   */
  override fun setSortViewState(sortType: Int) {
    when (sortType) {
      1 -> {
        //学号排序
        resetHandInCountState()
        resetAverageState()
        resetHighestScoreState()
        resetMinimumScoreState()
        resetPassRateState()
        // Assigns the field its own current value, so only the icon refresh on the next line has
        // an effect.
        mStudentNumberSortState = getStudentNumberSortState()
        setStudentNumberState()
      }
      13 -> {
        resetStudentNumberState()
        resetAverageState()
        resetHighestScoreState()
        resetMinimumScoreState()
        resetPassRateState()
        setSortHandInCountState()
      }
      14 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetHighestScoreState()
        resetMinimumScoreState()
        resetPassRateState()
        //平均分排序处理并设置最新的状态值
        setSortAverageState()
      }
      15 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetAverageState()
        resetMinimumScoreState()
        resetPassRateState()
        //最高分排序处理并设置最新的状态值
        setSortHighestScoreState()
      }
      16 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetAverageState()
        resetHighestScoreState()
        resetPassRateState()
        //最低分排序处理并设置最新的状态值
        setSortMinimumScoreState()

      }
      17 -> {
        resetStudentNumberState()
        resetHandInCountState()
        resetAverageState()
        resetHighestScoreState()
        resetMinimumScoreState()
        //通过率排序处理并设置最新的状态值
        setSortPassRateState()
      }
    }
  }

  /** 学号排序 */
  override fun onClickStudentNumberState() {
    // Cycle: in a school report 1 goes to 2, then 3, then back to 1; in other report types 1 goes
    // straight to 3, and 2 goes to 3. The new state is saved under the student-number key.
    when (getStudentNumberSortState()) {
      1 -> {
        mStudentNumberSortState = if (presenter.examReportType == ExamReportType.EXAM_REPORT_SCHOOL) 2 else 3
        ivClassNumSort.isSelected = true
      }
      2 -> {
        mStudentNumberSortState = 3
        ivClassNumSort.isSelected = true
      }
      3 -> {
        mStudentNumberSortState = 1
        ivClassNumSort.isSelected = false
      }
    }
    XHSPUtil.put(getSortStudentNumKey(presenter.workId), getStudentNumberSortState())

  }

  /**
   * Puts the student-number sort back to state 1 on both this screen and the adapter, and clears
   * the selected icon.
   */
  override fun resetStudentNumberState() {
    mStudentNumberSortState = 1
    adapter?.studentNumberSortState = getStudentNumberSortState()
    setStudentNumberState()
  }

  override fun getStudentNumberSortState(): Int {
    return mStudentNumberSortState
  }

  /**
   * Updates only the icon; values other than 1 to 3 leave it as it is.
   */
  override fun setStudentNumberState() {
    when (mStudentNumberSortState) {
      1 -> ivClassNumSort.isSelected = false
      2 -> ivClassNumSort.isSelected = true
      3 -> ivClassNumSort.isSelected = true
    }
  }

  /**
   * 设置学号排序状态并更新数据
   */
  override fun setStudentNumberState(studentNumberSortState: Int) {
    // Applies a student-number state to the rows. State 3 re-sorts a copy of the adapter's
    // original rows by name; other states keep the current order and mark each row with the state.
    mStudentNumberSortState = studentNumberSortState
    adapter?.studentNumberSortState = studentNumberSortState
    if (studentNumberSortState == 3) {
      // Returns quietly when the adapter is null or has no original rows.
      val statistics = adapter?.getOrgWorkStatistics() ?: return
      if (Utils.isListEmpty(statistics)) return
      val data: MutableList<WorkExamMembersBean> = ArrayList()
      data.addAll(statistics)
      Collections.sort(data, ExamNameComparator())
      adapter?.setWorkStatistics(data)
    } else {
      // Uses the adapter's current list, so rows keep any order they already had.
      val statistics = adapter?.list ?: return
      if (Utils.isListEmpty(statistics)) {return}
      statistics.forEach {
        it.studentNumberSortState = studentNumberSortState
      }
      adapter?.notifyDataSetChanged()
    }
  }

  /** 重置作业按上交数排序状态 */
  override fun resetHandInCountState() {
    // Sets the state back to 0 and shows the normal icon.
    presenter?.sortHandInCountState = 0
    setSortHandInCountState()
  }

  /** 作业按上交数排序 */
  override fun onClickSortHandInCount() {
    // First tap (state 0) or a tap from ascending (1) goes to 2 with the descending icon; a tap
    // from 2 goes to 1 with the ascending icon. The average, highest, minimum and pass-rate
    // columns use the same cycle.
    when (presenter?.sortHandInCountState ?: 0) {
      0, 1 -> {
        presenter?.sortHandInCountState = 2
        ivHandInCountSort.setImageResource(R.mipmap.ic_sort_desc)
      }
      2 -> {
        presenter?.sortHandInCountState = 1
        ivHandInCountSort.setImageResource(R.mipmap.ic_sort_asc)
      }
    }
  }

  /**
   * Maps the presenter's hand-in state to its icon; values other than 0 to 2 leave the icon as it
   * is.
   */
  override fun setSortHandInCountState() {
    when (presenter?.sortHandInCountState ?: 0) {
      0 -> {
        ivHandInCountSort.setImageResource(R.mipmap.ic_sort_normal)
      }
      1 -> {
        ivHandInCountSort.setImageResource(R.mipmap.ic_sort_asc)
      }
      2 -> {
        ivHandInCountSort.setImageResource(R.mipmap.ic_sort_desc)
      }
    }
  }

  /** 重置作业按平均分排序状态  */
  override fun resetAverageState() {
    // Same reset as for hand-ins, applied to the average column.
    presenter?.sortAverageState = 0
    setSortAverageState()
  }

  /** 作业按平均分排序  */
  override fun onClickSortAverage() {
    // Same 0/1 to 2, then 2 to 1 cycle, on sortAverageState and ivAverageSort.
    when (presenter?.sortAverageState ?: 0) {
      0, 1 -> {
        presenter?.sortAverageState = 2
        ivAverageSort.setImageResource(R.mipmap.ic_sort_desc)
      }
      2 -> {
        presenter?.sortAverageState = 1
        ivAverageSort.setImageResource(R.mipmap.ic_sort_asc)
      }
    }

  }

  override fun setSortAverageState() {
    when (presenter?.sortAverageState ?: 0) {
      0 -> {
        ivAverageSort.setImageResource(R.mipmap.ic_sort_normal)
      }
      1 -> {
        ivAverageSort.setImageResource(R.mipmap.ic_sort_asc)
      }
      2 -> {
        ivAverageSort.setImageResource(R.mipmap.ic_sort_desc)
      }
    }
  }

  /** 重置作业按最高分排序状态  */
  override fun resetHighestScoreState() {
    // Same reset, applied to the highest-score column.
    presenter?.sortHighestScoreState = 0
    setSortHighestScoreState()
  }


  /** 作业按最高分排序  */
  override fun onClickSortHighestScore() {
    when (presenter?.sortHighestScoreState ?: 0) {
      0, 1 -> {
        presenter?.sortHighestScoreState = 2
        ivHighestScore.setImageResource(R.mipmap.ic_sort_desc)
      }
      2 -> {
        presenter?.sortHighestScoreState = 1
        ivHighestScore.setImageResource(R.mipmap.ic_sort_asc)
      }
    }
  }

  override fun setSortHighestScoreState() {
    when (presenter?.sortHighestScoreState ?: 0) {
      0 -> {
        ivHighestScore.setImageResource(R.mipmap.ic_sort_normal)
      }
      1 -> {
        ivHighestScore.setImageResource(R.mipmap.ic_sort_asc)
      }
      2 -> {
        ivHighestScore.setImageResource(R.mipmap.ic_sort_desc)
      }
    }
  }

  /** 重置作业按最低分排序状态  */
  override fun resetMinimumScoreState() {
    // Same reset, applied to the minimum-score column.
    presenter?.sortMinimumScoreState = 0
    setSortMinimumScoreState()
  }

  /** 作业按最低分排序  */
  override fun onClickSortMinimumScore() {
    when (presenter?.sortMinimumScoreState ?: 0) {
      0, 1 -> {
        presenter?.sortMinimumScoreState = 2
        ivMinimumScoreSort.setImageResource(R.mipmap.ic_sort_desc)
      }
      2 -> {
        presenter?.sortMinimumScoreState = 1
        ivMinimumScoreSort.setImageResource(R.mipmap.ic_sort_asc)
      }
    }
  }

  override fun setSortMinimumScoreState() {
    when (presenter?.sortMinimumScoreState ?: 0) {
      0 -> {
        ivMinimumScoreSort.setImageResource(R.mipmap.ic_sort_normal)
      }
      1 -> {
        ivMinimumScoreSort.setImageResource(R.mipmap.ic_sort_asc)
      }
      2 -> {
        ivMinimumScoreSort.setImageResource(R.mipmap.ic_sort_desc)
      }
    }
  }

  /** 重置作业按通过率排序状态  */
  override fun resetPassRateState() {
    // Same reset, applied to the pass-rate column.
    presenter?.sortPassRateState = 0
    setSortPassRateState()

  }

  /** 作业按通过率排序  */
  override fun onClickSortPassRate() {
    when (presenter?.sortPassRateState ?: 0) {
      0, 1 -> {
        presenter?.sortPassRateState = 2
        ivPassRateSort.setImageResource(R.mipmap.ic_sort_desc)
      }
      2 -> {
        presenter?.sortPassRateState = 1
        ivPassRateSort.setImageResource(R.mipmap.ic_sort_asc)
      }
    }
  }

  /**
   * Maps the pass-rate state to its icon, as the other columns do.
   */
  override fun setSortPassRateState() {
    when (presenter?.sortPassRateState ?: 0) {
      0 -> {
        ivPassRateSort.setImageResource(R.mipmap.ic_sort_normal)
      }
      1 -> {
        ivPassRateSort.setImageResource(R.mipmap.ic_sort_asc)
      }
      2 -> {
        ivPassRateSort.setImageResource(R.mipmap.ic_sort_desc)
      }
    }
  }

  /**
   * 根据排序类型对数据进行处理
   */
  override fun setSortDataType(sortType: Int, sortState: Int) {
    // Types 0 and 1 only record the type and state here; student-number ordering is applied by
    // setStudentNumberState instead.
    mSortType = sortType
    mSortState = sortState
    //排序后的数据
    if (sortType == 0 || sortType == 1) {
    } else {
      // Sorts the adapter's original rows, not the rows on display, and gives the result back to
      // the adapter.
      val sortData = getSortData(adapter?.getOrgWorkStatistics(), sortType, sortState)
      ///设置班级成员的数据
      adapter?.setWorkStatistics(sortData)
    }
  }

  /**
   * Sorts the given list in place and returns that same list. Types 0 and 1, a null adapter, and a
   * null or empty list all return the input unchanged.
   */
  override fun getSortData(statistics: MutableList<WorkExamMembersBean>?, sortType: Int, sortState: Int): MutableList<WorkExamMembersBean>? {
    mSortType = sortType
    mSortState = sortState
    //排序后的数据
    if (sortType == 0 || sortType == 1) {
      return statistics
    } else {
      if (adapter == null) {
        return statistics
      }
      if (statistics == null || Utils.isListEmpty(statistics)) {
        return statistics
      }

      when (sortType) {
        13 -> {
          // Each case writes the state back to the presenter so the header icon matches the order,
          // which matters when the order is restored from a saved value.
          presenter?.sortHandInCountState = sortState
          Collections.sort(statistics, HandInCountComparator(sortState, presenter.examReportType))
        }
        14 -> {
          presenter?.sortAverageState = sortState
          Collections.sort(statistics, AverageComparator(sortState))
        }
        15 -> {
          presenter?.sortHighestScoreState = sortState
          Collections.sort(statistics, HighestScoreComparator(sortState))
        }
        16 -> {
          presenter?.sortMinimumScoreState = sortState
          Collections.sort(statistics, MinimumScoreComparator(sortState))
        }
        17 -> {
          presenter?.sortPassRateState = sortState
          Collections.sort(statistics, PassRateComparator(sortState))
        }
      }
      return statistics
    }
  }


  /**
   * Restores the saved sort when new data arrives. Defaults are type 0, state 0 and student-number
   * state 1. A null or empty list is returned as it is.
   */
  override fun getDefaultSortData(statistics: MutableList<WorkExamMembersBean>?): MutableList<WorkExamMembersBean>? {
    //排序后的数据
    if (statistics == null || Utils.isListEmpty(statistics)) {
      return statistics
    } else {
      val sortType: Int
      var sortState: Int
      var studentNumberSortState: Int
      val workId = presenter.workId
      // These values were written by saveSortValue and onClickStudentNumberState under the keys
      // for this work id.
      sortState = XHSPUtil.get(getSortStateKey(workId), 0) as Int
      sortType = XHSPUtil.get(getSortTypeKey(workId), 0) as Int
      studentNumberSortState = XHSPUtil.get(getSortStudentNumKey(workId), 1) as Int
      mSortType = sortType
      mSortState = sortState
      mStudentNumberSortState = studentNumberSortState

      // With nothing saved, or a saved student-number sort in its first state, the default order
      // is used. The field keeps the saved value, while the local one becomes 0 for the
      // comparator.
      if ((sortState == 0 && sortType == 0) || (sortType == 1 && studentNumberSortState == 1)) {
        studentNumberSortState = 0
        if (sortType == 1) {
          // A saved type 1 with state 1 is rewritten to type 0 and state 0, so the next load also
          // takes this branch.
          saveSortValue(studentNumberSortState, 0)
        }
        // The default path sorts the caller's list in place and sets no header icons.
        Collections.sort(statistics, ExamReportDefaultComparator(studentNumberSortState))
        return statistics
      }
      // 1.复制数据
      val data: MutableList<WorkExamMembersBean> = ArrayList()
      // Other paths sort a copy, so the caller's list keeps the order it arrived in.
      data.addAll(statistics)
      ///2.处理排序
      val sortData: MutableList<WorkExamMembersBean>? = if (sortType == 1) {
        // setSortViewState then updates the header icons to match the restored type.
        getStudentNumberSortData(data, studentNumberSortState)
      } else {
        getSortData(data, sortType, sortState)

      }
      //3. 更新排序状态
      setSortViewState(sortType)
      return sortData
    }
  }

  /**
   * Applies a restored student-number state: 3 sorts by name in place, while other states mark
   * each row. The adapter also gets the state.
   */
  override fun getStudentNumberSortData(statistics: MutableList<WorkExamMembersBean>?, studentNumberSortState: Int): MutableList<WorkExamMembersBean>? {
    //排序后的数据
    if (statistics == null || Utils.isListEmpty(statistics)) {
      return statistics
    } else {
      mStudentNumberSortState = studentNumberSortState
      if (studentNumberSortState == 3) {
        Collections.sort(statistics, ExamNameComparator())
      } else {
        statistics.forEach {
          it.studentNumberSortState = studentNumberSortState
        }
      }

      // The adapter gets the state even when no rows are re-sorted.
      adapter?.studentNumberSortState = studentNumberSortState
      return statistics
    }
  }

  /**
   * Each header tap is ignored unless its column can sort: the school/class column needs isClass,
   * and the score columns need isCorrectedShowScore.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      // The id comes from the widget module's R class and is matched against v.id.
      com.xh.widget.login.R.id.ivBack -> finish()
      R.id.llSchoolName -> {
        if (!isClass) return
        onClickSortData(1)
      }
      R.id.llHandInCount -> {
        // Unlike the score columns, hand-in count is blocked only in the total report type when
        // scores are not shown.
        if (!isCorrectedShowScore && presenter.examReportType == ExamReportType.EXAM_REPORT_TOTAL) return
        onClickSortData(13)
      }
      R.id.llAverage -> {
        if (!isCorrectedShowScore) return
        onClickSortData(14)
      }
      R.id.llHighestScore -> {
        if (!isCorrectedShowScore) return
        onClickSortData(15)
      }
      R.id.llMinimumScore -> {
        if (!isCorrectedShowScore) return
        onClickSortData(16)
      }
      R.id.llPassRate -> {
        if (!isCorrectedShowScore) return
        onClickSortData(17)
      }
    }
  }

  companion object {
    const val KEY_WORK_ID = "KeyWorkId"
    const val KEY_EXAM_REPORT_TYPE = "KeyType"
    const val KEY_WORK_NAME = "key_work_name"
    const val KEY_CORRECT_STATE = "KeyCorrectState"

    const val EXAM_REPORT_TOTAL = 200
  }
}
