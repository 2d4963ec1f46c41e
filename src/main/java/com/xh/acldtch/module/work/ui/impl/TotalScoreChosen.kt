/*
 * Saves a chosen total score through the presenter and, if the detail popup is showing, updates
 * the total score text it displays.
 */
package com.xh.acldtch.module.work.ui.impl

import com.xh.acldlib.score.Convert
import com.xh.acldtch.module.work.widget.ScoreUtil

class TotalScoreChosen(private val act: WorkStatisticsDetailAct) : ((Int) -> Unit) {
    override fun invoke(score: Int) {
        act.presenter?.updateWorkListTotalScore(score)
        act.workContentDetailPopup?.let {
            if (act.workContentDetailPopup!!.isShowing) {
                // The popup text is set through runOnUiThread, with 分 appended to the formatted
                // score.
                act.runOnUiThread {
                    act.workContentDetailPopup?.setTotalScoreText("${ScoreUtil.getScoreText(Convert.format(score).toInt())}分")
                }
            }
        }
    }
}
