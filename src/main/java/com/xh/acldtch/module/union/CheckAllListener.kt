/*
 * A click handler that sets every TeacherData in sons to the opposite of the row checkbox's
 * selected state, refreshes the tag list and then updates the checkbox.
 */
package com.xh.acldtch.module.union

import android.view.View
import com.xh.acldtch.TeacherData

class CheckAllListener(private val holder: SelectQuestionToTeacherAct.Adapter.Holder, private val sons: MutableList<TeacherData>) : (View) -> Unit {
    override fun invoke(v: View) {
        val cb = holder.cb
        // A missing checkbox counts as unselected, so the click checks all.
        val checkAll = !(cb?.isSelected ?: false)
        sons.forEach {
            it.isChecked = checkAll
        }
        holder.tagQuestions?.adapter?.notifyDataChanged()
        holder.cb?.isSelected = checkAll
    }

}
