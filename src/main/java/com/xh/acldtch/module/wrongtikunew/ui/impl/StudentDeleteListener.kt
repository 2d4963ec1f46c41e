/*
 * Removes one student from the presenter's selected targets by userId and hides the clear, spacer
 * and operate views once no selected user is left. In each target only the first matching user is
 * removed, so a student listed under several targets leaves all of them. Meanwhile num adds up the
 * users that remain across every target.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean
import com.xh.acldtch.module.wrongtikunew.adapter.StudentAdapter
import com.xh.acldtch.module.wrongtikunew.presenter.impl.WrongTiKuPresenter
import com.xh.questiontype.ext.ViewExt

class StudentDeleteListener(activity: WrongTiKuActivity) : StudentAdapter.IDelete {

    val activity: WrongTiKuActivity

    init {
        this.activity = activity
    }
    override fun delete(dataItem: SetSelectedObjectBean.TargetsBean.UsersBean) {
        AppMethodBeat.i(13129)
        var num = 0
        val selectedData = (activity.presenter as WrongTiKuPresenter).selectedData
        val targets = selectedData?.targets
        // If selectedData or its targets are null, num stays 0 and the controls are hidden.
        if (selectedData != null && targets != null) {
            for (bean in targets) {
                num += bean.users?.size ?: 0
                var temp: SetSelectedObjectBean.TargetsBean.UsersBean? = null
                bean.users?.let {
                    for (u in it) {
                        if (u.userId == dataItem.userId) {
                            temp = u
                            break
                        }
                    }
                }
                // Removal waits until the inner loop ends, so the list is not changed while it is
                // iterated. For example, targets holding 1 and 2 users, after deleting the first
                // target's only user, give num = 1 - 1 + 2 = 2.
                if (temp != null) {
                    num--
                    bean.users?.remove(temp)
                }
            }
        }
        // no selected student left: hide the clear and operate controls
        if (num == 0) {
            ViewExt.gone(activity.findViewById<TextView>(R.id.tv_clear))
            ViewExt.gone(activity.findViewById<TextView>(R.id.tv_space))
            ViewExt.gone(activity.findViewById<TextView>(R.id.tv_operate))
            activity.operate = false
        }
        AppMethodBeat.o(13129)
    }
}
