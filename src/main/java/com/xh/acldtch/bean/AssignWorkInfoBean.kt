/*
 * Holds an assignment's settings (secrecy, review and input-lock flags, micro-lesson switches and
 * target groups) and derives answers from them. The two switch checks scan lectureSwitchList and
 * return true on the first matching entry. They return false when the list is null or nothing
 * matches. getSelectedObjectBean copies each target group and its users into a new
 * SetSelectedObjectBean. Where a group has no selected value, it falls back to the group's own
 * flag, id and name.
 */
package com.xh.acldtch.bean

import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean

import java.io.Serializable

class AssignWorkInfoBean : Serializable {
    var secrecyType: Int = 0//保密模式
    var lectureSwitchList: MutableList<WorkClassSwitchBean>? = null//微课开关列表
    var checkState: Int = 0//审核开关
    /**
     * Defaults to 1, while the other int settings here default to 0.
     */
    var inputLock //上课是否锁定输入法
            : Int = 1
    var targets: List<WorkInfoGroupBean>? = null//布置对象


    /**
     * True if any entry is answer-controlled with answerState 1, or is the micro-open type; &&
     * binds tighter than ||, so an answer-controlled entry with answerState 0 does not count.
     */
    fun isLectureSwitchOpen(): Boolean {
        val lectureSwitchList = this.lectureSwitchList
        if (lectureSwitchList != null) {
            for (lectureSwitchBean in lectureSwitchList) {
                if (lectureSwitchBean.lectureSwitchType == MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER.value && lectureSwitchBean.answerState == 1
                        || lectureSwitchBean.lectureSwitchType == MicroLessonSwitchEnum.MICRO_OPEN.value) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True as soon as any entry has lesson equal to 1; every other value counts as closed.
     */
    fun isLessonSwitchOpen(): Boolean {
        val lectureSwitchList = this.lectureSwitchList
        if (lectureSwitchList != null) {
            for (lectureSwitchBean in lectureSwitchList) {
                if (lectureSwitchBean.lesson == 1) {
                    return true
                }
            }
        }
        return false
    }

    fun getSelectedObjectBean(): SetSelectedObjectBean? {
        val targets = this.targets
        // Null or empty targets give null rather than an object with an empty target list.
        if (targets == null || targets.isEmpty()) return null

        val selectedObjectBean = SetSelectedObjectBean()
        val targetsB: MutableList<SetSelectedObjectBean.TargetsBean> = mutableListOf()
        this.targets?.forEach { it ->
            val targetsBean = SetSelectedObjectBean.TargetsBean()
            val gfv = it.groupFlag
            // fcv and gidv both come from the same _id, so each target's groupId and fromClassId
            // end up equal.
            val fcv = it._id
            val grv = it.groupName
            val gidv = it._id
            // Selected flag, id and name fall back to the group's own flag, _id and name when
            // null, so a group with no separate selection maps onto itself.
            val sgfv = it.selectedGroupFlag ?: gfv
            val sgidv = it.selectedGroupId ?: fcv
            val sgnv = it.selectedGroupName ?: grv
            targetsBean.groupFlag = gfv
            targetsBean.selectedGroupFlag = sgfv
            targetsBean.groupId = fcv
            targetsBean.selectedGroupId = sgidv
            targetsBean.selectedGroupName = sgnv
            targetsBean.fromClassId = gidv
            targetsBean.groupName = grv
            val usersBeans: MutableList<SetSelectedObjectBean.TargetsBean.UsersBean> = mutableListOf()
            // A null users list leaves usersBeans empty, so targetsBean.users is set to an empty
            // list, not null.
            it.users?.forEach { users ->
                val usersBean = SetSelectedObjectBean.TargetsBean.UsersBean()
                usersBean.userId = users.userId
                usersBean.fromClassId = users.fromClassId
                // classId takes the group's _id, while fromClassId keeps the user's own value.
                usersBean.classId = gidv
                usersBean.userName = users.userName
                usersBeans.add(usersBean)
            }
            targetsBean.users = usersBeans
            targetsB.add(targetsBean)
        }
        selectedObjectBean.targets = targetsB
        return selectedObjectBean
    }


    companion object {
        private val serialVersionUID = -2416059L
    }
}
