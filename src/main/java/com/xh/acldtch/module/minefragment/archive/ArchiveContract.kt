/*
 * Declares the view, presenter and model contract for an archive screen. The view supplies a work
 * mode and end time and takes a total count, and the presenter is an XhBasePresenter bound to that
 * view with no members of its own. The model returns flows for the three requests.
 */
package com.xh.acldtch.module.minefragment.archive

import com.xh.acldtch.module.minefragment.bean.DataBackWorkListResponse
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

import kotlinx.coroutines.flow.Flow

interface ArchiveContract {
    interface View : IBaseActView {
        fun getWorkMode(): Int

        fun getEndTime(): Long

        fun setTotal(total: Long)

        fun toFinishDialog()
    }
    class Presenter : XhBasePresenter<View>()

    /**
     * getArchives filters by a start and end time, getArchiveds pages without any time range, and
     * putArchived sends a time range with no paging.
     */
    interface Model {
        fun getArchives(
            page: Int,
            pageSize: Int,
            startTime: Long,
            endTime: Long,
            workMode: Int
        ): Flow<DataBackWorkListResponse>

        fun getArchiveds(
            page: Int,
            pageSize: Int,
            workMode: Int
        ): Flow<DataBackWorkListResponse>

        fun putArchived(
            startTime: Long,
            endTime: Long,
            workMode: Int
        ): Flow<String>
    }
}
