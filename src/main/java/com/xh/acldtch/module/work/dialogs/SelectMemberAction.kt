/*
 * Function object applying the chosen correcting member, or none when null, to the popup. It
 * stores the member, shows the teacher name or the placeholder, sets the colour, and then notifies
 * the exam callback.
 */
package com.xh.acldtch.module.work.dialogs

import android.graphics.Color
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean

internal class SelectMemberAction(
  private val popup: ExamContentDetailPopup,
) : (ExamWorkDetailBean.MembersBean?) -> Unit {
  override fun invoke(bean: ExamWorkDetailBean.MembersBean?) {
    AppMethodBeat.i(9673)
      popup.selectMember = bean
      // A non-null bean with a null teacherName also shows "未指定". It still gets #666666, because
      // the colour test checks selectMember, not the name.
      popup.tvDetail?.text = bean?.teacherName ?: "未指定"
      popup.tvDetailMirror?.text = bean?.teacherName ?: "未指定"
      if (popup.selectMember == null) {
          popup.tvDetail?.setTextColor(Color.parseColor("#999999"))
      } else {
          popup.tvDetail?.setTextColor(Color.parseColor("#666666"))
      }
      popup.onExamOpenTypeChangeCallback?.onExamCorrectMemberChanged(popup.selectMember)
    AppMethodBeat.o(9673)

  }
}
