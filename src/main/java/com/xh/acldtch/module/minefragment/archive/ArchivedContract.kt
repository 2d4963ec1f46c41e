/*
 * Declares the contract for an archived-works list. The presenter can either refresh, with an
 * optional loading indicator, or load the next page. The view reports the work mode and end time
 * and gets back a page of items.
 */
package com.xh.acldtch.module.minefragment.archive

import com.xh.acldtch.bean.HomeWorkListBean
import com.pribelio.component.base.baseview.IBaseActView

interface ArchivedContract {

    interface Presenter {

        fun refresh(loading: Boolean)

        fun loadMore()
    }

    interface View : IBaseActView {

        fun getWorkMode(): Int

        fun getEndTime(): Long

        /**
         * bindDate takes the items along with a total count and the refresh and isLast flags.
         */
        fun bindDate(
            refresh: Boolean,
            datas: List<HomeWorkListBean>,
            total: Long,
            isLast: Boolean
        )

        fun onLoadError(refresh: Boolean)

        fun success()
    }
}
