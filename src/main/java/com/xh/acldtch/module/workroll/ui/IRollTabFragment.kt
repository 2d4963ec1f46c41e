/*
 * Nests the view contract for a roll tab page, which adds paged list binding, refresh,
 * refresh-complete and load-error callbacks to the shared roll-list callbacks.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean

interface IRollTabFragment {

    interface IRollTabView : IBaseWorkRollListView {

        fun bindData(isRefresh: Boolean, data: List<WorkRollDetailBean>?, countPeriod: Long)

        /**
         * 刷新
         */
        fun onRefresh()

        fun onRefreshComplete()

        fun loadError(isRefresh: Boolean)

    }

}
