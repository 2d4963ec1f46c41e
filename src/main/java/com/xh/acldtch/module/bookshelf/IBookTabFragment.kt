/*
 * Lists what a book tab view must expose to its presenter. It sets the filter selections, banners
 * and a coop notice, and switches between common and edit state. It binds three separate book
 * lists (store entries, own books and school books) and marks a refresh's start and completion.
 */
package com.xh.acldtch.module.bookshelf

import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.module.book.bean.BannersBean
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.BookStoreBean
import com.pribelio.component.base.baseview.IBaseActView

interface IBookTabFragment {

    interface IBookTabView:
        IBaseActView {
        fun setupFilterView(selectGrade: AllRelationBean, selectVersion: AllRelationBean)
        fun notifyCoop(name: String)
        fun setBanners(beans: List<BannersBean>?)

        fun onRefreshComplete()
        fun onRefresh()
        fun showBooks()
        fun changeState(isCommon: Boolean)
        fun bindStoreData(isSearch: Boolean, bookBeans: MutableList<BookStoreBean>?)
        fun bindBooks(bookBeans: MutableList<BookBean>)
        fun bindSchoolData(isRefresh: Boolean, bookBeans: List<BookBean>?)
    }
}
