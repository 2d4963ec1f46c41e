/*
 * Pairs a book id with its catalog entries, which may be null.
 */
package com.xh.acldtch.http.res

import com.xh.acldtch.module.book.bean.Catalog

data class CatalogsResponse(
    var bookId: String,
    var catalogs: List<Catalog>? = null
)
