/*
 * Binds one row of an exam statistics list from one of three statistic beans carried in an
 * ItemEntity's data. setData picks the bean type and shows either a row number or an icon. It
 * writes the submitted/total count through setHandInStuCount, then either shows average, top score
 * and pass rate or hides them in favour of a tips text. Views are looked up once in init, and the
 * row background alternates by position.
 */
package com.xh.acldtch.module.examination.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.R
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.utils.CommonUtil

class ExamResultHolder(
    itemView: View,
    private val onClickListener: OnListItemClickListener?
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each view reference is nullable because findViewById returns null when the inflated layout
     * lacks that id, so every later write goes through a safe call or a null check.
     */
    private val rowImg: ImageView?
    val num: TextView?
    private val classInfo: TextView?
    private val submitNum: TextView?
    private val otherThreeLineLayout: LinearLayout?
    private val averageScore: TextView?
    private val maxScore: TextView?
    val passRate: TextView?
    private val noCorrect: TextView?

    init {
        // Each AppMethodBeat.i call in this class is paired with an AppMethodBeat.o carrying the
        // same number before the block returns.
        AppMethodBeat.i(6586)
        num = itemView.findViewById(R.id.num)
        rowImg = itemView.findViewById(R.id.rowImg)
        classInfo = itemView.findViewById(R.id.classInfo)
        submitNum = itemView.findViewById(R.id.submitNum)
        otherThreeLineLayout = itemView.findViewById(R.id.otherThreelineLayout)
        averageScore = itemView.findViewById(R.id.averageScore)
        maxScore = itemView.findViewById(R.id.maxScore)
        passRate = itemView.findViewById(R.id.passRate)
        noCorrect = itemView.findViewById(R.id.noCorrect)
        AppMethodBeat.o(6586)
    }

    fun setData(itemEntity: ItemEntity?, pos: Int, workId: String?) {
        AppMethodBeat.i(6612)
        // The drawable is set on every bind because a recycled view keeps its previous background;
        // position 0 gets the white drawable and position 1 the other one.
        if (pos % 2 != 0) {
            itemView.background =
                XhTchApplication.getXhApplication().resources.getDrawable(R.drawable.back_click_fa_05_alpha_black)
        } else {
            itemView.background =
                XhTchApplication.getXhApplication().resources.getDrawable(R.drawable.back_click_white_05_alpha_black)
        }
        // The lambda captures pos from this bind, so the listener receives the position given to
        // setData, not the holder's current adapter position.
        itemView.setOnClickListener {
            AppMethodBeat.i(6622)
            onClickListener?.onClickItem(pos, itemView)
            AppMethodBeat.o(6622)
        }
        // Data of any type other than the three beans below leaves every view as the previous
        // binding set it.
        val data = itemEntity?.data
        if (data is ExamWorkDetailBean.TeacherStaticsBean) {
            rowImg?.visibility = View.GONE
            num?.visibility = View.VISIBLE
            // Class rows are numbered from one, so pos 0 shows "1".
            num?.text = (pos + 1).toString()
            classInfo?.text = data.groupName
            setHandInStuCount(data.handIn, data.handInNum, submitNum)
            // Both the stats block and the tips text get their visibility set in each branch,
            // since a recycled holder may have shown the other one.
            if (data.isShowDetailInfo) {
                otherThreeLineLayout?.visibility = View.VISIBLE
                noCorrect?.visibility = View.GONE
                averageScore?.text = CommonUtil.formatScore(data.avgScore, false, workId)
                maxScore?.text = CommonUtil.formatScore(data.topScore, false, workId)
                passRate?.text = getPassRate(data.passRate)
            } else {
                otherThreeLineLayout?.visibility = View.GONE
                noCorrect?.visibility = View.VISIBLE
                noCorrect?.text = data.tips
            }
        } else if (data is ExamWorkDetailBean.SchoolStaticsBean) {
            num?.visibility = View.GONE
            rowImg?.visibility = View.VISIBLE
            rowImg?.setImageResource(R.mipmap.school)
            classInfo?.text = "本校情况"
            setHandInStuCount(data.handIn, data.handInNum, submitNum)
            if (data.isShowDetailInfo) {
                otherThreeLineLayout?.visibility = View.VISIBLE
                noCorrect?.visibility = View.GONE
                averageScore?.text = CommonUtil.formatScore(data.avgScore, false, workId)
                maxScore?.text = CommonUtil.formatScore(data.topScore, false, workId)
                passRate?.text = getPassRate(data.passRate)
            } else {
                otherThreeLineLayout?.visibility = View.GONE
                noCorrect?.text = data.tips
                noCorrect?.visibility = View.VISIBLE
            }
        } else if (data is ExamWorkDetailBean.OverallStaticsBean) {
            num?.visibility = View.GONE
            rowImg?.visibility = View.VISIBLE
            rowImg?.setImageResource(R.mipmap.all)
            classInfo?.text = "总体情况"
            setHandInStuCount(data.handIn, data.handInNum, submitNum)
            if (data.isShowDetailInfo) {
                otherThreeLineLayout?.visibility = View.VISIBLE
                noCorrect?.visibility = View.GONE
                averageScore?.text = CommonUtil.formatScore(data.avgScore, false, workId)
                maxScore?.text = CommonUtil.formatScore(data.topScore, false, workId)
                passRate?.text = getPassRate(data.passRate)
            } else {
                otherThreeLineLayout?.visibility = View.GONE
                noCorrect?.visibility = View.VISIBLE
                noCorrect?.text = data.tips
            }
        }
        AppMethodBeat.o(6612)
    }

    // Shows "submitted/total", abbreviating counts of 1000 or more with a "k" suffix
    private fun setHandInStuCount(handIn: Int?, handInNum: Int?, tvHandInCount: TextView?) {
        AppMethodBeat.i(6617)
        // Null counts are shown as 0.
        var _handIn: Int = handIn ?: 0
        var _handInNum: Int = handInNum ?: 0

        // For example 1234 is passed on as 1.234 before the k is appended, while 999 is shown
        // unchanged as "999".
        var _handInStr = if (_handIn >= 1000) {
            "${NumberUtil.get1PointDoubleOfHalfDown(_handIn * 1.0 / 1000)}k"
        } else {
            "$_handIn"
        }
        var _handInNumStr = if (_handInNum >= 1000) {
            "${NumberUtil.get1PointDoubleOfHalfDown(_handInNum * 1.0 / 1000)}k"
        } else {
            "$_handInNum"
        }
        var mString: String = "$_handInStr/$_handInNumStr"

        if (tvHandInCount != null) {
            tvHandInCount.text = mString
        }
        AppMethodBeat.o(6617)
    }


    /**
     * The value is rounded and formatted by NumberUtil and suffixed with a percent sign; it is not
     * multiplied here.
     */
    private fun getPassRate(passRate: Float): String {
        AppMethodBeat.i(6619)
        val passRateText: String =
            "${NumberUtil.getFloatValue(NumberUtil.get1PointFloat(passRate))}%"
        AppMethodBeat.o(6619)
        return passRateText
    }
}
