/*
 * Presenter contract for a school book resource list. It covers share users, restoring the last
 * data, refresh and text-based load-more, and choosing the directory, share user and sort state.
 */
package com.xh.acldtch.module.book.presenter

import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean
import com.xh.acldtch.module.book.bean.SchoolBookSaveShareUserBean
import com.xh.xhcore.common.base.IBasePresenter

interface ISchoolBookResourcesFragmentPresenter : IBasePresenter {
    fun getShareUserData()
    fun readLastData()
    fun onRefresh()
    fun onLoadMore(text: String)
    fun setSelectedDirectoryData(directionBean: SchoolBookDirectoryBean)
    fun setSelectedShareUserData(shareUser: SchoolBookSaveShareUserBean)
    fun setSelectedSortData(sortState: Int)
}
