package com.xh.acldtch.module.union

import android.view.View
import android.widget.TextView
import com.xh.acldtch.TeacherData

/**
 * A tap on a question tag: selects or unselects the question, and the row's select-all box shows
 * whether every question of the row is selected.
 */
class TeacherTagClick(
    private val data: TeacherData,
    private val text: TextView,
    private val holder: SelectQuestionToTeacherAct.Adapter.Holder,
    private val sons: MutableList<TeacherData>
) : (View) -> Unit {
    override fun invoke(v: View) {
        data.isChecked = !data.isChecked
        text.isSelected = data.isChecked
        holder.cb?.isSelected = sons.all { it.isChecked }
    }
}
