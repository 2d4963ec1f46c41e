/*
 * Function object handling a new correcting-question list. It reports the list to the exam
 * callback, stores it on the popup, then rebuilds the summary text shown in both detail views.
 */
package com.xh.acldtch.module.work.dialogs

import android.graphics.Color
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.TeacherData

internal class QuestionsChangedAction(
  private val popup: ExamContentDetailPopup,
) : (MutableList<TeacherData>) -> Unit {
  override fun invoke(list: MutableList<TeacherData>) {
    AppMethodBeat.i(9672)
      popup.onExamOpenTypeChangeCallback?.onExamCorrectQuestionChanged(list)
      popup.questionDatas = list

      val str = popup.getQuestionText()

      popup.tvDetail?.text = str
      popup.tvDetailMirror?.text = str
      // The "未指定" placeholder gets the lighter #999999 grey and any other text gets #666666. Only
      // tvDetail is recoloured; the mirror keeps its colour.
      if (str == "未指定") {
          popup.tvDetail?.setTextColor(Color.parseColor("#999999"))
      } else {
          popup.tvDetail?.setTextColor(Color.parseColor("#666666"))
      }
    AppMethodBeat.o(9672)

  }
}
