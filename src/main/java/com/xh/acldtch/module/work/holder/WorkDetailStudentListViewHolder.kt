/*
 * Binds one student entry of a work-detail list into a card showing the name, a score or status
 * label, and a star for followed students. workId should be set before setValue, because the score
 * formatting reads it. setValue also records the position that the card click listener, installed
 * once in init, reports to the optional listener.
 */
package com.xh.acldtch.module.work.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.module.work.bean.DetailStudentListDataItem
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.cardview.CardView

class WorkDetailStudentListViewHolder(view: View, private val onItemClickListener: OnListItemClickListener?) : BaseRecyclerViewHolder(view) {

    var workId: String? = null

    private val cvStudentCardView: CardView
    private val tvStudentName: TextView
    private val tvStudentScore: TextView
    private val ivStudentStar: ImageView
    /**
     * Position of the current binding, -1 until setValue runs; the click lambda reads it at click
     * time, so a recycled holder reports its latest position.
     */
    private var mPosition: Int

    init {
        AppMethodBeat.i(10285)
        cvStudentCardView = itemView.findViewById(R.id.cvStudentCardView)
        tvStudentName = itemView.findViewById(R.id.tvStudentName)
        tvStudentScore = itemView.findViewById(R.id.tvStudentScore)
        ivStudentStar = itemView.findViewById(R.id.ivStudentStar)
        mPosition = -1

        cvStudentCardView.setOnClickListener {
            AppMethodBeat.i(10290)
            onItemClickListener?.onClickItem(mPosition, it)
            AppMethodBeat.o(10290)
        }
        AppMethodBeat.o(10285)
    }

    fun setValue(position: Int, dataItem: DetailStudentListDataItem?) {
        AppMethodBeat.i(10289)
        mPosition = position
        val student = dataItem?.student
        // With no student the views are hidden but keep their old text, so the else branch must
        // make name and score visible again, and the star is set explicitly in both of its cases.
        if (student == null) {
            tvStudentName.visibility = View.GONE
            tvStudentScore.visibility = View.GONE
            ivStudentStar.visibility = View.GONE
        } else {
            tvStudentName.visibility = View.VISIBLE
            tvStudentScore.visibility = View.VISIBLE
            tvStudentName.text = student.userName
            val handInTime = student.handInTime
            val schedule = student.schedule
            // Order matters: the "not handed in" test runs first, so a zero hand-in time with
            // schedule 0, 1 or 2 wins; schedule 4 gives "not graded" only when that test fails.
            // Example: handInTime 0 with schedule 4 gives "not graded", and handInTime 0 with
            // schedule 3 falls through to the score.
            if (handInTime == 0L && (schedule == 0 ||
                            schedule == 1 ||
                            schedule == 2)) {
                tvStudentScore.text = "未交"
            } else if (schedule == 4) {
                tvStudentScore.text = "未批"
            } else {
                val score = student.score
                // Negative scores print as "0" without going through formatScore; any other score
                // is formatted with workId, which may still be null.
                val str = if (score < 0) {
                    "0"
                } else {
                    CommonUtil.formatScore(score, false, workId)
                }
                tvStudentScore.text = str
            }

            if (student.focusOn == 1) {
                ivStudentStar.visibility = View.VISIBLE
            } else {
                ivStudentStar.visibility = View.GONE
            }
        }
        AppMethodBeat.o(10289)
    }
}
