package com.xh.acldtch.module.bookshelf

import com.xh.acldtch.bean.AllRelationBean

/**
 * Callback that ignores the relation bean it receives and only calls the page's onRefresh.
 */
internal class VersionChangeRefresher(val page: BookTabFragment) : (AllRelationBean) -> Unit {
    override fun invoke(it: AllRelationBean) {
        page.onRefresh()
    }
}
