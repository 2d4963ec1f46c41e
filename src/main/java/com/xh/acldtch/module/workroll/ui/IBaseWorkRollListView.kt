/*
 * Declares the view callbacks shared by the work roll list screens: a roll's status change, and
 * successful delete or uncollect, both keyed by workVolumeId.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.pribelio.component.base.baseview.IBaseActView

interface IBaseWorkRollListView : IBaseActView {

    fun onWorkRollStatusChanged(data: WorkRollDetailBean)

    fun onDeleteSuccess(workVolumeId: String)

    /**
     * 取消收藏成功回调
     */
    fun onCancelCollectionSuccess(workVolumeId: String)

}
