/*
 * Loads the knowledge-point book and its catalog tree through CommonModel, with each call run on
 * the Task executor. loadBookCatalog does not read its bean argument. It requests catalogs with a
 * fixed key and the value 1, loads their child catalogs, and wraps them in a fresh BookBean.
 */
package com.xh.acldtch.module.book.model.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.CatalogBean
import com.xh.acldtch.module.book.model.IKnowledgePointsModel
import com.pribelio.component.base.utils.Task

/**
 * 知识点相关Model
 */
class KnowledgePointsModel : IKnowledgePointsModel {
    override fun loadBook(callback: RequestCallback<BookBean>) {
        Task.getInstance().executor {
            CommonModel.getKnowledgePointsBook(callback)
        }
    }

    override fun loadBookCatalog(bean: BookBean?, callback: RequestCallback<BookBean>) {
        Task.getInstance().executor {
            CommonModel.getKnowledgeCatalog("BOOK_ID_BY_KNOWLEDGE_LIBRARY", 1,
                object : RequestCallback<List<CatalogBean>?>() {
                    override fun onSuccess(result: List<CatalogBean>?) {
                        val book = BookBean()
                        result?.let {
                            // A null or empty catalog list still reports success, with a BookBean
                            // whose child is left unset.
                            if (it.isNotEmpty()) {
                                // Children are loaded through CommonModel before the list is
                                // attached and the callback fires.
                                CommonModel.loadChildCatalog(it, "")
                                book.child = it
                            }
                        }
                        callback.callbackSuccess(book)
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        // The base handling runs first, and then the same four values are
                        // forwarded unchanged.
                        super.onFail(code, msg, httpMsg, tip)
                        callback.callbackFail(code, msg, httpMsg, tip)
                    }
                })
        }
    }
}
