package com.xh.acldtch.module.book.presenter

import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.xhcore.common.base.IBasePresenter

/**
 * The knowledge-point catalog of a book: the book, loading its knowledge points, the catalogs
 * loaded and the catalog ids kept open.
 */
interface IKnowledgePointsPresenter : IBasePresenter {
    fun getBook(): BookBean?

    fun loadKnowledgeData()

    fun check()

    fun getCatalogs(): List<Catalog>?

    fun save(catalogId: String?, openBookCatalogList: List<String>?)

    fun getOpenIds(catalogId: String?): List<String>?
}
