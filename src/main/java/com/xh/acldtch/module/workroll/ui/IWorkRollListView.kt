/*
 * View contract for the roll overview screen, which binds one WorkRollBean, exposes the current
 * search text and toggles the "more" buttons for the school, public, own and shared sections.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.module.workroll.bean.WorkRollBean
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.pribelio.component.base.baseview.IBaseActView

interface IWorkRollListView : IBaseActView {
    fun getSearchText(): String?


    fun bindData(data: WorkRollBean?)

    /**
     * Each flag controls the "more" button of one section.
     */
    fun showMoreButton(schoolMore: Boolean, publicMore: Boolean)

    fun showOwnOrShareMoreButton(ownMore: Boolean, shareMore: Boolean)

    /**
     * Takes counts and lists for the own and shared sections together; either list may be null.
     */
    fun setShowOwnOrShareMoreButton(
        ownCount: Int,
        shareCount: Int,
        ownBean: List<WorkRollDetailBean>?,
        shareBean: List<WorkRollDetailBean>?
    )

    fun onRefreshComplete()
}
