/*
 * Extends the shared search contract with showing results, setting the search content for a given
 * State and a same-result indicator with a maximum. The three overrides only call the
 * IBaseSearchView defaults, so clicks, deletion and question routing behave exactly as defined
 * there.
 */
package com.xh.acldtch.module.homework.ui

import android.view.View
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.module.homework.bean.SearchQuestionBean
import com.xh.acldtch.module.homework.ui.impl.State

interface ISearchMoreView : IBaseSearchView {

    fun showSearchResults(results: List<SearchMultiTypeBean>?)

    fun setSearchContent(state: State, searchContent: String?)

    fun showSame(show: Boolean, max: Int)

    override fun deleteLecture(position: Int) {
        super.deleteLecture(position)
    }

    override fun onClickItem(position: Int, v: View?) {
        super.onClickItem(position, v)
    }

    override fun onQuestionClick(questionBean: SearchQuestionBean?) {
        super.onQuestionClick(questionBean)
    }
}
