/*
 * Declares only the view side of a workbook-assignment screen. The view toggles the class and
 * assigned-class tags, enables or disables the confirm button, and binds a nullable
 * AssignClassBean. It brackets work with startLoading and endLoading, and on success it receives
 * the new work id with the checked classes.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldtch.module.exercise.bean.AssignClassBean
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean
import com.pribelio.component.base.baseview.IBaseActView

interface AssignWorkBookContract {

    interface IAssignWorkBookView : IBaseActView {

        /**
         * 显示班级标签
         */
        fun showClassTag(boolean: Boolean)

        /**
         * 显示布置班级标签
         */
        fun showAssignClassTag(boolean: Boolean)

        /**
         * 设置确认按钮是否可以点击
         */
        fun setConfirmButtonEnabled(enabled: Boolean)

        /**
         * 数据绑定
         */
        fun bindData(bindResponse: AssignClassBean?)

        /**
         * 加载即将开始
         */
        fun startLoading()

        /**
         * 加载结束
         */
        fun endLoading()

        /**
         * 布置作业成功
         */
        fun onAssignWorkSuccess(workId: String, checkedClassList: MutableList<WorkBookClassBean>)
    }


}
