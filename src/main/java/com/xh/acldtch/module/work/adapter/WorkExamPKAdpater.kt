/*
 * Binds each ranked class or group entry of an exam comparison list into one row of the
 * item_exam_pk layout, through BaseQuickAdapter's convert callback. A row's rank comes from its
 * layout position, so the order of the list passed to the constructor is the ranking, and the
 * first three rows get a crown image and their own rank colour. Highest, lowest, pass-rate and
 * average figures appear only when correctState is CORRECTED and the entry's correct rate reaches
 * 80 percent; otherwise a correction status text takes their place. The fonts and the title width
 * cap are built once in the companion object and shared by every instance.
 */
package com.xh.acldtch.module.work.adapter

import android.graphics.Typeface
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.ExamReportType
import com.xh.acldtch.module.work.holder.WorkExamPKHolder
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.DifferentSizesLayout
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import java.util.Locale
import kotlin.math.min

/**
 * desc   :考试PK 班级/小组item
 */
class WorkExamPKAdpater(data: List<WorkExamMembersBean>?, workTotalScore: Int, private val examReportType: ExamReportType) :
        BaseQuickAdapter<WorkExamMembersBean, WorkExamPKHolder>(R.layout.item_exam_pk, data?.toMutableList()) {

    /**
     * Total score of the exam, handed to CommonUtil.formatScore when formatting scores; the
     * default of 100 is replaced in init by the constructor argument.
     */
    private var workTotalScore: Int = 100

    /**
     * The setter only stores the value and does not notify the adapter, so rows that are already
     * bound keep their old look until they are bound again.
     */
    var correctState: ExamCorrectState = ExamCorrectState.UNFINISHED
        set(correctState) {
            field = correctState
        }

    init {
        this.workTotalScore = workTotalScore
    }

    override fun convert(holder: WorkExamPKHolder, item: WorkExamMembersBean) {
        holder.run {
            // The rank is the adapter position plus one, so position 0 is shown as rank "1".
            var position: Int = layoutPosition
            getView<TextView>(R.id.tv_rank_num).typeface = DIN_BLACK_ITALIC
            val avgScoreText = getView<DifferentSizesLayout>(R.id.tv_avg_score)
            avgScoreText.setFontStyle(DIN_MEDIUM)
            // Holders are recycled, so the crown is made visible again before the position check;
            // the else branch and the unfinished-correction branch hide it.
            setGone(R.id.iv_crown, false)
            when (position) {
                0 -> {
                    setImageResource(R.id.iv_crown, R.mipmap.ic_kaoshi_one)
                    setTextColor(R.id.tv_rank_num, ContextCompat.getColor(context, R.color.color_F7A928))
                }
                1 -> {
                    setImageResource(R.id.iv_crown, R.mipmap.ic_kaoshi_two)
                    setTextColor(R.id.tv_rank_num, ContextCompat.getColor(context, R.color.color_C2D0C4))
                }
                2 -> {
                    setImageResource(R.id.iv_crown, R.mipmap.ic_kaoshi_three)
                    setTextColor(R.id.tv_rank_num, ContextCompat.getColor(context, R.color.color_C3965B))
                }
                else -> {
                    setGone(R.id.iv_crown, true)
                    setTextColor(R.id.tv_rank_num, ContextCompat.getColor(context, R.color.color_b6b6b6))
                }
            }
            // The teacher name is shown only in the school-level report.
            if (ExamReportType.EXAM_REPORT_SCHOOL == examReportType) {
                setGone(R.id.tv_teacher, false)
                setText(R.id.tv_teacher, item.teacherName)
            } else {
                setGone(R.id.tv_teacher, true)
            }
            setText(R.id.tv_rank_num, "${position + 1}")
            setText(com.xh.widget.login.R.id.tv_class_name, item.groupName)
            val scrollView = getView<HorizontalScrollView>(R.id.scroll_view)
            val titleTv = getView<TextView>(com.xh.widget.login.R.id.tv_class_name)
            titleTv.typeface = SANS_MEDIUM
            // The name title's width is its measured text width, capped at MAX_WIDTH. For example,
            // with a cap of 576px, a name measuring 300px gets 300px, and one measuring 700px gets
            // 576px and scrolls inside the HorizontalScrollView.
            val group = titleTv.paint.measureText(item.groupName)
            scrollView.layoutParams.width = min(group, MAX_WIDTH).toInt()
            // Shows submitted over total, for example 38/40.
            val handInText: String = String.format(Locale.CHINESE, "%d/%d", item.handIn, item.handInNum)
            setText(R.id.tv_hand, handInText)
            // correctRate is a fraction, so 0.8 × 100 = 80 passes this check and 0.79 does not.
            if (correctState == ExamCorrectState.CORRECTED && (item.correctRate * 100) >= 80f) {
                val topScoreText = CommonUtil.formatScore(item.topScore, false, workTotalScore)
                setText(R.id.tv_max_score, String.format(Locale.CHINESE, "最高分: %s分", topScoreText))
                val lowestScoreText = CommonUtil.formatScore(item.lowestScore, false, workTotalScore)
                setText(R.id.tv_min_score, String.format(Locale.CHINESE, "最低分: %s分", lowestScoreText))

                val passRateText = getPassRate(item)
                setText(R.id.tv_rate, String.format(Locale.CHINESE, "及格率: %s", passRateText))
                avgScoreText.setTextNumber(CommonUtil.formatScore(item.avgScore, false, workTotalScore))
                setGone(R.id.ll_avg, false)
                setGone(R.id.ll_correct_status, true)
            } else {
                // Even a top-three row loses its crown and gets the grey rank colour while its
                // figures are hidden.
                setGone(R.id.iv_crown, true)
                setTextColor(R.id.tv_rank_num, ContextCompat.getColor(context, R.color.color_b6b6b6))
                setGone(R.id.ll_avg, true)
                setGone(R.id.ll_correct_status, false)
                setText(R.id.tv_max_score, "最高分: -")
                setText(R.id.tv_min_score, "最低分: -")
                setText(R.id.tv_rate, "及格率: -")
                // The status is picked in this order. A zero rate gives 已退出 when state is 4 and
                // 未批改 otherwise; a full rate gives 已批完; state 4 below 80 percent gives 已退出;
                // anything else gives 已批改 plus the percentage. A rate of 0.9 while correctState is
                // not CORRECTED falls into that last case.
                if (item.correctRate <= 0f) {
                    if (item.state == 4) {
                        setText(R.id.tv_correct_status, "已退出")
                    } else {
                        setText(R.id.tv_correct_status, "未批改")
                    }
                } else if (item.correctRate * 100 >= 100f) {
                    setText(R.id.tv_correct_status, "已批完")
                } else if (item.state == 4 && item.correctRate * 100 < 80f) {
                    setText(R.id.tv_correct_status, "已退出")
                } else {
                    setText(R.id.tv_correct_status, "已批改" + getCorrectRate(item))
                }
            }
            // Highlights the signed-in user's own row: matched by teacher id in the school report
            // and by school id in the total report. Class reports always take the second
            // background here.
            if ((ExamReportType.EXAM_REPORT_SCHOOL == examReportType && item.teacherId == XhTchApplication.getXhApplication().userIdLong)
                    || (ExamReportType.EXAM_REPORT_TOTAL == examReportType && item.schoolId == XhTchApplication.getXhApplication().schoolIdOfApp)) {
                setBackgroundResource(com.xh.widget.login.R.id.root_view, R.drawable.bg_white_rec_with_corner_1)
            } else {
                setBackgroundResource(com.xh.widget.login.R.id.root_view, R.drawable.bg_white_rec_with_corner_2)
            }
        }
    }

    /**
     * 获取及格率
     */
    private fun getPassRate(data: WorkExamMembersBean): String {
        // The fraction is scaled to a percentage, passed through NumberUtil's one-decimal helpers,
        // and suffixed with "%".
        return StringBuilder("${NumberUtil.getFloatValue(NumberUtil.get1PointFloat(data.passRate * 100))}").append("%").toString()
    }

    /**
     * 获取批改率
     */
    private fun getCorrectRate(data: WorkExamMembersBean): String {
        return StringBuilder("${NumberUtil.getFloatValue(NumberUtil.get1PointFloat(data.correctRate * 100))}").append("%").toString()
    }


    /**
     * The typefaces are loaded once, when the class is initialised, and are shared across all
     * adapter instances.
     */
    companion object {
        /**
         * 字体替换
         */
        private val DIN_BLACK_ITALIC = FontProvider.getTypeface(FontType.DIN_BLACK_ITALIC) //DIN-Black-Italic
        private val DIN_MEDIUM = FontProvider.getTypeface(FontType.DIN_MEDIUM) //DIN-Medium
        private val SANS_MEDIUM = FontProvider.getTypeface(FontType.SANS_MEDIUM)

        /**
         * 288dp is converted to pixels once and used as the cap on the title width.
         */
        private val MAX_WIDTH: Float = DensityHelper.dp2px(288f) * 1f
    }
}
