/*
 * Shows a filter panel where the user picks a time range, a subject and individual works, then
 * hands the chosen works back through a callback. A label from the radio buttons or the date
 * dialog sets the millisecond range, and the model's local table is queried for that range. The
 * rows are narrowed by the open, correction and subject filters and shown behind a header row that
 * carries the count and the select-all toggle. The view and its adapter share one selection list,
 * so changes made in either one are seen by the other. initView must run first because it wires
 * the listeners, loads the subjects and attaches the adapter.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.R
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.TeacherSchoolInfo
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.homework.model.IGradeTableModel
import com.xh.acldtch.module.homework.model.impl.GradeTableModel
import com.xh.acldtch.statistic.bean.DataBean
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.dialogs.SettingSubjectDialog
import com.xh.acldtch.widget.dialogs.StatisticTimeSelectDialog
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import java.util.Calendar

/**
 * The inflated layout must contain every id looked up in init, because each lateinit view is bound
 * there and used later without checks.
 */
class StatisticFilterView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
  private val mContext = context
  private lateinit var tvWeek: RadioButton
  private lateinit var tvTwoWeek: RadioButton
  private lateinit var tvMonth: RadioButton
  private lateinit var tvThirtyDay: RadioButton
  private lateinit var tvTerm: RadioButton
  private lateinit var tvAppoint: RadioButton
  private lateinit var recyclerMainView: SwipRecyclerView
  private lateinit var back: TextView
  private lateinit var submit: TextView
  private lateinit var submitSum: TextView
  private lateinit var llSubmit: LinearLayout
  private lateinit var tipLayout: FrameLayout
  private lateinit var tipClose: ImageView
  private lateinit var tvStartTime: TextView
  private lateinit var tvEndTime: TextView
  private lateinit var llTimeSelect: LinearLayout
  private lateinit var tvSubject: TextView
  private lateinit var ivArrow: ImageView
  /**
   * Holds the label of the current range; it is sent back through block and persisted under
   * "limitTag_grade_tab".
   */
  private var leftHeadStr = ""
  var isAll: Boolean = false
  var onlyOpen: Boolean = false
  /**
   * start and end are epoch milliseconds bounding the local query. setText falls back from 0 to
   * the term start or to the end of today.
   */
  private var start = 0L
  private var end = 0L
  private var classId = 0L
  /**
   * This is the same list object passed to workRangeAdapter, so row clicks in the adapter and
   * reads in callBack, checkAll and isAllNoNeedProof all act on one selection of workIds.
   */
  private val selects = mutableListOf<String>()
  /**
   * The lambda writes the adapter's reported count into submitSum as "(n)". callBack later strips
   * the parentheses to build the count text.
   */
  private val workRangeAdapter =
    DataStatisticAdapter(R.layout.item_leftmain_view, mutableListOf(), selects) {
      submitSum.text = "($it)"
    }
  private val dataStatisticModel: IGradeTableModel = GradeTableModel()
  /**
   * After getDatas, index 0 holds the synthetic header bean (monthTag 1) and the fetched works
   * follow it.
   */
  private var leftWorkBeen = mutableListOf<AchievementTableLeftWorkBean>()
  /**
   * Arguments are: the selected works, the range label, start ms, end ms, and a count text. The
   * back button passes an empty list and a null count text.
   */
  private var block: ((MutableList<StatisticBean>, String, Long, Long, String?) -> Unit)? = null
  val subjects: MutableList<AllRelationBean> = mutableListOf<AllRelationBean>()
  /**
   * A value of 0 means all subjects. It starts from the persisted SELECT_SUBJECT preference.
   */
  var selectSubjectId: Int? = XHSPUtil.get(SELECT_SUBJECT, 0)

  init {
    inflate(context, R.layout.view_statistic_filter, this)
    tvWeek = findViewById<RadioButton>(R.id.tv_week)
    tvTwoWeek = findViewById<RadioButton>(R.id.tv_two_week)
    tvMonth = findViewById<RadioButton>(R.id.tv_month)
    tvThirtyDay = findViewById<RadioButton>(R.id.tv_thirty_day)
    tvTerm = findViewById<RadioButton>(R.id.tv_term)
    tvAppoint = findViewById<RadioButton>(R.id.tv_appoint)
    recyclerMainView = findViewById<SwipRecyclerView>(R.id.recyclerMainView)
    back = findViewById<TextView>(com.xh.acldlib.R.id.back)
    submit = findViewById<TextView>(com.xh.acldlib.R.id.submit)
    submitSum = findViewById<TextView>(R.id.submitSum)
    llSubmit = findViewById<LinearLayout>(R.id.llSubmit)
    tipLayout = findViewById<FrameLayout>(R.id.tipLayout)
    tipClose = findViewById<ImageView>(R.id.tipClose)
    tvStartTime = findViewById<TextView>(R.id.tv_start_time)
    tvEndTime = findViewById<TextView>(R.id.tv_end_time)
    llTimeSelect = findViewById<LinearLayout>(R.id.llTimeSelect)
    tvSubject = findViewById<TextView>(R.id.tv_subject)
    ivArrow = findViewById<ImageView>(com.xh.acldlib.R.id.iv_arrow)
  }

  fun setBlock(block: ((MutableList<StatisticBean>, String, Long, Long, String?) -> Unit)) {
    this.block = block
  }

  @JvmOverloads
  fun initView(leftHeadStr: String, classId: Long, isAll: Boolean, onlyOpen: Boolean, dataBean: DataBean? = null) {
    // Builds the subject list from the locally stored school info and keeps one entry per distinct
    // subject string. Each subject string must parse with toInt.
    val query: MutableList<TeacherSchoolInfo> = DBUtil.getTeacherSchoolInfoService().queryBuilder().list()
    val list = mutableListOf<String>()
    for (info in query) {
      if (!list.contains(info.subject)) {
        val bean = AllRelationBean()
        bean.setSubjectId(info.subject.toInt())
        bean.setSubjectName(SubjectEnum.getName(bean.subjectId))
        subjects.add(bean)
        list.add(info.subject)
      }
    }

    // With fewer than two subjects there is nothing to choose, so the arrow is hidden and the only
    // subject is forced. With no subjects, subjects[0] throws, the exception is printed, and the
    // stored id stays.
    if (subjects.size < 2) {
      ivArrow.gone()
      try {
        selectSubjectId = subjects[0].subjectId
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else ivArrow.visible()
    setSubjectName()
    this.classId = classId
    this.isAll = isAll
    this.onlyOpen = onlyOpen
    // setText runs getDatas right away, so with the adapter not yet attached the first load and
    // the callback already happen here. getDataFromNet below reloads after the network call.
    this.initListener()
    this.setText(leftHeadStr)
    // Matches the saved label back to its radio button. Any unknown label, including the
    // custom-range one, checks tvAppoint.
    when (leftHeadStr) {
      "本周的作业" -> tvWeek.isChecked = true
      "本月作业" -> tvMonth.isChecked = true
      "最近两周的作业" -> tvTwoWeek.isChecked = true
      "最近30天作业" -> tvThirtyDay.isChecked = true
      "本学期作业" -> tvTerm.isChecked = true
      else -> tvAppoint.isChecked = true
    }
    CommonUtil.configRecyclerView(recyclerMainView, LinearLayoutManager(mContext), true, false)
    // A value of 1 lets exam rows be selected unless they were created today. Any other value
    // disables them in convert.
    workRangeAdapter.examSelectConfig = 1
    recyclerMainView.adapter = workRangeAdapter
    if (isAll) tipLayout.gone()
    else tipLayout.visible()
    // The reload after the network call applies dataBean's preselection. It runs on both success
    // and failure, so the local data is shown either way.
    getDataFromNet(dataBean)
  }

  private fun setSubjectName() {
    // selectSubjectId must be non-null when it is not 0, because of the !! below.
    if (selectSubjectId == 0)
      tvSubject.text = "全部"
    else tvSubject.text = SubjectEnum.getName(selectSubjectId!!)
  }

  /**
   * Re-applies the filters without querying again. The header label is recomputed from the new
   * filtered list, and setNewData reports the selected count.
   */
  fun setIsAll(isAll: Boolean, onlyOpen: Boolean) {
    this.isAll = isAll
    this.onlyOpen = onlyOpen
    if (isAll) tipLayout.gone()
    else tipLayout.visible()
    selectSubjectId = XHSPUtil.get(SELECT_SUBJECT, 0)
    setSubjectName()
    val checkAll = checkAll()
    val mutableListOf: MutableList<AchievementTableLeftWorkBean> = mutableListOf()
    for (achievementTableLeftWorkBean in checkAll) {
      var aa = false
      // A row counts as "still selectable but unselected" only if it has a workId, was not created
      // today and is not in selects. The header row has no workId and is skipped.
      if (achievementTableLeftWorkBean.workId != null) aa = !GetTimeUtil.isCurrentDayWork(achievementTableLeftWorkBean.createTime) && !selects.contains(achievementTableLeftWorkBean.workId)
      if (aa)
        mutableListOf.add(achievementTableLeftWorkBean)
    }

    // If nothing is left to select, the header offers "取消". Otherwise it offers "全选".
    if (mutableListOf.isEmpty()) {
      if (checkAll.size > 0) checkAll[0].tagMonthState = "取消"
    } else {
      if (checkAll.size > 0) checkAll[0].tagMonthState = "全选"
    }
    workRangeAdapter.setNewData(checkAll)
  }

  fun setClassId(classId: Long) {
    this.classId = classId
  }

  private fun initListener() {
    tvWeek.shakeClickNoMsg { setText("本周的作业") }
    tvTwoWeek.shakeClickNoMsg { setText("最近两周的作业") }
    tvMonth.shakeClickNoMsg { setText("本月作业") }
    tvThirtyDay.shakeClickNoMsg { setText("最近30天作业") }
    tvTerm.shakeClickNoMsg { setText("本学期作业") }
    llTimeSelect.shakeClickNoMsg { setTimeSelect() }
    back.shakeClickNoMsg {
      block?.invoke(mutableListOf(), leftHeadStr, start, end, null)
    }
    llSubmit.shakeClickNoMsg { callBack() }
    // submit and submitSum delegate to llSubmit, so all three share its shake-guarded click
    // handler.
    submit.setOnClickListener { llSubmit.performClick() }
    submitSum.setOnClickListener { llSubmit.performClick() }
    tipClose.shakeClickNoMsg { tipLayout.gone() }
    // Opens the subject dialog preset to the current subject. The chosen id is persisted and
    // setIsAll re-filters the list.
    tvSubject.shakeClickNoMsg {
      val defaultAllRelationBean = subjects.findLast { it.subjectId == selectSubjectId }
      val dialog =
        SettingSubjectDialog.newInstance(defaultAllRelationBean, subjects) { relation: AllRelationBean? ->
          selectSubjectId = relation?.subjectId ?: 0
          XHSPUtil.put(SELECT_SUBJECT, selectSubjectId)
          setIsAll(isAll, onlyOpen)
        }
      // The hosting context must be a FragmentActivity, or this cast throws.
      dialog.show((mContext as FragmentActivity).supportFragmentManager)
    }
  }

  /**
   * Reports only selected works that survive the current filters. The count text is taken from
   * submitSum, for example "(3)" becomes "共3份作业".
   */
  private fun callBack() {
    val mutableListOf: MutableList<StatisticBean> = mutableListOf()
    for (achievementTableLeftWorkBean in checkAll()) {
      if (selects.contains(achievementTableLeftWorkBean.workId)) mutableListOf.add(
        StatisticBean(
          achievementTableLeftWorkBean.workId, achievementTableLeftWorkBean.isExam, achievementTableLeftWorkBean.workFlag, classId
        )
      )
    }
    val workCountText = "共" + submitSum.text.toString().replace("(", "").replace(")", "") + "份作业"
    block?.invoke(mutableListOf, leftHeadStr, start, end, workCountText)
  }

  private fun setText(label: String) {
    leftHeadStr = label
    // The label is persisted so that initView can restore the same range later.
    XHSPUtil.put("limitTag_grade_tab", label)
    if ("指定时间段作业" == label) {
      // The custom-range label restores the last range confirmed in setTimeSelect, which writes
      // these same keys.
      start = XHSPUtil.get("last_sartTime_grade_tab", 0L) as Long
      end = XHSPUtil.get("last_endTime_grade_tab", 0L) as Long
    } else {
      start = GetTimeUtil.getLimitMs(label)
      end = GetTimeUtil.getDayEnd(System.currentTimeMillis())
    }
    // An unset start falls back to the term start computed from end, and an unset end to the end
    // of today.
    if (0L == start) start = GetTimeUtil.getTermStart(end)
    if (0L == end) end = GetTimeUtil.getDayEnd(System.currentTimeMillis())
    tvStartTime.text = GetTimeUtil.getYMDTimeMain(start)
    tvEndTime.text = GetTimeUtil.getYMDTimeMain(end)
    getDatas()
  }


  private fun setTimeSelect() {
    // selectable range: from one year ago up to today
    val instance = Calendar.getInstance()
    instance[Calendar.HOUR_OF_DAY] = 0
    instance[Calendar.MINUTE] = 0
    instance[Calendar.SECOND] = 0
    instance.set(Calendar.MILLISECOND, 0)
    val endTime = instance.timeInMillis
    instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 1)
    val endTime2 = instance.timeInMillis
    // The current start and end are passed as the dialog's initial selection.
    val timeSelectDialog = StatisticTimeSelectDialog(mContext, endTime2, endTime, start, end)
    timeSelectDialog.setOnDialogClickListener(object : StatisticTimeSelectDialog.OnTimeDialogClickListener {
      override fun cancel(o: Any) {}

      // A confirmed range switches to the custom label, checks tvAppoint, persists the label and
      // both bounds, then reloads.
      override fun sure(startMs: Long, endMs: Long) {
        start = startMs
        end = endMs
        tvStartTime.text = GetTimeUtil.getYMDTimeMain(start)
        tvEndTime.text = GetTimeUtil.getYMDTimeMain(end)
        leftHeadStr = "指定时间段作业"
        tvAppoint.isChecked = true
        XHSPUtil.put("limitTag_grade_tab", leftHeadStr)
        XHSPUtil.put("last_sartTime_grade_tab", start)
        XHSPUtil.put("last_endTime_grade_tab", end)
        getDatas()
      }
    })
    timeSelectDialog.show()
  }

  private fun getDataFromNet(dataBean: DataBean? = null) {
    dataStatisticModel.getWorkList(object : RequestCallback<String>() {
      override fun onSuccess(s: String) {
        getDatas(dataBean)
      }

      override fun onFail(vararg messages: String) {
        getDatas(dataBean)
      }
    })
  }

  /**
   * Reloads works in [start, end] from the local model and rebuilds selects from scratch. With
   * dataBean, only works listed in its workRange are checked. Without it, every work not created
   * today is checked.
   */
  private fun getDatas(dataBean: DataBean? = null) {
    leftWorkBeen = dataStatisticModel.queryAchievementTableLeftData(start, end)
    selects.clear()
    for (achievementTableLeftWorkBean in leftWorkBeen) {
      if (dataBean != null) achievementTableLeftWorkBean.workChecked = null != dataBean.workRange.find { it == achievementTableLeftWorkBean.workId }
      else achievementTableLeftWorkBean.workChecked = !GetTimeUtil.isCurrentDayWork(achievementTableLeftWorkBean.createTime)
      if (achievementTableLeftWorkBean.workChecked && !selects.contains(achievementTableLeftWorkBean.workId)) selects.add(achievementTableLeftWorkBean.workId)
      else if (!achievementTableLeftWorkBean.workChecked && selects.contains(achievementTableLeftWorkBean.workId))
        selects.remove(achievementTableLeftWorkBean.workId)
    }
    // The header is inserted with the unfiltered size. checkAll then rewrites its count to the
    // filtered size.
    leftWorkBeen.add(0, getFirstBean(leftWorkBeen.size))
    workRangeAdapter.setNewData(checkAll())
    // The result is pushed to block after every reload, including the first one in initView.
    callBack()
  }

  /**
   * monthTag 1 marks the header row. Every filter in checkAll keeps monthTag 1 rows, so the header
   * stays first.
   */
  private fun getFirstBean(size: Int): AchievementTableLeftWorkBean {
    val firstBean = AchievementTableLeftWorkBean()
    firstBean.monthTag = 1
    firstBean.tagMonthState = "取消"
    firstBean.monthTagString = "共" + size + "份作业"
    firstBean.workChecked = false
    return firstBean
  }

  /**
   * With no filter active, this returns leftWorkBeen itself rather than a copy.
   */
  private fun checkAll(): MutableList<AchievementTableLeftWorkBean> {
    var temp = leftWorkBeen
    // onlyOpen keeps only rows whose openState is 1 or whose workMode is 2.
    if (onlyOpen) temp = temp.filter { it.monthTag == 1 || it.openState == 1 || it.workMode == 2 }.toMutableList()
    // Unless isAll is set, a work is kept only if at least 80% of hand-ins are corrected. For
    // example, with handInNum 10, correctNum 8 passes because 8.0 <= 8, while correctNum 7 is
    // dropped.
    if (!isAll) temp = temp.filter { it.monthTag == 1 || it.handInNum * 0.8 <= it.correctNum }.toMutableList()
    if (selectSubjectId != 0) temp = temp.filter { it.monthTag == 1 || it.subjectId == selectSubjectId }.toMutableList()
    // The count excludes the header. For example, a header plus three kept works gives "共3份作业".
    // The shared header bean is modified in place.
    if (temp.size > 0) temp[0].monthTagString = "共" + (temp.size - 1) + "份作业"
    return temp
  }

  /**
   * Returns false as soon as a selected, visible work is either not an exam or an exam with
   * proofreadState 0. An empty selection returns true.
   */
  fun isAllNoNeedProof(): Boolean {
    for (achievementTableLeftWorkBean in checkAll()) {
      if (selects.contains(achievementTableLeftWorkBean.workId) && (!achievementTableLeftWorkBean.isExam || achievementTableLeftWorkBean.proofreadState == 0))
        return false
    }
    return true
  }

  /**
   * The threshold is greater than 1 because the header row is always present once data has loaded.
   */
  fun hasContent() = checkAll().size > 1

  /**
   * selects is the view's shared selection list. block receives selected counts and writes them to
   * submitSum.
   */
  class DataStatisticAdapter(layoutResId: Int, data: List<AchievementTableLeftWorkBean>, val selects: MutableList<String>, var block: (Int) -> Unit) :
    BaseQuickAdapter<AchievementTableLeftWorkBean, BaseViewHolder>(layoutResId, data.toMutableList()) {

    var examSelectConfig: Int = 1

    override fun setNewData(data: MutableList<AchievementTableLeftWorkBean>?) {
      // Before replacing the rows, reports how many of the new rows are selected. A null list
      // reports 0.
      block?.invoke(data?.filter { selects.contains(it.workId) }?.size ?: 0)
      super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: AchievementTableLeftWorkBean) {
      val cb_leftWork = helper.getView<CheckBox>(R.id.cb_leftWork)
      val tv_workName = helper.getView<TextView>(R.id.tv_workName)
      // Exam rows show the exam tip text. A row created today is disabled, greyed out and shows
      // the general tip instead.
      if (item.isExam) {
        helper.setText(R.id.checkTips, R.string.examCheckTips)
        if (examSelectConfig == 1) {
          if (GetTimeUtil.isCurrentDayWork(item.createTime)) {
            cb_leftWork.isEnabled = false
            cb_leftWork.setBackgroundResource(R.mipmap.ic_xuanze_no)
            tv_workName.setTextColor(context.resources.getColor(R.color.color_c6c6c6))
            helper.setText(R.id.checkTips, R.string.checkTips)
            helper.setGone(R.id.checkTips, false)
          } else {
            tv_workName.setTextColor(context.resources.getColor(R.color.color_666666))
            cb_leftWork.setBackgroundResource(R.drawable.my_checkbox_wrong)
            cb_leftWork.isEnabled = true
            cb_leftWork.isChecked = selects.contains(item.workId)
            helper.setGone(R.id.checkTips, true)
          }
        } else {
          cb_leftWork.isEnabled = false
          cb_leftWork.setBackgroundResource(R.mipmap.ic_xuanze_no)
          tv_workName.setTextColor(context.resources.getColor(R.color.color_c6c6c6))
          helper.setGone(R.id.checkTips, false)
        }
      } else {
        if (GetTimeUtil.isCurrentDayWork(item.createTime)) {
          cb_leftWork.isEnabled = false
          cb_leftWork.setBackgroundResource(R.mipmap.ic_xuanze_no)
          tv_workName.setTextColor(context.resources.getColor(R.color.color_c6c6c6))
          helper.setText(R.id.checkTips, R.string.checkTips)
          helper.setGone(R.id.checkTips, false)
        } else {
          tv_workName.setTextColor(context.resources.getColor(R.color.color_666666))
          cb_leftWork.setBackgroundResource(R.drawable.my_checkbox_wrong)
          cb_leftWork.isEnabled = true
          helper.setGone(R.id.checkTips, true)
        }
      }
      // The header row shows the count and the toggle, and its click selects or clears every row
      // not created today.
      if (item.monthTag == 1) {
        // 隐藏左部列表的item;
        helper.setGone(R.id.rl_mohtTag, false)
        helper.getView<LinearLayout>(R.id.rl_mohtTag)?.setBackgroundResource(R.color.white)
        helper.setGone(R.id.ll_leftWorkitem, true)
        val tv_month_isAllChoice = helper.getView<TextView>(R.id.tv_month_isAllChoice)
        helper.setText(R.id.tv_month_value, item.monthTagString)
        helper.setText(R.id.tv_month_isAllChoice, item.tagMonthState)
        tv_month_isAllChoice.shakeClickNoMsg {
          var sum = 0
          // On "全选", every row with a workId not created today is added to selects and counted
          // into sum. On the other label those rows are removed and sum stays 0.
          if ("全选" == tv_month_isAllChoice.text.toString()) {
            item.tagMonthState = "取消"
            for (achievementTableLeftWorkBean in data) {
              if (achievementTableLeftWorkBean.workId != null
                && !GetTimeUtil.isCurrentDayWork(achievementTableLeftWorkBean.createTime)
              ) {
                if (!selects.contains(achievementTableLeftWorkBean.workId)) {
                  selects.add(achievementTableLeftWorkBean.workId)
                }
                sum += 1
              }
            }
          } else {
            item.tagMonthState = "全选"
            for (achievementTableLeftWorkBean in data) {
              if (achievementTableLeftWorkBean.workId != null &&
                !GetTimeUtil.isCurrentDayWork(achievementTableLeftWorkBean.createTime) &&
                selects.contains(achievementTableLeftWorkBean.workId)
              ) {
                selects.remove(achievementTableLeftWorkBean.workId)
              }
            }
          }
          block?.invoke(sum)
          // A full redraw is needed so every row's checkbox reflects the changed selects.
          this.notifyDataSetChanged()
        }
      } else {
        // Disabled rows ignore clicks. Otherwise the click toggles the row's workId in selects and
        // reports the new selected count for the current rows.
        helper.getView<LinearLayout>(R.id.ll_leftWorkitem).shakeClickNoMsg {
          if (!cb_leftWork.isEnabled) return@shakeClickNoMsg
          val isCheck = !selects.contains(item.workId)
          if (isCheck) selects.add(item.workId) else selects.remove(item.workId)
          cb_leftWork.isChecked = isCheck
          var totalSum = data.filter { selects.contains(it.workId) }.size
          block?.invoke(totalSum)
          totalSum++
          if (totalSum == data.filter { !GetTimeUtil.isCurrentDayWork(it?.createTime ?: 0L) }.size && data[0].tagMonthState == "全选") {
            data[0].tagMonthState = "取消"
            this.notifyItemChanged(0)
          } else if (totalSum != data.filter { !GetTimeUtil.isCurrentDayWork(it?.createTime ?: 0L) }.size && data[0].tagMonthState == "取消") {
            data[0].tagMonthState = "全选"
            this.notifyItemChanged(0)
          }
        }
        helper.setGone(R.id.ll_leftWorkitem, false)
        helper.setGone(R.id.rl_mohtTag, true)
        val tv_workName = helper.getView<TextView>(R.id.tv_workName)
        tv_workName.text = item.name
        // Sheet works also show the card icon, so their name width is capped. Other works may use
        // any width.
        if (item.isSheetWork) {
          tv_workName.maxWidth = tv_workName.resources.getDimensionPixelOffset(R.dimen.dp_310)
        } else {
          tv_workName.maxWidth = Int.MAX_VALUE
        }
        helper.setText(R.id.workCount, "${item.topicNum}题")
        helper.setText(R.id.tv_workTime, CommonUtil.convertDate(item.createTime) + CommonUtil.convertDayDate(item.createTime))
        cb_leftWork.isChecked = selects.contains(item.workId)
      }

      // This runs for header and work rows alike, after the branch above.
      helper.setText(R.id.tv_workTime, CommonUtil.convertDate(item.createTime) + CommonUtil.convertDayDate(item.createTime))
      helper.setGone(R.id.type_card, !item.isSheetWork)
      helper.setGone(R.id.tv_workTime, false)
      helper.setGone(R.id.workCount, true)
      // When a work is both an exam and a sheet work, the exam icon is shown.
      when {
        item.isExam -> {
          helper.setGone(R.id.type_card, false)
          helper.setImageResource(R.id.type_card, R.mipmap.exam_icon)
        }
        item.isSheetWork -> {
          helper.setGone(R.id.type_card, false)
          helper.setImageResource(R.id.type_card, R.mipmap.card_icon)
        }
        else -> {
          helper.setGone(R.id.type_card, true)
        }
      }
    }
  }

  /**
   * Describes one selected work passed to block, carrying the classId that is current when
   * callBack runs.
   */
  data class StatisticBean(var workId: String, var isExam: Boolean, var workFlag: Int, var classId: Long)

  companion object {
    /**
     * This preference key is read at construction and in setIsAll, and written by the subject
     * dialog.
     */
    const val SELECT_SUBJECT = "SELECT_SUBJECT"
  }
}
