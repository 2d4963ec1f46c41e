/*
 * Builds one tag view per TeacherData for the flow layout. The question name is selected when
 * isChecked is true, and the teacher name is shown beside it. Clicks on the question text go to
 * TeacherTagClick along with the item, its text view, the row holder and the whole list.
 */
package com.xh.acldtch.module.union

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.TeacherData
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class TeacherTagAdapter(
    private val sons: MutableList<TeacherData>,
    private val holder: SelectQuestionToTeacherAct.Adapter.Holder
) : AbstractTagAdapter<TeacherData>(sons) {
    override fun getView(parent: FlowLayout, position: Int, t: TeacherData): View {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_question_dialog_tag, parent, false)
        val text = view.findViewById<TextView>(R.id.tv_title)
        val teacher = view.findViewById<TextView>(R.id.teacher)
        text.text = t.questionName
        text.isSelected = t.isChecked
        // A null teacher name is shown as empty text.
        teacher.text = t.teacherName ?: ""
        text.shakeClickNoMsg(TeacherTagClick(t, text, holder, sons))
        return view
    }
}
