/*
 * Renders one row of an exam report list per group, with a hand-in count and either score
 * statistics or a correction status. The report type and correction state are fixed at
 * construction and apply to every bind. setData picks one of four layouts from that state and
 * data.correctRate, which the code treats as a fraction where 1 means all corrected. Private
 * helpers build the hand-in count text and turn the pass and correction fractions into percent
 * text. Views are looked up once in init and reused across binds.
 */
package com.xh.acldtch.module.work.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.R
import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.ExamReportType
import com.xh.acldtch.utils.CommonUtil

/**
 * 考试报告列表的ViewHolder
 */
class WorkExamReportViewHolder(itemView: View, private val examReportType: ExamReportType,
                               private val correctState: ExamCorrectState)
    : RecyclerView.ViewHolder(itemView) {

    private val tvNumber: TextView
    private val tvSchoolName: TextView
    private val tvTeacherName: TextView

    /**
     * Each container and value-text pair is toggled as a unit by setData; the containers control
     * visibility and the texts hold the values.
     */
    private val llHandInCount: LinearLayout
    private val tvHandInCount: TextView

    private val llAverage: LinearLayout
    private val tvAverage: TextView

    private val llHighestScore: LinearLayout
    private val tvHighestScore: TextView

    private val llMinimumScore: LinearLayout
    private val tvMinimumScore: TextView

    private val llPassRate: LinearLayout
    private val tvPassRate: TextView

    private val llCorrectState: LinearLayout
    private val tvCorrectState: TextView

    init {
        AppMethodBeat.i(10287)
        tvNumber = itemView.findViewById(R.id.tvNumber)
        tvSchoolName = itemView.findViewById(R.id.tvSchoolName)
        tvTeacherName = itemView.findViewById(R.id.tvTeacherName)
        llHandInCount = itemView.findViewById(R.id.llHandInCount)
        tvHandInCount = itemView.findViewById(R.id.tvHandInCount)
        llAverage = itemView.findViewById(R.id.llAverage)
        tvAverage = itemView.findViewById(R.id.tvAverage)
        llHighestScore = itemView.findViewById(R.id.llHighestScore)
        tvHighestScore = itemView.findViewById(R.id.tvHighestScore)
        llMinimumScore = itemView.findViewById(R.id.llMinimumScore)
        tvMinimumScore = itemView.findViewById(R.id.tvMinimumScore)
        llPassRate = itemView.findViewById(R.id.llPassRate)
        tvPassRate = itemView.findViewById(R.id.tvPassRate)
        llCorrectState = itemView.findViewById(R.id.llCorrectState)
        tvCorrectState = itemView.findViewById(R.id.tvCorrectState)
        AppMethodBeat.o(10287)
    }

    fun setData(position: Int, data: WorkExamMembersBean?, workTotalScore: Int) {
        AppMethodBeat.i(10293)
        // Null data leaves the row showing whatever it last held; the trace exit call runs before
        // the early return so the enter/exit pair stays matched.
        if (data == null) {
            AppMethodBeat.o(10293)
            return
        }
        val number = data.number

        // Rows are striped by data.number, not by adapter position: odd numbers get white and even
        // ones gray_f9. A negative odd number gives remainder -1, which is still non-zero, so it
        // is white too.
        when {
            number % 2 != 0 ->
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            else ->
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray_f9))
        }

        tvNumber.text = number.toString()
        tvSchoolName.text = data.groupName

        // In the total report the teacher name is always hidden. Otherwise only sort states 2 and
        // 3 show it, and the text is set even when the view ends up hidden.
        when (examReportType) {
            ExamReportType.EXAM_REPORT_TOTAL -> tvTeacherName.visibility = View.GONE   // 考试报告中的全部
            else -> {
                tvTeacherName.text = data.teacherName
                // 是否显示老师名字由studentNumberSortState决定
                when (data.studentNumberSortState) {
                    1 -> // 隐藏姓名
                        tvTeacherName.visibility = View.GONE
                    2, 3 ->   // 显示老师名字
                        tvTeacherName.visibility = View.VISIBLE
                    else ->   // 不显示老师名字
                        tvTeacherName.visibility = View.GONE
                }
            }
        }

        tvHandInCount.text = getHandInCount(data)

        // Branch order decides the layout. Full statistics need CORRECTED and at least 80 percent
        // corrected. Otherwise a rate of 0 or less is uncorrected, 1 or more is fully corrected,
        // and anything between is partial. Example: correctRate 0.85 without CORRECTED skips the
        // first branch, passes the next two, and shows the partial label with the rate.
        if (correctState == ExamCorrectState.CORRECTED && data.correctRate*100 >= 80f) { // 已批改且批改率达到80%，所有报告数据正常显示
            llHandInCount.visibility = View.VISIBLE
            llAverage.visibility = View.VISIBLE
            llHighestScore.visibility = View.VISIBLE
            llMinimumScore.visibility = View.VISIBLE
            llPassRate.visibility = View.VISIBLE
            llCorrectState.visibility = View.GONE

            // All three scores are formatted against workTotalScore, which is passed in on each
            // bind rather than stored in the holder.
            val average = CommonUtil.formatScore(data.avgScore, false, workTotalScore)
            tvAverage.text = average

            val highestScore = CommonUtil.formatScore(data.topScore, false, workTotalScore)
            tvHighestScore.text = highestScore

            val minimumScore = CommonUtil.formatScore(data.lowestScore, false, workTotalScore)
            tvMinimumScore.text = minimumScore

            tvPassRate.text = getPassRate(data)
        } else if (data.correctRate <= 0f) { // 学生未批改
            // 平均分，最高分，最低分，及格率均不显示
            llAverage.visibility = View.GONE
            llHighestScore.visibility = View.GONE
            llMinimumScore.visibility = View.GONE
            llPassRate.visibility = View.GONE
            llCorrectState.visibility = View.VISIBLE
            // In every status layout the hand-in row is hidden for the total report and shown
            // otherwise; the statistics branch always shows it.
            llHandInCount.visibility = if(examReportType == ExamReportType.EXAM_REPORT_TOTAL) View.GONE else View.VISIBLE

            if (data.state == 4) { // 退出考试
                tvCorrectState.text = "已退出考试"
            } else {
                tvCorrectState.text = "未批改"
            }
            // The lighter d8d8d8 color marks uncorrected and exited rows, and 7d7d7d marks fully
            // or partly corrected ones. Each status branch sets the color itself because holders
            // are reused.
            tvCorrectState.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_d8d8d8))
        } else if (data.correctRate*100 >= 100f) { // 全部批完
            // 平均分，最高分，最低分，及格率均不显示
            llAverage.visibility = View.GONE
            llHighestScore.visibility = View.GONE
            llMinimumScore.visibility = View.GONE
            llPassRate.visibility = View.GONE
            llCorrectState.visibility = View.VISIBLE
            llHandInCount.visibility = if(examReportType == ExamReportType.EXAM_REPORT_TOTAL) View.GONE else View.VISIBLE

            tvCorrectState.text = "已批完"
            tvCorrectState.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_7d7d7d))
        } else {    // 已批改
            llAverage.visibility = View.GONE
            llHighestScore.visibility = View.GONE
            llMinimumScore.visibility = View.GONE
            llPassRate.visibility = View.GONE
            llCorrectState.visibility = View.VISIBLE
            llHandInCount.visibility = if(examReportType == ExamReportType.EXAM_REPORT_TOTAL) View.GONE else View.VISIBLE

            // Here the exited label also needs a rate under 80 percent. A state-4 row at 80
            // percent or more that is not CORRECTED shows its correction rate instead.
            if (data.state == 4 && data.correctRate*100 < 80f) { // 退出考试
                tvCorrectState.text = "已退出考试"
                tvCorrectState.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_d8d8d8))
            } else {
                tvCorrectState.text = "已批改" + getCorrectRate(data)
                tvCorrectState.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_7d7d7d))
            }
        }

        AppMethodBeat.o(10293)
    }

    /**
     * 获取提交人数
     */
    private fun getHandInCount(data: WorkExamMembersBean): String {
        AppMethodBeat.i(10294)
        val handInNum = data.handIn
        val allNum = data.handInNum

        // data.handIn is the numerator and data.handInNum the denominator; for example, 12 and 30
        // give "12/30".
        val handInCount = handInNum.toString() + "/" + allNum
        AppMethodBeat.o(10294)
        return handInCount
    }

    /**
     * 获取及格率
     */
    private fun getPassRate(data: WorkExamMembersBean): String {
        AppMethodBeat.i(10297)
        var passRate = data.passRate
        // The fraction is scaled to a percentage, for example 0.756 becomes 75.6, then passed
        // through NumberUtil.get1PointFloat and getFloatValue before "%" is appended.
        passRate *= 100   // 百分比

        val format = NumberUtil.get1PointFloat(passRate)
        val rate = NumberUtil.getFloatValue(format)

        val stringFormat = "$rate%"
        AppMethodBeat.o(10297)
        return stringFormat
    }

    /**
     * 获取批改率
     */
    private fun getCorrectRate(data: WorkExamMembersBean): String {
        AppMethodBeat.i(10299)
        var correctRate = data.correctRate
        // Uses the same percent formatting as getPassRate, but on correctRate; the result is
        // appended directly after the partial-correction label with no separator.
        correctRate *= 100   // 百分比

        val format = NumberUtil.get1PointFloat(correctRate)
        val rate = NumberUtil.getFloatValue(format)

        val stringFormat = "$rate%"
        AppMethodBeat.o(10299)
        return stringFormat
    }
}
