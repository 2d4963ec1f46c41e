/*
 * View contract for a school-book resources screen. It covers share text, directory selection,
 * sort state, refresh indicators, search input, binding the book list, a grade dialog and
 * bookshelf status.
 */
package com.xh.acldtch.module.book.ui

import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean
import com.pribelio.component.base.baseview.IBaseActView

/**
 * Desc: 链接入校本系统 教材资源界面 viewlayer
 */
interface ISchoolBookResourcesFragmentView : IBaseActView {
    fun setShareUserViewText(text: String)

    fun setLastDirectoryData(directionBean: SchoolBookDirectoryBean)
    fun setSelectedDirectoryData(directionBean: SchoolBookDirectoryBean)

    fun setSortStateView(sort: Int)
    fun setRefreshing()
    fun onRefreshComplete()

    /**
     * getSearchText and isSearch let a presenter read the search state back from the view.
     */
    fun getSearchText(): String
    fun isSearch(): Boolean
    fun bindData(isRefresh: Boolean, bookBeans: List<BookBean>?)
    fun showSchoolBookGradeDialog()

    fun setAddBookShelfTimeStatus(bookId: String?)
}
