/*
 * Shows a three-wheel year/month/day picker and passes the chosen date to `block` as epoch millis
 * plus a "yyyy-MM-dd" string. The latest date offered is 30 days before `calendar` was created:
 * years run from 2018 to that year, that year stops at that month, and that month stops at that
 * day. `convertView` builds the wheels and preselects `nowTime`; the listeners rebuild the month
 * and day lists when the year or month changes. `onClick` then maps wheel indexes through
 * `reallyYears`, `reallyMonths` and `reallyDays`, so those lists must stay in step with the wheel
 * adapters.
 */
package com.xh.acldtch.module.minefragment.dialogs

import android.view.View
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter
import com.xh.acldtch.widget.selecttime.view.WheelView
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 选择日期
 */
class ChooseDateDialog(val block: (Long, String) -> Unit) : BaseDialog(), View.OnClickListener {
    private var yearWheel: WheelView? = null
    private var monthWheel: WheelView? = null
    private var daysWheel: WheelView? = null
    private var tvCancel: TextView? = null
    private var tvSure: TextView? = null
    /**
     * Wheel labels by index, so index 0 is "1月". The listeners read the selected label back from
     * here; this works because every month list starts at January.
     */
    private val monthArr = arrayOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")
    /**
     * Filled in `convertView` in the same order as the year labels, so a year-wheel index maps
     * straight to a year number.
     */
    private val reallyYears = arrayListOf<Int>()
    /**
     * Zero-padded day strings, rebuilt on each `initDayAdapter` call so their indexes match the
     * current day-wheel labels.
     */
    private val reallyDays = arrayListOf<String>()
    private val reallyMonths = mutableListOf("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12")
    private val calendar = Calendar.getInstance()
    /**
     * 2592000000 ms is 30 days. This is the date preselected when the dialog opens; it is public,
     * so a caller can set it before the view is built.
     */
    var nowTime = calendar.timeInMillis-2592000000
    override fun intLayoutId(): Int {
        return R.layout.dialog_choose_date
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        setWidth(resources.getDimensionPixelOffset(R.dimen.dp_480))
        yearWheel = holder?.getView(R.id.year_wheel)
        monthWheel = holder?.getView(R.id.month_wheel)
        daysWheel = holder?.getView(R.id.days_wheel)
        tvCancel = holder?.getView(com.tom.player.R.id.dialog_cancel)
        tvSure = holder?.getView(com.tom.player.R.id.dialog_ok)
        // Shifts `calendar` back the same 30 days so that `nowYear`, `nowMonth` and `day` describe
        // the latest date allowed.
        calendar.timeInMillis -=(30 * 24 * 60 * 60*1000L)
        val nowYear = calendar.get(Calendar.YEAR)
        var nowMonth = calendar[Calendar.MONTH] + 1
        // Keeps the month in 1..12. For December, 12 % 12 = 0, and the next line restores it to
        // 12.
        nowMonth = nowMonth % 12
        if (nowMonth == 0) nowMonth = 12
        val day = calendar[Calendar.DATE]
        val stringBuffer = ArrayList<String>()
        val lowLimit = 2018
        val highLimit: Int = (nowYear).toInt()
        for (i in lowLimit..highLimit) {
            stringBuffer.add("${i}年")
            reallyYears.add(i)
        }
        val yearAdapter = ArrayWheelAdapter(activity, stringBuffer.toTypedArray())
        yearWheel?.viewAdapter = yearAdapter
        yearAdapter.setTextSize(24)
        yearAdapter.textColor=R.color.black_dark
        yearWheel?.let {
            it.isCyclic = false
            it.minimumHeight = 70
            it.visibleItems = 5
        }

        // This full twelve-month adapter is replaced by `initMonthAdapter` later in this method.
        val monthAdapter = ArrayWheelAdapter(activity, monthArr)
        monthWheel?.viewAdapter = monthAdapter
        monthAdapter.setTextSize(24)
        monthAdapter.textColor=R.color.black_dark

        monthWheel?.let {
            it.isCyclic = false
            it.minimumHeight = 70
            it.visibleItems = 5
        }
        val nowUserCanlender=Calendar.getInstance()
        nowUserCanlender.timeInMillis=nowTime
        yearWheel?.setCurrentItem(reallyYears.indexOf(nowUserCanlender[Calendar.YEAR]))
        var nowUserMonth = nowUserCanlender[Calendar.MONTH] + 1
        nowUserMonth = nowUserMonth % 12
        if (nowUserMonth == 0) nowUserMonth = 12
        // In the latest year, only months up to `nowMonth` are offered. Only the latest month is
        // cut off at `day`; every other month gets its full length.
        if (nowUserCanlender[Calendar.YEAR]==nowYear){
            initMonthAdapter(nowMonth,nowUserMonth)
            if (nowUserMonth==nowMonth){
                initDayAdapter(nowYear, "${nowUserMonth}月",day,nowUserCanlender[Calendar.DATE])
            }else{
                initDayAdapter(nowYear, "${nowUserMonth}月", getDaysByYearAndMonth(nowUserCanlender[Calendar.YEAR], "${nowUserMonth}月"),nowUserCanlender[Calendar.DATE])
            }
        }else{
            initMonthAdapter(12,nowUserMonth)
            initDayAdapter(nowUserCanlender[Calendar.YEAR], "${nowUserMonth}月", getDaysByYearAndMonth(nowUserCanlender[Calendar.YEAR], "${nowUserMonth}月"),nowUserCanlender[Calendar.DATE])
        }
        yearWheel?.addChangingListener { wheel, oldValue, newValue ->
            val nowChooseYear = reallyYears[newValue]
            // The selected month is read before the list is rebuilt, so it can be kept if the new
            // year still has it.
            var nowChooseMonth = monthArr[monthWheel!!.currentItem]
            if (nowChooseYear == nowYear) {
                initMonthAdapter(nowMonth, nowChooseMonth.replace("月", "").toInt())
            } else {
                initMonthAdapter(12, nowChooseMonth.replace("月", "").toInt())
            }
            // Read again because `initMonthAdapter` may have clamped the selection to a shorter
            // month list.
            nowChooseMonth = monthArr[monthWheel!!.currentItem]


            if (nowChooseYear == nowYear && nowChooseMonth == "${nowMonth}月") {
                // `currentItem + 1` carries the chosen day over. `initDayAdapter` caps it at the
                // new month's length.
                initDayAdapter(nowChooseYear, nowChooseMonth, day,(daysWheel?.currentItem?:0)+1)
            } else {
                initDayAdapter(nowChooseYear, nowChooseMonth, getDaysByYearAndMonth(nowChooseYear, nowChooseMonth),(daysWheel?.currentItem?:0)+1)
            }


        }
        monthWheel?.addChangingListener { wheel, oldValue, newValue ->
            val nowChooseYear = reallyYears[yearWheel!!.currentItem]
            val nowChooseMonth = monthArr[newValue]
            if (nowChooseYear == nowYear && nowChooseMonth == "${nowMonth}月") {
                initDayAdapter(nowChooseYear, nowChooseMonth, day,(daysWheel?.currentItem?:0)+1)
            } else {
                initDayAdapter(nowChooseYear, nowChooseMonth, getDaysByYearAndMonth(nowChooseYear, nowChooseMonth),(daysWheel?.currentItem?:0)+1)
            }
        }

        tvCancel?.setOnClickListener(this)
        tvSure?.setOnClickListener(this)
    }

    /**
     * `nowMonth` here is the number of months to list and `nowUserMonth` is the month to select.
     * The selection becomes min(nowMonth, nowUserMonth) - 1, so a month past the limit lands on
     * the last month listed.
     */
    private fun initMonthAdapter(nowMonth: Int, nowUserMonth: Int) {
        val monthList = arrayListOf<String>()
        for (i in 1..nowMonth) {
            monthList.add("${i}月")
        }
        val monthAdapter = ArrayWheelAdapter(activity, monthList.toTypedArray())
        monthWheel?.viewAdapter = monthAdapter
        monthAdapter.setTextSize(24)
        monthAdapter.textColor=R.color.black_dark
        monthWheel?.let {
            it.isCyclic = false
            it.minimumHeight = 70
            it.visibleItems = 5
        }
        monthWheel?.let {
            it.currentItem =(if (nowMonth > nowUserMonth) nowUserMonth else nowMonth)-1
        }
    }

    /**
     * Builds day labels 1..`day` and selects `currentItem` capped at `day`. For example, day 31
     * carried into February 2023 gives min(31, 28) = 28, which is index 27.
     */
    private fun initDayAdapter(nowChooseYear: Int, nowChooseMonth: String, day: Int = getDaysByYearAndMonth(nowChooseYear, nowChooseMonth),currentItem:Int = 1) {
        reallyDays.clear()
        val daysList = arrayListOf<String>()

        for (i in 1..day) {
            if (i<10){
                reallyDays.add("0${i}")
            }else{
                reallyDays.add("${i}")
            }
            daysList.add("${i}日")
        }
        val daysAdapter = ArrayWheelAdapter(activity, daysList.toTypedArray())
        daysWheel?.viewAdapter = daysAdapter
        daysAdapter.setTextSize(24)
        daysAdapter.textColor=R.color.black_dark

        daysWheel?.let {
            it.isCyclic = false
            it.minimumHeight = 70
            it.visibleItems = 5
        }

        daysWheel?.let {
            it.currentItem = (if (day>currentItem) currentItem else day)-1

        }
    }


    /**
     * 是否是闰年
     */
    fun isLeapYear(year: Int): Boolean {
        // The Gregorian rule: 2024 and 2000 are leap years, but 1900 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
    }

    /**
     * 传入年、月参数，判断该月的天数
     */
    fun getDaysByYearAndMonth(year: Int, months: String?): Int {
        // Any label outside the 30- and 31-day lists, including null, is treated as February.
        return when (months) {
            "1月", "3月", "5月", "7月", "8月", "10月", "12月" -> 31
            "4月", "6月", "9月", "11月" -> 30
            else -> if (isLeapYear(year)) 29 else 28
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.tom.player.R.id.dialog_cancel -> dismiss()
            com.tom.player.R.id.dialog_ok -> {
                val year = reallyYears[yearWheel!!.currentItem]
                // The index is valid because every month list starts at "1月". For example, index 2
                // gives "03".
                val month = reallyMonths[monthWheel!!.currentItem]
                val day = reallyDays[daysWheel!!.currentItem]
                val formatDate = "$year-$month-$day"
                // Parses in the default time zone, so the millis are midnight local time on the
                // chosen day, e.g. "2023-03-09".
                val toLong = SimpleDateFormat("yyyy-MM-dd").parse(formatDate)
                block.invoke(toLong.time, formatDate)
                dismiss()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
