/*
 * Contract for loading a book and, from a possibly null BookBean, its catalog, both through
 * callbacks.
 */
package com.xh.acldtch.module.book.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.BookBean

interface IKnowledgePointsModel {

    /**
     * 加载书籍
     */
    fun loadBook(callback: RequestCallback<BookBean>)

    /**
     * 加载书籍目录
     */
    fun loadBookCatalog(bean: BookBean?, callback: RequestCallback<BookBean>)
}
