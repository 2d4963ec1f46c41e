/*
 * A callback that stores a non-null member as the activity adapter's current member and ignores
 * null.
 */
package com.xh.acldtch.module.union

import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean

class CurrentMemberListener(private val act: SelectQuestionToTeacherAct):(ExamWorkDetailBean.MembersBean?)->Unit{
    override fun invoke(it: ExamWorkDetailBean.MembersBean?) {
        if (it != null) {
            act.adapter.current = it
        }
    }
}
