/*
 * Serializable pairing of a book id with its catalog entries; either may be null.
 */
package com.xh.acldtch.module.workroll.bean

import java.io.Serializable

class WorkRollCatalogBean : Serializable {
    companion object {
        private const val serialVersionUID: Long = -63
    }

    var bookId: String? = null
    var catalogList: MutableList<WorkRollCatalogListBean>? = null
}
